/*
 * Stand-in for the exception by which the BPM server's process web service reports a fault; it
 * carries the fault data. Not the BPM server's own code.
 */
package com.weldero.ecm.transactionalcontentprocessing.ps;

public class TcpException_Exception extends Exception {
	private static final long serialVersionUID = 1L;

	private final TcpException faultInfo;

	public TcpException_Exception(String message, TcpException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public TcpException getFaultInfo() {
		return faultInfo;
	}
}
