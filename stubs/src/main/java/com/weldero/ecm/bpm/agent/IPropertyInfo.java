package com.weldero.ecm.bpm.agent;

/**
 * Stand-in for the BPM engine's description of one agent property: what the process designer
 * shows for a step of that agent, and the value the engine gives a step that leaves it unset.
 */
public interface IPropertyInfo {

	String getName();

	String getDescription();

	/** The Java class name of the value, e.g. java.lang.String. */
	String getType();

	boolean isRequired();

	/** The value of a step that does not configure the property, or null. */
	String getDefaultValue();
}
