/*
 * Sends the list of supported push connector features under the features_resource root. No
 * XmlElement name is given, so JAXB writes each entry as a features element after the field name.
 */
package com.weldero.mediamanager.restapi.otds.representations;

import com.weldero.mediamanager.restapi.common.OtdsRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The optional features of the push connector that this server supports; it starts empty.
 */
@XmlRootElement(name = "features_resource")
@XmlType(name = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class FeaturesCollectionRepresentation extends OtdsRepresentation {

	/**
	 * Starts empty so callers can add to getFeatures without a null check.
	 */
	private List<String> features = new ArrayList<String>();

	public List<String> getFeatures() {
		return features;
	}

	public void setFeatures(List<String> features) {
		this.features = features;
	}
}
