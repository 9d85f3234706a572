/*
 * Contract for turning a process context into a flat attribute map and back. The constants give
 * the shared key prefix and the key that holds the context class name.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.bpm.ProcessInstanceContext;

import java.util.HashMap;

public interface ProcessContextMarshaller<ContextType extends ProcessInstanceContext> {
	public static String PROCESS_CONTEXT_OBJECT = "MediaManager";
	public static String CONTEXT_CLASS_VARIABLE = "MediaManager"+".contextClass";
	HashMap<String, Object> marshall(ContextType importJobProcessContext);
	ContextType serialize(HashMap<String, Object> processData);

}
