package com.weldero.mediamanager.bpm.plugin.helper;

/**
 * Enumeration of {@link ProcessArgumentId} type field. This enumeration is used to make {@link ProcessArgumentId} unique.
 *
 */
public enum ProcessArgumentType {
	/**
	 * Prefix for process arguments contains variables used in BPM network.
	 */
	PROCESS_DATA("PD"),
	/**
	 * Prefix for process arguments contains action form names.
	 */
	DISPOSITION("DI"),
	/**
	 * Prefix for accept element in task node in BPM.
	 */
	ACCEPT("AC"),
	/**
	 * Prefix for automatic accept element in task node in BPM.
	 */
	AUTO_ACCEPT("AA");

	/**
	 * Each type has a distinct two-letter prefix that tells argument ids apart. Changing one
	 * changes every serialized id of that type.
	 */
	private String _prefix;


	ProcessArgumentType(String prefix){
		_prefix=prefix;
	}

	/**
	 * Gets prefix for type and using it for transmission.
	 * @return the prefix 
	 *
	 */
	public String getPrefix(){
		return _prefix;
	}
}
