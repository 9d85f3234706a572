/*
 * Stand-in for the media-management server's facet value: one value of a facet field and the
 * number of hits that carry it. Not the server's own code.
 */
package com.eldanex.search.facet;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FacetValue implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "value")
	private String value;
	@XmlElement(name = "asset_count")
	private int assetCount;

	public FacetValue() {
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getAssetCount() {
		return assetCount;
	}

	public void setAssetCount(int assetCount) {
		this.assetCount = assetCount;
	}
}
