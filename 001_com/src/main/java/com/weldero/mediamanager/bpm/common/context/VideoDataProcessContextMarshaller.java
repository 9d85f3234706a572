package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.context.VideoProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.video.VideoData;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VideoDataProcessContextMarshaller extends
		AssetProcessContextMarshaller<VideoProcessContext> {

	public static String VIDEO_DATA = "MediaManager.videoData";
	public static String VIDEO_ASSET_IDS = "MediaManager.videoAssetIds";
	private static BeanXMLSerializer serializer = new JAXBSerializer();
	private static final Log log = LogFactory.getLog(VideoDataProcessContextMarshaller.class);

	/*
	 * Adds the video data, serialized to XML, and the asset ids of the
	 * context to the marshalled attributes.
	 */
	@Override
	public HashMap<String, Object> marshall(VideoProcessContext context) {
		HashMap<String, Object> attributes = super.marshall(context);

		// The video data is stored as JAXB XML and parsed back in serialize with the same
		// serializer.
		final String videoData = serializer.serializeBean(context
				.getVideoData());
		attributes.put(VIDEO_DATA, videoData);

		final List<AssetIdentifier> assetIdentifiers = context.getAssetIds();
		final List<String> assetIdStrings = marshalAssetIdList(assetIdentifiers);
		attributes.put(VIDEO_ASSET_IDS, assetIdStrings);

		return attributes;
	}

	/*
	 * Rebuilds the video data of the context from the stored XML and, if the
	 * context has no asset ids yet, restores them from the attributes.
	 */
	@Override
	public void serialize(VideoProcessContext context) {
		super.serialize(context);

		// The attribute must hold a String; any other type throws ClassCastException.
		final String videoDataXml = (String) getAttribute(VIDEO_DATA);
		final VideoData videoData = (VideoData) serializer.deserializeBean(videoDataXml,
				VideoData.class);
		context.setVideoData(videoData);

		// Asset ids already on the context take precedence; the stored list is read only when the
		// context has none.
		if (context.getAssetIds() == null) {
			final Object attributeValue = getAttribute(VIDEO_ASSET_IDS);
			final List<AssetIdentifier> assetIdentifiers = serializeAssetIdList(attributeValue);
			context.setAssetIds(assetIdentifiers);
		}
	}
}
