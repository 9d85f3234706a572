package com.weldero.ecm.bpm.types;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BPM engine's persistent work item that it hands to an agent: the work item's
 * id on the BPM server, its process instance, the step of the process model it stands at, and
 * the property values that the process model configures for that step.
 */
public class WorkItemEntity {

	private final String id;
	private final ProcessInstanceEntity processInstance;
	private final String currentStep;
	private final Map<String, String> stepProperties = new HashMap<String, String>();

	public WorkItemEntity(String id, ProcessInstanceEntity processInstance, String currentStep,
			Map<String, String> stepProperties) {
		this.id = id;
		this.processInstance = processInstance;
		this.currentStep = currentStep;
		if (stepProperties != null) {
			this.stepProperties.putAll(stepProperties);
		}
	}

	public String getId() {
		return id;
	}

	public ProcessInstanceEntity getProcessInstance() {
		return processInstance;
	}

	public String getCurrentStep() {
		return currentStep;
	}

	/** The configured values, by property name; a copy. */
	public Map<String, String> getStepProperties() {
		return new HashMap<String, String>(stepProperties);
	}
}
