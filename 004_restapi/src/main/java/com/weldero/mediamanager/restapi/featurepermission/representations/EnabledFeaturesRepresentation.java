/*
 * Lists the feature ids given as an array under the enabled_features_resource root for JAXB to
 * marshal.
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
 * The ids of the feature permissions (FETs) enabled for a user, in the older (compatibility) form.
 */
@XmlRootElement(name = "enabled_features_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class EnabledFeaturesRepresentation extends BaseRepresentation {

	/**
	 * Package-private and null until the array constructor runs; JAXB still binds it through field
	 * access.
	 */
	@XmlElement(name = "enabled_features")
	List<String> enabledFeatures = null;

	public EnabledFeaturesRepresentation() {
	}

	public EnabledFeaturesRepresentation(String[] enabledFeatures) {
		// Copies the array into a new ArrayList because Arrays.asList returns a fixed-size view
		// backed by the array. A null array throws NullPointerException.
		this.enabledFeatures = new ArrayList<String>(Arrays.asList(enabledFeatures));
	}

	public List<String> getEnabledFeatures() {
		return enabledFeatures;
	}
}
