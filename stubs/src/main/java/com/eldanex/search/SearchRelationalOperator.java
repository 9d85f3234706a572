/*
 * Stand-in for the media-management server's relational operator of search conditions ("is",
 * "contains", "is between", ...): its id, name, the data type it applies to, how many values it
 * takes, where it is listed, and the SQL expression the database search plug-in uses for it. Not
 * the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class SearchRelationalOperator implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String datatype;
	private int expectedValueCount;
	private int displaySequence;
	private String sqlExpression;

	public SearchRelationalOperator() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public int getExpectedValueCount() {
		return expectedValueCount;
	}

	public void setExpectedValueCount(int expectedValueCount) {
		this.expectedValueCount = expectedValueCount;
	}

	public int getDisplaySequence() {
		return displaySequence;
	}

	public void setDisplaySequence(int displaySequence) {
		this.displaySequence = displaySequence;
	}

	public String getSqlExpression() {
		return sqlExpression;
	}

	public void setSqlExpression(String sqlExpression) {
		this.sqlExpression = sqlExpression;
	}
}
