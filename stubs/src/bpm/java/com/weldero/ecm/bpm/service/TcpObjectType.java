package com.weldero.ecm.bpm.service;

/**
 * Stand-in for the BPM server's value types of a TcpObject.
 */
public enum TcpObjectType {
	OBJECT, STRING, BOOLEAN, INTEGER, LONG, TIMESTAMP
}
