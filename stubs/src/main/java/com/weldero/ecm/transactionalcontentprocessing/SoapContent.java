/*
 * Stand-in for the BPM server's SOAP data type that carries file content (e.g. the status graph
 * of a process instance). A plain bean. Not the BPM server's own code.
 */
package com.weldero.ecm.transactionalcontentprocessing;

public class SoapContent {
	private byte[] fContent;

	public byte[] getFContent() {
		return fContent;
	}

	public void setFContent(byte[] fContent) {
		this.fContent = fContent;
	}
}
