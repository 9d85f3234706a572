package com.weldero.mediamanager.restapi.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Details of the hosted help: the URL of the help page to show.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class HostedHelpDetails {

	@XmlElement(name = "url")
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
