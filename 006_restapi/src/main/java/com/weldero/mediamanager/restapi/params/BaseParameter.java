package com.weldero.mediamanager.restapi.params;

import io.swagger.v3.oas.annotations.Hidden;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base class 
 */
public abstract class BaseParameter {
	
	
	
	
	/**
	 * The object of the server's data model that this parameter wraps; null where it wraps none.
	 */
	@XmlTransient
	@Hidden
	public Object getObject() {
		return null;
	}
}
