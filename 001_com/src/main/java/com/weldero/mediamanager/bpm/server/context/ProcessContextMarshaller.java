package com.weldero.mediamanager.bpm.server.context;

import com.eldanex.bpm.ProcessInstanceContext;

import java.util.HashMap;

/**
 * <p>
 * The <code>ProcessContextMarshaller</code> interface is responsible for marshalling and
 * unmarshalling process context classes to workflow process variables.
 * </p>
 */
public interface ProcessContextMarshaller<ContextType extends ProcessInstanceContext> {
    /**
     * Prefix shared by every workflow variable key the marshallers write.
     */
    String PROCESS_CONTEXT_OBJECT = "MediaManager";

    /**
     * Resolves to "MediaManager.contextClass". marshall writes the context's class name here, and
     * serialize loads the class from it.
     */
    String CONTEXT_CLASS_VARIABLE = PROCESS_CONTEXT_OBJECT + ".contextClass";

    /**
     * Fill class members based upon the passed key-value pairs.
     * 
     * @param attributes Map containing extract data
     * @return instance of ContextType
     */
    ContextType serialize(HashMap<String, Object> attributes);

    /**
     * Convert a <code>ProcessInstanceContext</code> to a collection of key-value pairs.
     * 
     * @param context ProcessInstanceContext instance to convert
     */
    HashMap<String, Object> marshall(ContextType context);

}
