package com.weldero.ecm.bpm.service;

/**
 * Stand-in for the BPM server's binary content answer (e.g. a process instance's graph).
 */
public interface ISoapContent {

	byte[] getContent();
}
