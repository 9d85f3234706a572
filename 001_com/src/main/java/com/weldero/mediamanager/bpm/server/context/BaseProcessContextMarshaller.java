package com.weldero.mediamanager.bpm.server.context;

import com.eldanex.bpm.context.BaseProcessInstanceContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents basic marshaller without process context.
 * Should be sub-classed and serialize should be manually implemented.
 */
public class BaseProcessContextMarshaller<Context extends BaseProcessInstanceContext>
        implements ProcessContextMarshaller<Context> {

    /**
     * Every key written here shares the MediaManager prefix. Subclasses add their own keys to the
     * same map.
     */
    public static String ELDANEX_WEB_SERVICES_URL = "MediaManager.eldanexWebServicesURL";
    public static String PROCESS_STATUS = "MediaManager.status";
    public static String PROCESS_STATUS_MESSAGE = "MediaManager.statusMessage";
    public static String PROCESS_STATUS_DETAIL = "MediaManager.statusDetail";
    public static String PROCESS_STATUS_MESSAGE_ID = "MediaManager.statusMessageId";
    public static String ELDANEX_USER = "MediaManager.eldanexUser";

    private static final Log log = LogFactory.getLog(BaseProcessContextMarshaller.class);

    /**
     * Set by serialize(HashMap) and read by getAttribute, so getAttribute must not be called
     * before that method has run.
     */
    private HashMap<String, Object> _attributes;

    /**
     * Convert a <code>BaseProcessInstanceContext</code> to a collection of key-value pairs.
     * 
     * @param context BaseProcessInstanceContext instance to convert
     */
    public HashMap<String, Object> marshall(Context context) {
        // Process data is copied first so that the fixed keys written below take precedence over
        // entries of the same name. On a context built by serialize, the process data is the
        // previous attribute map, MediaManager keys included.
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        Map<String, Object> processDataMap = context.getProcessData();
        if (processDataMap != null) {
            attributes.putAll(processDataMap);
        }

        // This is the same key as CONTEXT_CLASS_VARIABLE. serialize reads it back to choose the
        // class to instantiate.
        attributes.put(PROCESS_CONTEXT_OBJECT + ".contextClass", context.getClass()
                .getName());

        String eldanexWebServicesURL = context.getEldanexWebServicesURL();
        attributes.put(ELDANEX_WEB_SERVICES_URL, eldanexWebServicesURL);

        String status = context.getStatus();
        attributes.put(PROCESS_STATUS, status);

        String statusMessage = context.getStatusMessage();
        attributes.put(PROCESS_STATUS_MESSAGE, statusMessage);

        String statusMessageId = context.getStatusMessageId();
        attributes.put(PROCESS_STATUS_MESSAGE_ID, statusMessageId);

        String statusDetail = context.getStatusDetail();
        attributes.put(PROCESS_STATUS_DETAIL, statusDetail);

        String userName = context.getUserName();
        attributes.put(ELDANEX_USER, userName);

        return attributes;
    }

    /**
     * Load <code>BaseProcessInstanceContext</code> from a collection of key-value pairs.
     * This algorithm is fairly generic because it instantiates the context class from the value
     * that is stored in the workflow variables.
     * 
     * @param attributes Map containing extract data
     */
    public final Context serialize(HashMap<String, Object> attributes) {

        // Must be assigned before any getAttribute call, including those made by the subclass hook
        // further down.
        this._attributes = attributes;

        // Null when the map was not produced by marshall or lacks the class entry.
        String className = (String) getAttribute(CONTEXT_CLASS_VARIABLE);
        Context context = null;
        boolean plainContext = false;
        try {
            // Load the context class through this class's classloader
            final Class clz = this.getClass()
                    .getClassLoader()
                    .loadClass(className);

            // The named class needs an accessible no-argument constructor.
            context = (Context) clz.newInstance();
        }
        catch (Exception e) {
            // Any failure to load or instantiate falls back to a plain BaseProcessInstanceContext.
            // The warning is logged only when a class name was actually stored.
            if (className != null)
                log.warn("Unable to instanceate " + className);

            context = (Context) new BaseProcessInstanceContext();
            plainContext = true;
        }

        // Retrieve general workflow variables.
        String eldanexWebServicesURL = (String) this.getAttribute(ELDANEX_WEB_SERVICES_URL);
        context.setEldanexWebServicesURL(eldanexWebServicesURL);

        String status = (String) this.getAttribute(PROCESS_STATUS);
        context.setStatus(status);

        String statusMessage = (String) this.getAttribute(PROCESS_STATUS_MESSAGE);
        context.setStatusMessage(statusMessage);

        String statusMessageId = (String) this.getAttribute(PROCESS_STATUS_MESSAGE_ID);
        context.setStatusMessageId(statusMessageId);

        String statusDetail = (String) this.getAttribute(PROCESS_STATUS_DETAIL);
        context.setStatusDetail(statusDetail);

        String eldanexUser = (String) this.getAttribute(ELDANEX_USER);
        context.setUserName(eldanexUser);

        // Call subclass method to populate custom data from the collection, unless the plain
        // fallback context is in use.
        if (!plainContext)
            this.serialize(context);

        // Keep the original attribute collection as the process data.
        context.setProcessData(attributes);
        return context;
    }

    /**
     * Template method allows subclasses to read custom context data from the collected values.
     * 
     * @param context context instance to fill
     */
    protected void serialize(Context context) {
    }

    /**
     * Get the value of a single workflow variable.
     * 
     * @param key The name of a variable to retrieve
     * @return The value of the attribute or null
     */
    protected <ReturnType> ReturnType getAttribute(String key) {
        // Returns null for an absent key. The cast is unchecked, so a stored value of another type
        // only fails at the caller's own cast.
        Object value = this._attributes.get(key);
        return (ReturnType) value;
    }

}
