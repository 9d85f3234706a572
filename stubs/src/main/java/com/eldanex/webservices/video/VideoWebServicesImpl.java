/*
 * Stand-in for the media-management server's implementation of its video asset web service
 * VideoWebServices. It records on the stored video assets (table "assets") what the transcoding
 * steps report: the video data ("videoassetdata", by asset id), the SMPTE timecode
 * ("videotimecodes": "start|end|frame rate"), the transcode state ("videotranscodestates"), and a
 * registered proxy as the asset's preview content. Not the server's own code.
 */
package com.eldanex.webservices.video;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.RenditionContentInfo;
import com.eldanex.ws.WebServiceSupport;
import com.eldanex.xfire.exception.OTMMFaultException;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import standin.Store;

public class VideoWebServicesImpl implements VideoWebServices {

	public static Map<String, WSVideoData> videoData() {
		return Store.get().table("videoassetdata", WSVideoData.class, d -> null);
	}

	public static Map<String, String> timecodes() {
		return Store.get().table("videotimecodes", String.class, t -> null);
	}

	public static Map<String, String> transcodeStates() {
		return Store.get().table("videotranscodestates", String.class, t -> null);
	}

	private static Asset video(String assetId) throws BaseTeamsException {
		return WebServiceSupport.asset(assetId);
	}

	public void saveVideoMetadata(String assetId, WSVideoData data, String userId) throws OTMMFaultException {
		WebServiceSupport.call(userId, session -> videoData().put(video(assetId).getAssetId().asString(), data));
	}

	public void saveVideoTimecode(String assetId, String startSmpte, String endSmpte, double frameRate, String userId)
			throws OTMMFaultException {
		WebServiceSupport.call(userId,
				session -> timecodes().put(video(assetId).getAssetId().asString(), startSmpte + "|" + endSmpte + "|" + frameRate));
	}

	public void registerEncodedProxy(String assetId, WSVideoData data, String streamingUrl, boolean keyframes, String userId)
			throws OTMMFaultException {
		registerDefaultProxy(assetId, data, streamingUrl, keyframes, userId, false);
	}

	/**
	 * Makes the proxy the asset's preview; with keepOriginalProxy the former preview stays among
	 * the asset's supporting content, else it is dropped. A null proxy leaves the asset as it is.
	 */
	public void registerDefaultProxy(String assetId, WSVideoData data, String streamingUrl, boolean keyframes, String userId,
			boolean keepOriginalProxy) throws OTMMFaultException {
		WebServiceSupport.call(userId, session -> {
			Asset asset = video(assetId);
			if (data == null) {
				return null;
			}
			synchronized (asset) {
				RenditionContentInfo renditions = asset.getRenditionContent() != null ? asset.getRenditionContent()
						: new RenditionContentInfo();
				ContentInfo old = renditions.getPreviewContent();
				if (keepOriginalProxy && old != null) {
					AssetContentInfo content = asset.getAssetContentInfo() != null ? asset.getAssetContentInfo() : new AssetContentInfo();
					if (content.getSupportingContentList() == null) {
						content.setSupportingContentList(new ArrayList<ContentInfo>());
					}
					content.getSupportingContentList().add(old);
					asset.setAssetContentInfo(content);
				}
				ContentInfo proxy = new ContentInfo();
				proxy.setId(Store.get().newId());
				proxy.setName(data.getDigitalEssenceName());
				proxy.setMimeType(data.getMimeType());
				proxy.setContentKind("PREVIEW");
				proxy.setContentSize(data.getFileSize());
				proxy.setContentPath(data.getDigitalEssenceLocation() == null ? data.getDigitalEssenceName()
						: new File(data.getDigitalEssenceLocation(), String.valueOf(data.getDigitalEssenceName())).getPath());
				renditions.setPreviewContent(proxy);
				asset.setRenditionContent(renditions);
			}
			data.setBaseUrl(streamingUrl);
			videoData().put(asset.getAssetId().asString(), data);
			return null;
		});
	}

	public void updateTranscodeInfo(String assetId, String transcodeStatus, String userId) throws OTMMFaultException {
		WebServiceSupport.call(userId, session -> transcodeStates().put(video(assetId).getAssetId().asString(),
				String.valueOf(transcodeStatus)));
	}
}
