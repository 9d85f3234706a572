/*
 * Adds two flags of a transcode context to the video attributes as the text "true" or "false":
 * whether to transcode from the proxy and whether to keep the original proxy. serialize reads both
 * back as Booleans. Both methods take the video context type and cast it to the transcode context.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.bpm.context.TranscodeProcessContext;
import com.eldanex.bpm.context.VideoProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TranscodeProcessContextMarshaller extends VideoDataProcessContextMarshaller {

	public static String TRANSCODE_FROM_PROXY = "MediaManager"+".isTranscodeFromProxy";
	public static String KEEP_ORIGINAL_PROXY = "MediaManager"+".keepOriginalProxy";

	
	private static BeanXMLSerializer serializer = new JAXBSerializer();
	private static final Log log =  LogFactory.getLog(TranscodeProcessContextMarshaller.class);


	
	@Override
	public HashMap<String, Object> marshall(VideoProcessContext context) {

		// The parent runs first, so the flags are added on top of the video attributes.
		HashMap<String, Object>  attributes = super.marshall(context);
		
		// A video context that is not a transcode context fails here with a ClassCastException.
		TranscodeProcessContext transcodeProcessContext = (TranscodeProcessContext) context;
		
		Boolean isTranscodeFromProxy = transcodeProcessContext.isTranscodeFromProxy();
		String isTranscodeFromProxyStr = isTranscodeFromProxy.toString();
		attributes.put(TRANSCODE_FROM_PROXY, isTranscodeFromProxyStr);
		
		Boolean keepOriginalProxy = transcodeProcessContext.keepOriginalProxy();
		String keepOriginalProxyStr = keepOriginalProxy.toString();
		attributes.put(KEEP_ORIGINAL_PROXY, keepOriginalProxyStr);
		
		return attributes;
	}
	
	@Override
	public void serialize(VideoProcessContext context) {
		super.serialize(context);
		

		Object isTranscodeFromProxyobj = getAttribute(TRANSCODE_FROM_PROXY);
		// Boolean.valueOf gives true only for "true" in any letter case, so any other text becomes
		// false. A missing attribute makes toString throw a NullPointerException.
		Boolean isTranscodeFromProxy = Boolean.valueOf(isTranscodeFromProxyobj.toString());
		((TranscodeProcessContext)context).setTranscodeFromProxy(isTranscodeFromProxy);
		
		Object keepOriginalProxyobj = getAttribute(KEEP_ORIGINAL_PROXY);
		// Same parsing rule as the flag above: only "true", in any case, gives true.
		Boolean keepOriginalProxy = Boolean.valueOf(keepOriginalProxyobj.toString());
		((TranscodeProcessContext)context).setKeepOriginalProxy(keepOriginalProxy);

	}

}
