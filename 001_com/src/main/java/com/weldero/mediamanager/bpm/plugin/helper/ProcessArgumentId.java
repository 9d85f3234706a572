package com.weldero.mediamanager.bpm.plugin.helper;

/**
 * Wrapper for unique process argument id. This id combines object name defined in 'Data object' node in BPM and
 *  field from objectcontainer created to work item context. 
 *
 */
public class ProcessArgumentId {

	/**
	 * Contains  data object name in BPM and field name.
	 */
	private String id;
	
	/**
	 * Type of process argument.
	 * 
	 * @see ProcessArgumentType
	 */
	private ProcessArgumentType type;
	
	
	/**
	 * Both arguments are stored as given, with no check for null. The raw id is expected as "{data
	 * object}.{field}", e.g. "Order.Title".
	 */
	public ProcessArgumentId(String rawId, ProcessArgumentType type) {
		super();
		this.id = rawId;
		this.type = type;
	}

	/**
	 * Gets unique process argument id.
	 * @return id 
	 */
	public String getRawId(){
		return id;
	}
	
	/**
	 * Gets type and use the prefix to make unique id. 
	 * e.g. before sending it over server side. attribute prefix is used to determine the data to be sent to the server/persisted back data client.
	 * @return type
	 *
	 */
	public ProcessArgumentType getType(){
		return type;
	}
	
	
}
