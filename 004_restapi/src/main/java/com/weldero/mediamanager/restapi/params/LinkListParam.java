package com.weldero.mediamanager.restapi.params;

import com.eldanex.links.Link;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Parameter holding the links to create from a set of assets (link_list_param).
 */
@XmlRootElement(name = "link_list_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class LinkListParam extends BaseParameter {

	/**
	 * Left null when the input has no links_list element.
	 */
	@XmlElement(name = "links_list")
	private List<Link> linksList = null;

	public List<Link> getLinksList() {
		return linksList;
	}

	public void setLinksList(List<Link> linksList) {
		this.linksList = linksList;
	}
}
