/*
 * Stand-in for the media-management server's recent search: a search a user ran lately, with
 * when. Not the server's own code.
 */
package com.weldero.recentsearch;

import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;
import java.util.Date;

public class RecentSearch implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier id;
	private String keyword;
	private Date searchDate;

	public RecentSearch() {
	}

	public TeamsNumberIdentifier getId() {
		return id;
	}

	public void setId(TeamsNumberIdentifier id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Date getSearchDate() {
		return searchDate;
	}

	public void setSearchDate(Date searchDate) {
		this.searchDate = searchDate;
	}
}
