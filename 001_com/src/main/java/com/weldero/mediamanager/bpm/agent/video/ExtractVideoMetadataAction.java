/*
 * For each file in the FileNames variable, asks the video processing service for the metadata
 * needed for a transcode job. Each resulting VideoData is serialized to an XML string with JAXB.
 * The strings are stored, in file order, as a Vector under the videoData variable. TARGET_NAME
 * supplies the target guid sent with every call.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.video.VideoData;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Extract Video Metadata will provide the details needed by the next action to
 * create a new VideoTranscode job.
 * 
 */
public class ExtractVideoMetadataAction extends BaseVideoAction
{
	public static final String	TARGET_NAME				= "Target";
	public static final String	VIDEODATA				= "videoData";
	public static final String	VIDEO_WEB_SERVICE_URL	= "Video Web Service Url";
	public static final String	FILE_NAMES				= "FileNames";

	private static final Log	log						= LogFactory.getLog(ExtractVideoMetadataAction.class);

	/**
	 * Adds the target, video-data and file-name properties after the base video properties.
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
	{
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(
			TARGET_NAME,
			"The variable that will contain a valid Video Processing target name", String.class.getName(),
			true, null));
		propertyInfoSet.add(new PropertyInfo(
			VIDEODATA,
			"The variable that will contain the VideoData object", String.class.getName(),
			true, null));
		propertyInfoSet.add(new PropertyInfo(
			FILE_NAMES,
			"The variable that will contain the paths to the master content.", String.class.getName(),
			true, null));
		
	}

	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId)
			throws BaseTeamsException
	{
		log.info(">>ExtractVideoMetadataAction executeWorkItem");
		
		//This is a compound entity.  We will currently only be passing one file name.  The design will support multiple file names.
		String guid = (String) getProcessDataValue(TARGET_NAME, processDataMap);
		
		log.info("TARGET_NAME is " + guid);
		
		// FileNames must be a String or a Vector; any other value gives null here, and the loop
		// below would then fail.
		Vector<String> fileNames = getFileNameVector(processDataMap, FILE_NAMES);
		
		// Each entry is the XML for one file, in the same order as fileNames.
		Vector<String> videoData = new Vector<String>();
		
		for (String fileName : fileNames)
		{
			VideoData data = extractVideoMetadata(fileName, guid, eldanexUserId,
				processDataMap);
			// A new serializer is created for each file.
			BeanXMLSerializer serializer = new JAXBSerializer();
			String serializedData = serializer.serializeBean(data);

			videoData.add(serializedData);
		}

		setProcessDataValue(VIDEODATA, videoData, processDataMap);
	}


	/**
	 * The service takes a list of paths, so the single path is wrapped in a one-element list. Any
	 * exception from the call is handed to throwBaseTeamsException, and data stays null if the
	 * call did not complete.
	 */
	private VideoData extractVideoMetadata(String filePath, String guid, String eldanexUserId, Map<String, Object> processDataMap)
			throws BaseTeamsException
	{
		VideoProcessingServices services = getVideoTranscodeWebServices(processDataMap);
		List<String> list = new ArrayList<String>();
		list.add(filePath);
		log.info("Calling ExtractVideoMetadata with TARGET_NAME " + guid);
		VideoData data = null;
		try
		{
			data = services.extractVideoMetadataForTranscode(list, guid, eldanexUserId);
		} catch (Exception e)
		{
			throwBaseTeamsException(e);
		}
		return data;
	}

}
