package com.weldero.mediamanager.restapi.common;

import io.swagger.v3.oas.annotations.Hidden;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Use this class as a parent class in your representation classes.
 */
public abstract class BaseRepresentation {
	/**
	 * The object of the server's data model that this representation wraps; null where it wraps none.
	 */
	@XmlTransient
	@Hidden
	public Object getObject() {
		return null;
	}
}
