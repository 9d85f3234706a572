/*
 * Stand-in for the media-management server's media analysis service. The analysis itself (speech,
 * face, brand and label recognition) is done by an outside service that is not rebuilt here; what
 * is kept is the speech text of videos, in the stand-in store's table "videospeechtexts" (keyed
 * "assetId|startTime"), which clients add, correct and remove, and which the insights, the speech
 * search and the subtitle (SRT) file are made from. Not the server's own code.
 */
package com.weldero.mediaanalysis.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.security.SecuritySession;
import com.weldero.mediaanalysis.video.SRTContentInfo;
import com.weldero.mediaanalysis.video.VideoBrandInfo;
import com.weldero.mediaanalysis.video.VideoFaceInfo;
import com.weldero.mediaanalysis.video.VideoInsightRequest;
import com.weldero.mediaanalysis.video.VideoInsights;
import com.weldero.mediaanalysis.video.VideoSentimentsInfo;
import com.weldero.mediaanalysis.video.VideoSpeechText;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Store;

public class MediaAnalysisServices {
	private static final MediaAnalysisServices INSTANCE = new MediaAnalysisServices();

	protected MediaAnalysisServices() {
	}

	public static MediaAnalysisServices getInstance() {
		return INSTANCE;
	}

	/** Speech texts by "assetId|startTime". */
	private static Map<String, VideoSpeechText> speechTexts() {
		return Store.get().table("videospeechtexts", VideoSpeechText.class, t -> null);
	}

	private static List<VideoSpeechText> speechOf(AssetIdentifier assetId) {
		String prefix = assetId.asString() + "|";
		List<VideoSpeechText> found = new ArrayList<VideoSpeechText>();
		for (Map.Entry<String, VideoSpeechText> e : speechTexts().entrySet()) {
			if (e.getKey().startsWith(prefix)) {
				found.add(e.getValue());
			}
		}
		found.sort(Comparator.comparingLong(VideoSpeechText::getStartTime));
		return found;
	}

	/** Adds the speech texts to the video, each replacing the one that starts at the same time. */
	public void updateVideoSpeechText(AssetIdentifier assetId, List<VideoSpeechText> texts, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		AssetServices.requireAsset(assetId);
		for (VideoSpeechText text : texts) {
			if (text != null) {
				speechTexts().put(assetId.asString() + "|" + text.getStartTime(), text);
			}
		}
	}

	/** Removes the video's speech texts that start at the given texts' start times. */
	public void deleteVideoSpeechText(AssetIdentifier assetId, List<VideoSpeechText> texts, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		AssetServices.requireAsset(assetId);
		for (VideoSpeechText text : texts) {
			if (text != null) {
				speechTexts().remove(assetId.asString() + "|" + text.getStartTime());
			}
		}
	}

	/** The video's speech texts holding the search text (ignoring case). */
	public List<VideoSpeechText> searchSpeechText(AssetIdentifier assetId, String searchText, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		AssetServices.requireAsset(assetId);
		String wanted = searchText.toLowerCase(Locale.ROOT);
		List<VideoSpeechText> found = new ArrayList<VideoSpeechText>();
		for (VideoSpeechText text : speechOf(assetId)) {
			if (text.getText() != null && text.getText().toLowerCase(Locale.ROOT).contains(wanted)) {
				found.add(text);
			}
		}
		return found;
	}

	/** The analysis of the video: its name and speech; nothing else is recognised here. */
	public VideoInsights retrieveVideoInsights(AssetIdentifier assetId, VideoInsightRequest request,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset asset = AssetServices.requireAsset(assetId);
		VideoInsights insights = new VideoInsights();
		insights.setName(asset.getName());
		List<VideoSpeechText> speech = speechOf(assetId);
		insights.setSpeechText(speech);
		if (!speech.isEmpty()) {
			insights.setDuration((int) (speech.get(speech.size() - 1).getEndTime() / 1000));
		}
		insights.setLabels(new LinkedHashMap<String, List<Long>>());
		insights.setKeywords(new LinkedHashMap<String, List<Long>>());
		insights.setSentiments(new ArrayList<VideoSentimentsInfo>());
		insights.setFaces(new ArrayList<VideoFaceInfo>());
		insights.setBrands(new ArrayList<VideoBrandInfo>());
		return insights;
	}

	/** The video's speech as a subtitle file; refused (not accessible) when the video has no speech. */
	public SRTContentInfo retrieveSpeechSrtContent(AssetIdentifier assetId, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset asset = AssetServices.requireAsset(assetId);
		List<VideoSpeechText> speech = speechOf(assetId);
		if (speech.isEmpty()) {
			BaseTeamsException e = new BaseTeamsException("message.error.mediaanalysis.no-speech",
					"Asset " + assetId + " has no speech text");
			e.setErrorCode(ErrorCode.COMMON.NOT_ACCESSIBLE);
			throw e;
		}
		StringBuilder srt = new StringBuilder();
		int number = 1;
		for (VideoSpeechText text : speech) {
			srt.append(number++).append('\n').append(time(text.getStartTime())).append(" --> ")
					.append(time(text.getEndTime())).append('\n').append(text.getText()).append("\n\n");
		}
		SRTContentInfo info = new SRTContentInfo();
		info.setSrtFileName(asset.getName());
		info.setSrtContent(new ByteArrayInputStream(srt.toString().getBytes(StandardCharsets.UTF_8)));
		return info;
	}

	private static String time(long millis) {
		return String.format("%02d:%02d:%02d,%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
	}
}
