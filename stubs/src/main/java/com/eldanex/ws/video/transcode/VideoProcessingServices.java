/*
 * Stand-in for the SOAP web service "VideoProcessingServices" of the video transcoding device
 * (served at .../eldanex-ws/services/VideoProcessingServices by standin.WebServicesServer). The
 * device is not rebuilt: VideoProcessingServicesImpl makes a proxy by copying the source file,
 * keeps its jobs in the stand-in store and hands the results to the media server's assets. Not
 * the device's own code.
 */
package com.eldanex.ws.video.transcode;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.video.VideoData;
import com.eldanex.video.VideoKeyframeList;
import com.eldanex.video.transcode.helper.TranscodeStatus;
import com.eldanex.video.transcode.helper.VideoContent;
import com.eldanex.xfire.exception.OTMMFaultException;

import java.util.List;

import javax.jws.WebService;

@WebService(name = "VideoProcessingServices")
public interface VideoProcessingServices {

	String getFullVideoPath(String path, String fileName, String userId) throws OTMMFaultException;

	VideoData extractVideoMetadataForTranscode(List<String> filePaths, String guid, String userId) throws OTMMFaultException;

	String submitVideoFortranscode(List<String> filePaths, String guid, String additionalTargetProperties, String userId)
			throws OTMMFaultException;

	TranscodeStatus getTranscodeStatus(String jobId, String userId) throws OTMMFaultException;

	void moveTranscodeResults(String jobId, TeamsIdentifier managedDirectoryId, String userId) throws OTMMFaultException;

	VideoContent retrieveVideoData(String jobId, String assetId, String streamingUrl, String userId) throws OTMMFaultException;

	void retrieveAndUpdateVideoData(String jobId, String assetId, String streamingUrl, VideoData videoData, String userId)
			throws OTMMFaultException;

	VideoData retrieveProxy(String jobId, String assetId, String userId) throws OTMMFaultException;

	VideoKeyframeList retrieveKeyframe(String jobId, String assetId, String userId) throws OTMMFaultException;
}
