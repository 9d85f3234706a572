/*
 * Stand-in for the media-management server's identifier type: a string id that the server's
 * objects (assets, folders, review jobs, users ...) are known by. Not the server's own code.
 */
package com.eldanex.entity;

import java.io.Serializable;

@javax.xml.bind.annotation.XmlType
public class TeamsIdentifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	public TeamsIdentifier() {
	}

	public TeamsIdentifier(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String asString() {
		return id;
	}

	public String getTeamsId() {
		return id;
	}

	/** True when the other identifier has the same id value, whatever its identifier class. */
	public boolean equalsId(TeamsIdentifier other) {
		return other != null && java.util.Objects.equals(id, other.id);
	}

	public boolean isEmpty() {
		return id == null || id.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && java.util.Objects.equals(id, ((TeamsIdentifier) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
