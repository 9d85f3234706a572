package com.weldero.ecm.bpm.statusinfo;

/**
 * Stand-in for the BPM server's status information of a process instance.
 */
public interface IStatusInfo {
}
