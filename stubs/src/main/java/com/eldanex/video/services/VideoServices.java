/*
 * Stand-in for the media-management server's video service. Clips of video assets are kept in the
 * stand-in store's table "videoclips" (by the clip's asset id; each clip is also an asset of the
 * table "assets", so it locks and deletes like one), keyframes in "videokeyframes" (keyed
 * "assetId|number", seeded from standin/seed/videokeyframes.json: the server's video transcoder,
 * which extracts them, is an outside renderer not rebuilt here), and requests for new proxies and
 * rollovers in "videojobs". Not the server's own code.
 */
package com.eldanex.video.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.BulkAssetResult;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.content.ContentData.ContentDataSource;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.eldanex.video.VideoClip;
import com.eldanex.video.VideoClipList;
import com.eldanex.video.VideoKeyframe;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class VideoServices {
	private static final VideoServices INSTANCE = new VideoServices();

	/** Content type of video assets. */
	public static final String VIDEO_CONTENT_TYPE = "VIDEO";

	protected VideoServices() {
	}

	public static VideoServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, VideoClip> clips() {
		return Store.get().table("videoclips", VideoClip.class, c -> c.getAssetId().asString());
	}

	public static Map<String, VideoKeyframe> keyframes() {
		return Store.get().table("videokeyframes", VideoKeyframe.class,
				k -> k.getAssetId().asString() + "|" + k.getKeyframeNumber());
	}

	/** Requested proxy and rollover jobs: job id -> "KIND|assetId". */
	public static Map<String, String> videoJobs() {
		return Store.get().table("videojobs", String.class, j -> null);
	}

	private static Asset requireVideo(AssetIdentifier assetId) throws BaseTeamsException {
		Asset asset = AssetServices.requireAsset(assetId);
		if (!VIDEO_CONTENT_TYPE.equals(asset.getContentType())) {
			throw new BaseTeamsException("message.error.video.not-a-video", "Asset " + assetId + " is not a video");
		}
		return asset;
	}

	/**
	 * Creates a clip of the video named by the clip's parent asset id: a new asset holding the
	 * clip, with the given security policies. The times must lie within 0 .. end, start before end.
	 */
	public AssetIdentifier createClip(VideoClip clip, List<SecurityPolicy> policies, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		if (clip.getParentAssetId() == null) {
			throw new BaseTeamsException("message.error.video.no-parent", "The clip names no video");
		}
		Asset video = requireVideo(clip.getParentAssetId());
		if (clip.getStartTime() < 0 || clip.getEndTime() <= clip.getStartTime()) {
			throw new BaseTeamsException("message.error.video.invalid-clip-times",
					"Invalid clip times " + clip.getStartTime() + " - " + clip.getEndTime());
		}
		Asset asset = new Asset();
		asset.setAssetId(new AssetIdentifier(Store.get().newId()));
		asset.setName(clip.getName() != null ? clip.getName() : video.getName() + " clip");
		asset.setContentType(VIDEO_CONTENT_TYPE);
		asset.setMetadataModelId(video.getMetadataModelId());
		asset.setSecurityPolicies(policies.toArray(new SecurityPolicy[0]));
		asset.setCreatedBy(session.getLoginName());
		asset.setImportDate(System.currentTimeMillis());
		asset.setParentFolderIds(new ArrayList<AssetIdentifier>());
		AssetServices.store(asset);
		VideoClip stored = new VideoClip();
		stored.setAssetId(asset.getAssetId());
		stored.setParentAssetId(video.getAssetId());
		stored.setName(asset.getName());
		stored.setStartTime(clip.getStartTime());
		stored.setEndTime(clip.getEndTime());
		stored.setSecurityPolicyList(policies);
		clips().put(asset.getAssetId().asString(), stored);
		return asset.getAssetId();
	}

	/**
	 * The clips of the video that are not deleted, by start time: `limit` of them from position
	 * `start` (1 is the first; a limit of 0 or less means all).
	 */
	public VideoClipList retrieveClips(AssetIdentifier assetId, AssetDataLoadRequest dataLoadRequest, int start, int limit,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		requireVideo(assetId);
		List<VideoClip> all = new ArrayList<VideoClip>();
		for (VideoClip clip : clips().values()) {
			Asset clipAsset = AssetServices.storedAsset(clip.getAssetId());
			if (assetId.asString().equals(clip.getParentAssetId().asString()) && clipAsset != null && !clipAsset.isDeleted()) {
				all.add(clip);
			}
		}
		all.sort(Comparator.comparingLong(VideoClip::getStartTime).thenComparing(c -> c.getAssetId().asString()));
		int from = Math.min(Math.max(0, start - 1), all.size());
		int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
		CollectionSummary summary = new CollectionSummary();
		summary.setActualCountOfItems(to - from);
		summary.setTotalNumberOfItems(all.size());
		VideoClipList list = new VideoClipList();
		list.setVideoClipList(new ArrayList<VideoClip>(all.subList(from, to)));
		list.setAssetCollectionSummary(summary);
		return list;
	}

	private static List<VideoKeyframe> keyframesOf(AssetIdentifier assetId) {
		List<VideoKeyframe> all = new ArrayList<VideoKeyframe>();
		for (VideoKeyframe keyframe : keyframes().values()) {
			if (assetId.asString().equals(keyframe.getAssetId().asString())) {
				all.add(keyframe);
			}
		}
		all.sort(Comparator.comparingInt(VideoKeyframe::getKeyframeNumber));
		return all;
	}

	/** How many keyframes the video has. */
	public int retrieveKeyframeCount(AssetIdentifier assetId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		requireVideo(assetId);
		return keyframesOf(assetId).size();
	}

	/** The video's keyframes from position start to position end (both from 1, inclusive). */
	public VideoKeyframe[] retrieveKeyframes(AssetIdentifier assetId, int start, int end, ContentDataSource format,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		requireVideo(assetId);
		List<VideoKeyframe> all = keyframesOf(assetId);
		int from = Math.min(Math.max(0, start - 1), all.size());
		int to = Math.max(from, Math.min(all.size(), end));
		return all.subList(from, to).toArray(new VideoKeyframe[0]);
	}

	/** Requests new proxies for the picked assets; those that are not videos fail. */
	public BulkAssetResult regenerateVideoProxies(SelectionContext context, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		BulkAssetResult result = new BulkAssetResult();
		for (AssetIdentifier id : AssetServices.resolveAssetIds(context)) {
			try {
				requireVideo(id);
				videoJobs().put(Store.get().newId(), "PROXY|" + id.asString());
				result.addSuccess(id);
			} catch (BaseTeamsException e) {
				result.addFailure(id, e);
			}
		}
		return result;
	}

	/** Requests the rollover of the video. */
	public void initiateRolloverJob(AssetIdentifier assetId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		requireVideo(assetId);
		videoJobs().put(Store.get().newId(), "ROLLOVER|" + assetId.asString());
	}
}
