/*
 * Stand-in for the media-management server's array of asset links as its web services carry it. A plain bean that the web services (com.eldanex.ws) send and receive. Not the server's own code.
 */
package com.eldanex.links;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class LinkArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private Link[] links;

	public LinkArray() {
	}

	public Link[] getLinks() {
		return links;
	}

	public void setLinks(Link[] links) {
		this.links = links;
	}
}
