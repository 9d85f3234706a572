package com.weldero.mediamanager.bpm.plugin.helper;

/**
 * Base class with helpers shared by the form argument marshallers.
 *
 */
public abstract class BaseMarshaller {
	
	/**
	 * Check the atribute if it is true or not.  If null is 
	 * passed it returns true.
	 * 
	 * @param attributeValue The attribute to check
	 * @return If the attribute value is null or true.
	 */
	protected boolean evaluateBoolean(String attributeValue) {
		// Case-insensitive, so "TRUE" counts as true. A missing attribute (null) also counts as
		// true, so flags default to on.
		return attributeValue == null || attributeValue.toLowerCase().equals("true");
	}
	
	/**
	 * Convert the process argument id into a string.
	 * 
	 * @param id The passed in id.
	 * @return The serialized id.
	 */
	public String getSerializedArgumentId(ProcessArgumentId id) {
		// Same format as BPMProcessHelper.getSerializedArgumentId, so ids built here can be parsed
		// by getArgumentId.
		StringBuilder sb = new StringBuilder();
		sb.append(id.getType().getPrefix());
		sb.append("-");
		sb.append(id.getRawId());
		return sb.toString();
	}
}
