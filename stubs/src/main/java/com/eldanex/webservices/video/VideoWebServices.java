/*
 * Stand-in for the media-management server's SOAP web service "VideoWebServices" (served at
 * .../eldanex-ws/services/VideoWebServices by standin.WebServicesServer) that its client library's
 * VideoWebServicesClient calls: it records the video data, timecode, proxies and transcode state
 * of video assets in the stand-in store. Not the server's own code.
 */
package com.eldanex.webservices.video;

import com.eldanex.xfire.exception.OTMMFaultException;

import javax.jws.WebService;

@WebService(name = "VideoWebServices")
public interface VideoWebServices {

	void saveVideoMetadata(String assetId, WSVideoData videoData, String userId) throws OTMMFaultException;

	void saveVideoTimecode(String assetId, String startSmpte, String endSmpte, double frameRate, String userId)
			throws OTMMFaultException;

	void registerEncodedProxy(String assetId, WSVideoData videoData, String streamingUrl, boolean keyframes, String userId)
			throws OTMMFaultException;

	void registerDefaultProxy(String assetId, WSVideoData videoData, String streamingUrl, boolean keyframes, String userId,
			boolean keepOriginalProxy) throws OTMMFaultException;

	void updateTranscodeInfo(String assetId, String transcodeStatus, String userId) throws OTMMFaultException;
}
