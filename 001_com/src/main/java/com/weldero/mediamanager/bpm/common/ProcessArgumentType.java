package com.weldero.mediamanager.bpm.common;

/**
 * Kinds of process form arguments, each tied to a short prefix accessed via
 * #getPrefix().
 */
public enum ProcessArgumentType {

	/**
	 * Each type carries a two-letter prefix; the form marshallers here all use PROCESS_DATA.
	 */
	PROCESS_DATA("PD"), DISPOSITION("DI"), ACCEPT("AC"), AUTO_ACCEPT("AA");

	private String _prefix;
	
	private ProcessArgumentType(String prefix) {
		_prefix = prefix;
	}

	public String getPrefix() {
		return _prefix;
	}

}
