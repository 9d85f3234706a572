/*
 * Rewrites each value in a JobContext's data map through the XmlAdapter named by that value's own
 * class-level @XmlJavaTypeAdapter annotation. marshal calls the adapter's marshal, and unmarshal
 * calls its unmarshal. Both methods swap a fresh HashMap into the same JobContext and return that
 * same instance, so the caller's object is changed in place. Values whose class has no such
 * annotation, and values the adapter maps to null, are copied over unchanged under the same key.
 */
package com.weldero.mediamanager.restapi.adapters;

import com.weldero.job.JobContext;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The Class JobContextAdapter. This class is used to process the JobContext Object
 * and handle the JobContext Data Attributes. It adapts the JobContext map object
 * and processes each attribute whose class carries a @javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter annotation
 */
public class JobContextAdapter extends XmlAdapter<JobContext, JobContext> {
    
    /* (non-Javadoc)
     * @see javax.xml.bind.annotation.adapters.XmlAdapter#marshal(java.lang.Object)
     */
    @Override
    public JobContext marshal(JobContext jc) throws Exception {
        // A null context is returned as null without any work.
        if (jc != null) {
            Map<String, Object> data = jc.getData();
            // A null or empty data map is left as it is, so setData is never called for it.
            if (data != null && data.size() > 0) {
                Map<String, Object> newData = new HashMap<String, Object>();
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    Object value = null;
                    Object obj = entry.getValue();
                    // support for XmlJavaTypeAdapter object
                    Annotation ann = obj != null ? obj.getClass().getAnnotation(XmlJavaTypeAdapter.class) : null;
                    // The annotation is looked up on the runtime class of the value, not on a
                    // field. A plain String value, for example, has none and goes through as it
                    // is.
                    if (ann != null) {
                        XmlJavaTypeAdapter xjta = (XmlJavaTypeAdapter) ann;
                        @SuppressWarnings("rawtypes")
                        Class<? extends XmlAdapter> clazz = xjta.value();
                        @SuppressWarnings("unchecked")
                        XmlAdapter<Object, Object> xa = (XmlAdapter<Object, Object>) clazz.newInstance();
                        // A new adapter instance is created for every annotated entry through its
                        // no-argument constructor. Any exception from creating it or from marshal
                        // ends the whole call, and jc keeps its old map.
                        value = xa.marshal(obj);
                    }
                    // A null result from the adapter falls back to the original value, so an entry
                    // is never dropped or stored as null by the adapter.
                    if (value != null) {
                        newData.put(entry.getKey(), value);
                    } else {
                        newData.put(entry.getKey(), entry.getValue());
                    }
                }
                // The new map is a HashMap, so the iteration order of the original map is not
                // carried over.
                jc.setData(newData);
            }
        }
        // The same reference that came in is returned, now holding the rewritten map.
        return jc;
    }

    /* (non-Javadoc)
     * @see javax.xml.bind.annotation.adapters.XmlAdapter#unmarshal(java.lang.Object)
     */
    @Override
    public JobContext unmarshal(JobContext jc) throws Exception {
        // Mirrors marshal step by step, but it calls the adapter's unmarshal.
        if (jc != null) {
            Map<String, Object> data = jc.getData();
            if (data != null && data.size() > 0) {
                Map<String, Object> newData = new HashMap<String, Object>();
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    Object value = null;
                    Object obj = entry.getValue();
                    // support for XmlJavaTypeAdapter object
                    Annotation ann = obj != null ? obj.getClass().getAnnotation(XmlJavaTypeAdapter.class) : null;
                    if (ann != null) {
                        XmlJavaTypeAdapter xjta = (XmlJavaTypeAdapter) ann;
                        @SuppressWarnings("rawtypes")
                        Class<? extends XmlAdapter> clazz = xjta.value();
                        @SuppressWarnings("unchecked")
                        XmlAdapter<Object, Object> xa = (XmlAdapter<Object, Object>) clazz.newInstance();
                        // The value passed in is already the deserialized object. Its class
                        // annotation picks the adapter, exactly as in marshal.
                        value = xa.unmarshal(obj);
                    }
                    if (value != null) {
                        newData.put(entry.getKey(), value);
                    } else {
                        newData.put(entry.getKey(), entry.getValue());
                    }
                }
                // Replaces the data map on the same JobContext, just as marshal does.
                jc.setData(newData);
            }
        }
        return jc;
    } 
}
