package com.eldanex.bpm.server;

/**
 * Replaced by com.weldero.mediamanager.bpm.server.OpenTextBPMService. Kept for compatibility with the old package structure.
 */
@Deprecated
public class OpenTextBPMService extends  com.weldero.mediamanager.bpm.server.OpenTextBPMService {
}
