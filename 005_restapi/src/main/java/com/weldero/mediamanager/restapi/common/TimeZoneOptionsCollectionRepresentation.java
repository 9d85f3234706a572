/*
 * Wraps a list of TimeZoneOption values for JAXB output as option_list inside
 * timezone_options_resource, optionally reversing their order before it is written.
 */
package com.weldero.mediamanager.restapi.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Collection of timezone options, used to build combo box controls
 */
@XmlRootElement(name = "timezone_options_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TimeZoneOptionsCollectionRepresentation extends BaseRepresentation
{
	public TimeZoneOptionsCollectionRepresentation() {
	}

	/**
	 * A null list becomes an empty list, so getOptionList never returns null after this
	 * constructor; the no-argument constructor leaves the list null.
	 */
	public TimeZoneOptionsCollectionRepresentation( List<TimeZoneOption> inputOptionList ,
			boolean reverseOutput ) {

		initialize( inputOptionList , reverseOutput );
	}

	public List<TimeZoneOption> getOptionList() {
	    return optionList;
	}

	public void setOptionList( List<TimeZoneOption> inputList ) {
		this.optionList = inputList;
	}

	private void initialize( List<TimeZoneOption> inputOptionList ,
			boolean reverseOutput ) {
		if ( inputOptionList == null )
			optionList = new ArrayList<TimeZoneOption>();
		else {
			// Keeps the caller's list instead of copying it, so the in-place reverse below
			// reorders the caller's list too.
			optionList = inputOptionList;
			if ( reverseOutput == true )
				Collections.reverse( optionList );
		}
	}

	// fields
	@XmlElement(name = "option_list")
	List<TimeZoneOption> optionList = null;
}
