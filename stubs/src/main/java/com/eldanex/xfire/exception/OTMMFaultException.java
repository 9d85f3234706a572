/*
 * Stand-in for the media-management server's web-service fault: the error a web-service call
 * failed with, carried in the SOAP fault's detail (XFire writes and reads the FaultDetail through
 * getFaultInfo() and the (String, FaultDetail) constructor). Not the server's own code.
 */
package com.eldanex.xfire.exception;

import com.eldanex.xfire.fault.FaultDetail;

import org.codehaus.xfire.fault.FaultInfoException;

public class OTMMFaultException extends FaultInfoException {
	private static final long serialVersionUID = 1L;

	private final FaultDetail faultInfo;

	public OTMMFaultException(String message, FaultDetail faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public FaultDetail getFaultInfo() {
		return faultInfo;
	}
}
