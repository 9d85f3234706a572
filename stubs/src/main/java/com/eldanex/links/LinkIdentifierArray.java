/*
 * Stand-in for the media-management server's array of link identifiers as its web services carry it. A plain bean that the web services (com.eldanex.ws) send and receive. Not the server's own code.
 */
package com.eldanex.links;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class LinkIdentifierArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private LinkIdentifier[] linkIdentifiers;

	public LinkIdentifierArray() {
	}

	public LinkIdentifier[] getLinkIdentifiers() {
		return linkIdentifiers;
	}

	public void setLinkIdentifiers(LinkIdentifier[] linkIdentifiers) {
		this.linkIdentifiers = linkIdentifiers;
	}
}
