/*
 * Carries feature ids under the features_resource root, built from an array and kept in the
 * array's order.
 */
package com.weldero.mediamanager.restapi.featurepermission.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ids of feature permissions (FETs), in the order given.
 */
@XmlRootElement(name = "features_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FeaturesRepresentation extends BaseRepresentation {

	@XmlElement(name = "features")
	List<String> features = null;

	/**
	 * JAXB's constructor; features stays null, and getFeatures returns null, until the input
	 * supplies them.
	 */
	public FeaturesRepresentation() {
	}

	public FeaturesRepresentation(String[] features) {
		// The list is a growable copy, so callers can add or remove ids without touching the array
		// they passed.
		this.features = new ArrayList<String>(Arrays.asList(features));
	}

	public List<String> getFeatures() {
		return features;
	}
}
