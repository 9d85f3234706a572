/*
 * Stand-in for the media-management server's context of a BPM process instance: the data a
 * process runs with (its process variables by name) and the id of the instance. Not the server's
 * own code.
 */
package com.eldanex.bpm;

import java.io.Serializable;
import java.util.Map;

public interface ProcessInstanceContext extends Serializable {

	/** The process variables by name, or null. */
	Map<String, Object> getProcessData();

	void setProcessData(Map<String, Object> processData);

	ProcessInstanceId getProcessInstanceId();

	void setProcessInstanceId(ProcessInstanceId processInstanceId);
}
