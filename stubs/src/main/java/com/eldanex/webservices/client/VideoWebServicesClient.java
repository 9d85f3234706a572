/*
 * Stand-in for the media-management server's client library class that calls its video asset web
 * service (VideoWebServices) at <base url>/eldanex-ws/services/VideoWebServices. The library's
 * client is an Axis one: a failure comes back as an AxisFault (a RemoteException) whose fault
 * details carry "messageId" and "detailMessage"; this stand-in calls the service through an XFire
 * proxy and turns its faults into such AxisFaults. Not the server's own code.
 */
package com.eldanex.webservices.client;

import com.eldanex.webservices.video.VideoWebServices;
import com.eldanex.webservices.video.WSVideoData;
import com.eldanex.xfire.exception.OTMMFaultException;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;

public class VideoWebServicesClient {
	public static final String SERVICE_PATH = "/eldanex-ws/services/VideoWebServices";

	private String webservicesBaseURL;
	private String userId;

	public VideoWebServicesClient() {
	}

	public void setWebservicesBaseURL(String webservicesBaseURL) {
		this.webservicesBaseURL = webservicesBaseURL;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void saveVideoMetadata(String assetId, WSVideoData videoData, String userId) throws RemoteException {
		call(s -> s.saveVideoMetadata(assetId, videoData, user(userId)));
	}

	public void saveVideoTimecode(String assetId, String startSmpte, String endSmpte, double frameRate, String userId)
			throws RemoteException {
		call(s -> s.saveVideoTimecode(assetId, startSmpte, endSmpte, frameRate, user(userId)));
	}

	public void registerEncodedProxy(String assetId, WSVideoData videoData, String streamingUrl, boolean keyframes,
			String userId) throws RemoteException {
		call(s -> s.registerEncodedProxy(assetId, videoData, streamingUrl, keyframes, user(userId)));
	}

	public void registerDefaultProxy(String assetId, WSVideoData videoData, String streamingUrl, boolean keyframes,
			String userId, boolean keepOriginalProxy) throws RemoteException {
		call(s -> s.registerDefaultProxy(assetId, videoData, streamingUrl, keyframes, user(userId), keepOriginalProxy));
	}

	public void updateTranscodeInfo(String assetId, String transcodeStatus, String userId) throws RemoteException {
		call(s -> s.updateTranscodeInfo(assetId, transcodeStatus, user(userId)));
	}

	private String user(String given) {
		return given != null ? given : userId;
	}

	private interface Call {
		void on(VideoWebServices service) throws OTMMFaultException;
	}

	private void call(Call call) throws RemoteException {
		VideoWebServices service;
		try {
			JaxbServiceFactory factory = new JaxbServiceFactory();
			factory.setStyle("wrapped");
			factory.setUse("literal");
			service = (VideoWebServices) new XFireProxyFactory().create(factory.create(VideoWebServices.class),
					webservicesBaseURL + SERVICE_PATH);
		} catch (MalformedURLException e) {
			throw new AxisFault("Bad web services url " + webservicesBaseURL, e);
		}
		try {
			call.on(service);
		} catch (OTMMFaultException e) {
			AxisFault fault = new AxisFault(e.getMessage());
			if (e.getFaultInfo() != null) {
				fault.addFaultDetail(new QName("messageId"), e.getFaultInfo().getMessageId());
				fault.addFaultDetail(new QName("detailMessage"), e.getFaultInfo().getDetailMessage());
			}
			throw fault;
		} catch (RuntimeException e) {
			throw new AxisFault("Error calling the video web services at " + webservicesBaseURL, e);
		}
	}
}
