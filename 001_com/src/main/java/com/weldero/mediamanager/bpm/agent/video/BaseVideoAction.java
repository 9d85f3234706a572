/*
 * Shared base for video actions that need a video processing web-service client. It adds an
 * optional override property for the service URL. On first use it builds the client from either
 * the process's "Web Services Server" value plus a fixed path or the override. It also normalises
 * a file-name variable into a Vector.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.agent.VideoWebServiceProvider;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Base class for BPM/Workflow Video Processing Actions.
 * </p>
 * 
 */
public abstract class BaseVideoAction extends BaseWebServiceBPMAction
{

	/**
	 * Property name whose process-data value, when it is a non-empty String, replaces the default
	 * service URL.
	 */
	private static final String WEB_SERVICE_OVERIDE = "Video Transcode Web Services";

	private static final Log log = LogFactory.getLog(BaseVideoAction.class);
	
	/** VideoTranscode Web Services client. */
	private VideoProcessingServices videoTranscodeServices;


	/**
	 * The superclass properties are added first, then the override property.
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
	{
		super.initializeProperties(propertyInfoSet);
		
		propertyInfoSet.add(new PropertyInfo(
			WEB_SERVICE_OVERIDE,
			"Used to overide the default web services server for video transcoding.", String.class.getName(),
			false, null));
		
		
	}

	/**
	 * Returns the VideoTranscode Web Services client, lazily initialized.
	 * 
	 * @param processDataMap
	 * 
	 * @return
	 * @throws EldanexBpmException
	 */
	protected VideoProcessingServices getVideoTranscodeWebServices(Map<String, Object> processDataMap)
		throws EldanexBpmException
	{
		// The client is built only once per action instance, so the URL is read on the first call
		// only; later changes to process data do not affect it.
		if (videoTranscodeServices == null)
		{
			String webServicesURL = getWebServiceUrl(processDataMap);
			VideoWebServiceProvider videoTranscodeWebServicesPrv =
					new VideoWebServiceProvider(webServicesURL);
			
			videoTranscodeServices = videoTranscodeWebServicesPrv.createWebServiceProxy();
		}
		return videoTranscodeServices;
	}

	/**
	 * Supplying a client here skips the URL lookup entirely.
	 */
	public void setVideoTranscodeServices(VideoProcessingServices videoTranscodeServices)
	{
		this.videoTranscodeServices = videoTranscodeServices;
	}

	/**
	 * The default URL is the "Web Services Server" value followed by the fixed service path. A
	 * server value S gives S/eldanex-ws/services/VideoProcessingServices.
	 */
	private String getWebServiceUrl(Map<String, Object> processDataMap)
		throws EldanexBpmException
	{
		StringBuilder sb = new StringBuilder();
		// If this value is null, StringBuilder appends the text "null", giving
		// "null/eldanex-ws/services/VideoProcessingServices".
		String serverUrl = (String) getProcessDataValue("Web Services Server", processDataMap);
		
		sb.append(serverUrl);
		sb.append("/eldanex-ws/services/VideoProcessingServices"); //$NON-NLS-1$
		
		String result = sb.toString();
		
		//Only want to apply this if we want to override the video process web services server
		Object overrideUrl = getProcessDataValue(WEB_SERVICE_OVERIDE, processDataMap);

		// The override applies only when its class is exactly String and it is non-empty; an empty
		// string keeps the default URL, and any other type is logged and ignored.
		if (overrideUrl != null)
		{
			if (overrideUrl.getClass().equals(String.class)) {
				
				String url = overrideUrl.toString();
				if (url.length() > 0) {
					result = (String) overrideUrl;
				}
			} else {
				log.warn("Video Transcode Web Services is not a string value [" + overrideUrl +"].  Ignoring override.");
			}
		}
		
		
		return result;
	}
	
	/**
	 * A single String becomes a one-element Vector, and a Vector is returned as it is with its
	 * elements unchecked; null or any other type gives null.
	 */
	protected Vector<String> getFileNameVector(Map<String, Object> processDataMap, String fileNameProperty)
	throws EldanexBpmException
	{
		Object fileNames = getProcessDataValue(fileNameProperty, processDataMap); 
		Vector<String> fileNameVector = null;
		
		if (fileNames instanceof String) {
			Vector newVector = new Vector(); 
			newVector.add(fileNames); 
			fileNameVector = newVector;
			
		} else if (fileNames instanceof Vector){
			fileNameVector = (Vector<String>) fileNames;
		}
		
		return fileNameVector;
	}
	
}
