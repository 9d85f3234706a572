/*
 * Resolves a form control type name to a marshaller by loading the class of that exact name from
 * this factory's own package and caching one instance per type. A missing class is cached as
 * DoNotSupport, which yields no argument. Any other load failure is logged and leaves no entry, so
 * null is returned and the load is tried again on the next call.
 */
package com.weldero.mediamanager.bpm.plugin.helper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class which builds the property mapping
 * 
 *
 */
public class BPMControlMarshallerFactory {
    private static final Log log = LogFactory.getLog(BPMControlMarshallerFactory.class);
    private static BPMControlMarshallerFactory instance = null;
    /**
     * Static, so every factory instance shares this one cache.
     */
    private static Map<String, ProcessFormArgumentMarshler> controlTypePropertyMap = new HashMap<String, ProcessFormArgumentMarshler>();

    /**
     * Get the instance of the factory.
     * 
     * @return The instance.
     */
    public static BPMControlMarshallerFactory getInstance() {

        if (instance == null) {
            instance = new BPMControlMarshallerFactory();
        }

        return instance;
    }

    public ProcessFormArgumentMarshler convertPropertyName(String controlType) {
		if (!controlTypePropertyMap.containsKey(controlType)) {
			// For control type "PWDropDownList" the name built is
			// com.weldero.mediamanager.bpm.plugin.helper.PWDropDownList.
			StringBuilder className = new StringBuilder();
			String packageName = this.getClass().getPackage().getName();
			className.append(packageName);
			className.append(".");
			className.append(controlType);
	
			try {
				Class marshallerClass = this.getClass().getClassLoader().loadClass(className.toString());
				// Needs an accessible no-argument constructor, and a class that is not a
				// ProcessFormArgumentMarshler fails the cast below; both cases land in the generic
				// catch.
				Object instance = marshallerClass.newInstance();
				ProcessFormArgumentMarshler processFormArgumentMarshler = (ProcessFormArgumentMarshler) instance;
				controlTypePropertyMap.put(controlType, processFormArgumentMarshler);
			} catch (ClassNotFoundException e) {
				// We do not support the desired mapping.
				controlTypePropertyMap.put(controlType, new DoNotSupport());
			} catch (Exception e) {
				log.warn("Unable to load controls property mapping file.", e);
			}
		}
		return controlTypePropertyMap.get(controlType);
	}

}
