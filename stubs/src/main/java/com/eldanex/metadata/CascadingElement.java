/*
 * Stand-in for the media-management server's cascading element: one level of a cascading group,
 * its position (seq, from 1), its name and, when loaded, its domain values; each value names the
 * value of the level above that it belongs under. Not the server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;

public class CascadingElement implements Serializable {
	private static final long serialVersionUID = 1L;

	private CascadingTableElementId id;
	private int seq;
	private String name;
	private DomainValue[] domainValues;

	public CascadingElement() {
	}

	public CascadingTableElementId getId() {
		return id;
	}

	public void setId(CascadingTableElementId id) {
		this.id = id;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DomainValue[] getDomainValues() {
		return domainValues;
	}

	public void setDomainValues(DomainValue[] domainValues) {
		this.domainValues = domainValues;
	}
}
