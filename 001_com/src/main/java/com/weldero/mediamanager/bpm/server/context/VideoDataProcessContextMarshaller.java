/*
 * Adds a video's data, as one XML string, and a second copy of the asset ID list to the entries
 * written by AssetProcessContextMarshaller, and restores both from the variable map.
 * TranscodeProcessContextMarshaller extends this class and calls these methods first through
 * super.
 */
package com.weldero.mediamanager.bpm.server.context;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.context.VideoProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.video.VideoData;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VideoDataProcessContextMarshaller extends AssetProcessContextMarshaller<VideoProcessContext> {

    public static String VIDEO_DATA = "MediaManager.videoData";
    public static String VIDEO_ASSET_IDS = "MediaManager.videoAssetIds";

    private static BeanXMLSerializer serializer = new JAXBSerializer();
    private static final Log log = LogFactory.getLog(VideoDataProcessContextMarshaller.class);

    /**
     * Convert an <code>VideoProcessContext</code> to a collection of key-value pairs.
     * 
     * @param context VideoProcessContext instance to convert
     */
    @Override
    public HashMap<String, Object> marshall(VideoProcessContext context) {
        HashMap<String, Object> attributes = super.marshall(context);
        String videoData = serializer.serializeBean(context.getVideoData());
        attributes.put(VIDEO_DATA, videoData);

        // The same list the parent put under ASSET_IDS is stored again under VIDEO_ASSET_IDS,
        // converted by the parent's static helper.
        List<AssetIdentifier> assetIdentifiers = context.getAssetIds();
        List<String> assetIdStrings = marshalAssetIdList(assetIdentifiers);
        attributes.put(VIDEO_ASSET_IDS, assetIdStrings);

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
        String videoDataXml = (String) getAttribute(VIDEO_DATA);
        VideoData videoData = (VideoData) serializer.deserializeBean(videoDataXml, VideoData.class);
        context.setVideoData(videoData);
        
        // Fallback only: super.serialize has set the IDs from ASSET_IDS, and only when the IDs are
        // still null after that are they read from VIDEO_ASSET_IDS; for example a map holding only
        // VIDEO_ASSET_IDS = ["a", "b"] gives two identifiers.
        if (context.getAssetIds() == null) {
            Object attributeValue = getAttribute(VIDEO_ASSET_IDS);
            List<AssetIdentifier> assetIdentifiers = serializeAssetIdList(attributeValue);
            context.setAssetIds(assetIdentifiers);
        }
    }

}
