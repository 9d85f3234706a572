package com.weldero.mediamanager.restapi.params;

/**
 * Base class 
 */
public abstract class BaseParameter {
	
	
	
	
}
