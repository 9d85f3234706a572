package com.weldero.ecm.bpm.types;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BPM engine's persistent process instance, as a work item answers it: its id
 * and how many times the instance has reached each step of its process (a step that a loop
 * routes back to is reached once more each time).
 */
public class ProcessInstanceEntity {

	private final String id;
	private final Map<String, Integer> stepCounts = new HashMap<String, Integer>();

	public ProcessInstanceEntity(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** How many times the instance has reached the step; 0 for a step it has not reached. */
	public int getStepCount(String step) {
		Integer count = stepCounts.get(step);
		return count == null ? 0 : count;
	}

	public void setStepCount(String step, int count) {
		stepCounts.put(step, count);
	}
}
