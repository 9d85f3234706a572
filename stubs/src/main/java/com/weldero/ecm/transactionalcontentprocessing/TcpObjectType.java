/*
 * Stand-in for the BPM server's SOAP enumeration of TcpObject value types. Not the BPM server's
 * own code.
 */
package com.weldero.ecm.transactionalcontentprocessing;

public enum TcpObjectType {
	STRING, INTEGER, LONG, BOOLEAN, OBJECT
}
