package com.weldero.mediamanager.restapi.common;

/**
 * Use this class as a parent class in your representation classes.
 */
public abstract class BaseRepresentation {
}
