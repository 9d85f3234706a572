/*
 * Adds two transcode flags to the video data and asset IDs handled by
 * VideoDataProcessContextMarshaller, storing each flag as the String form of a Boolean and parsing
 * it back. Both overrides keep the parent's VideoProcessContext signature and cast to
 * TranscodeProcessContext to reach the flags, and the call chain runs through the video, asset and
 * base marshallers first.
 */
package com.weldero.mediamanager.bpm.server.context;

import com.eldanex.bpm.context.TranscodeProcessContext;
import com.eldanex.bpm.context.VideoProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TranscodeProcessContextMarshaller extends VideoDataProcessContextMarshaller {

    public static String TRANSCODE_FROM_PROXY = "MediaManager.isTranscodeFromProxy";

    public static String KEEP_ORIGINAL_PROXY = "MediaManager.keepOriginalProxy";

    private static BeanXMLSerializer serializer = new JAXBSerializer();
    private static final Log log = LogFactory.getLog(TranscodeProcessContextMarshaller.class);

    /**
     * Convert an <code>VideoProcessContext</code> to a collection of key-value pairs.
     * 
     * @param context VideoProcessContext instance to convert
     */
    @Override
    public HashMap<String, Object> marshall(VideoProcessContext context) {

        HashMap<String, Object> attributes = super.marshall(context);
        // The context passed in must be a TranscodeProcessContext, or this cast throws
        // ClassCastException after the parent entries have already been built.
        TranscodeProcessContext transcodeProcessContext = (TranscodeProcessContext) context;

        Boolean isTranscodeFromProxy = transcodeProcessContext.isTranscodeFromProxy();
        String isTranscodeFromProxyStr = isTranscodeFromProxy.toString();
        attributes.put(TRANSCODE_FROM_PROXY, isTranscodeFromProxyStr);

        Boolean keepOriginalProxy = transcodeProcessContext.keepOriginalProxy();
        String keepOriginalProxyStr = keepOriginalProxy.toString();
        attributes.put(KEEP_ORIGINAL_PROXY, keepOriginalProxyStr);

        return attributes;
    }

    /**
     * Fill class members based upon the passed key-value pairs.
     * 
     * @param context Base process instance context
     */
    @Override
    public void serialize(VideoProcessContext context) {
        super.serialize(context);

        // Boolean.valueOf(String) gives true only for "true" in any letter case, so a missing key
        // (null) or any other text reads as false, while the "true" and "false" strings that
        // marshall writes round-trip unchanged.
        Boolean isTranscodeFromProxy = Boolean.valueOf((String) getAttribute(TRANSCODE_FROM_PROXY));
        ((TranscodeProcessContext) context).setTranscodeFromProxy(isTranscodeFromProxy);

        Boolean keepOriginalProxy = Boolean.valueOf((String) getAttribute(KEEP_ORIGINAL_PROXY));
        ((TranscodeProcessContext) context).setKeepOriginalProxy(keepOriginalProxy);

    }
}
