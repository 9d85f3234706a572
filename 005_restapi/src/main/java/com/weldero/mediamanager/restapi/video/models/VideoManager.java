/*
 * Bridges REST video endpoints to the video and media analysis service singletons. Each method
 * forwards its arguments with the caller's security session, shapes the answer into a
 * representation or Response, and rethrows BaseTeamsException as OTMMRestException. Paged lookups
 * convert the zero-based PageRequest offset into the one-based start index the services take and
 * attach a RestApiCollectionSummary built through PaginationUtils. The insights method flattens
 * keyword and label maps into named appearance collections, and the SRT method streams a subtitle
 * file as an attachment with its own status mapping. The class holds no instance state.
 */
package com.weldero.mediamanager.restapi.video.models;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.BulkAssetResult;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.content.ContentData;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.eldanex.video.VideoClip;
import com.eldanex.video.VideoClipList;
import com.eldanex.video.VideoKeyframe;
import com.eldanex.video.services.VideoServices;
import com.weldero.mediaanalysis.services.MediaAnalysisServices;
import com.weldero.mediaanalysis.video.SRTContentInfo;
import com.weldero.mediaanalysis.video.VideoAppearanceCollection;
import com.weldero.mediaanalysis.video.VideoInsightRequest;
import com.weldero.mediaanalysis.video.VideoInsights;
import com.weldero.mediaanalysis.video.VideoSpeechText;
import com.weldero.mediamanager.restapi.assets.representations.BulkAssetResultRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.mediamanager.restapi.video.representations.VideoClipCollectionRepresentation;
import com.weldero.mediamanager.restapi.video.representations.VideoInsightsRepresentation;
import com.weldero.mediamanager.restapi.video.representations.VideoKeyframesCollectionRepresentation;
import com.weldero.mediamanager.restapi.video.representations.VideoSpeachTextCollectionRepresentation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VideoManager {

	private static final Log log = LogFactory.getLog(VideoManager.class);

	public VideoManager() {
	}

	public AssetIdentifier createClip(VideoClip clip, List<SecurityPolicy> policyList,
			com.eldanex.security.SecuritySession securitySession) {
		AssetIdentifier clipId = null;
		try {
			// The identifier of the new clip comes straight from the service; the policy list is
			// passed on without checks here.
			clipId = VideoServices.getInstance().createClip(clip, policyList, securitySession);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return clipId;
	}

	public VideoClipCollectionRepresentation retrieveClips(AssetIdentifier assetId, DataRequest dataRequest,
			PageRequest pageRequest, com.eldanex.security.SecuritySession securitySession) {

		VideoClipList list = null;

		try {
			// The request offset is zero-based but the service takes a one-based start, so offset
			// 0 becomes start 1 and offset 20 becomes 21, with the limit passed unchanged.
			list = VideoServices.getInstance().retrieveClips(assetId, dataRequest.getDataLoadRequest(),
					pageRequest.getOffset() + 1, pageRequest.getLimit(), securitySession);

			VideoClipCollectionRepresentation representation = null;
			RestApiCollectionSummary summary = null;
			// A null list yields an empty representation with a default summary instead of null,
			// so the client still gets a body.
			if (list == null) {
				representation = new VideoClipCollectionRepresentation();
				representation.setCollectionSummary(new RestApiCollectionSummary());

			} else {
				// Paging totals are taken from the service's own collection summary; the
				// reverseOutput flag is handed on to the representation.
				summary = PaginationUtils.getRestApiCollectionSummary(pageRequest, list.getAssetCollectionSummary());
				representation = new VideoClipCollectionRepresentation(list.getVideoClipList(),
						pageRequest.getReverseOutput());
				representation.setCollectionSummary(summary);
			}

			return representation;
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

	}

	/**
	 * retrieve keyframe based on asset id
	 * 
	 * @param assetId
	 * @param pageRequest
	 * @param securitySession
	 * @return
	 */
	public VideoKeyframesCollectionRepresentation retrieveKeyframes(AssetIdentifier assetId, PageRequest pageRequest,
			com.eldanex.security.SecuritySession securitySession) {

		VideoKeyframe[] videoKeyFrames = null;

		try {
			VideoKeyframesCollectionRepresentation representation = null;

			// The total is fetched first because the keyframe call takes an explicit start and end
			// index rather than a limit, and the same count fills the summary total.
			int keyFrameCount = VideoServices.getInstance().retrieveKeyframeCount(assetId, securitySession);

			// Only an offset beyond the count gives the empty result; an offset equal to the count
			// still reaches the indexed call.
			if (pageRequest.getOffset() > keyFrameCount) {
				representation = new VideoKeyframesCollectionRepresentation();
				representation.setCollectionSummary(new RestApiCollectionSummary());
			} else {
				// The end index is clamped to the count: with 25 keyframes, offset 20 and limit
				// 10, the end of 30 becomes 25, so frames 21 to 25 are requested.
				int endIndex = pageRequest.getOffset() + pageRequest.getLimit();
				if (endIndex > keyFrameCount)
					endIndex = keyFrameCount;

				videoKeyFrames = VideoServices.getInstance().retrieveKeyframes(assetId, pageRequest.getOffset() + 1,
						endIndex, ContentData.ContentDataSource.URL, securitySession);

				List<VideoKeyframe> keyframeList = null;
				// If the service returns no array, the representation is still null at this point
				// and null is returned to the caller.
				if (videoKeyFrames != null) {
					keyframeList = Arrays.asList(videoKeyFrames);
					// Unlike retrieveClips, the summary is assembled here from the request's
					// offset and limit, the size of the returned list and the total count, then
					// adapted by PaginationUtils.
					CollectionSummary collectionSummary = new CollectionSummary();
					collectionSummary.setOffset(pageRequest.getOffset());
					collectionSummary.setLimit(pageRequest.getLimit());
					collectionSummary.setActualCountOfItems(keyframeList.size());
					collectionSummary.setTotalNumberOfItems(keyFrameCount);

					RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary(pageRequest,
							collectionSummary);

					representation = new VideoKeyframesCollectionRepresentation(keyframeList,
							pageRequest.getReverseOutput());
					representation.setCollectionSummary(summary);
				}
			}

			return representation;
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Call to re-generate video proxies
	 * 
	 * @param context
	 *            selection context
	 * @param session
	 * @return
	 */
	public BulkAssetResultRepresentation submitVideoTranscode(SelectionContext context, SecuritySession session) {
		BulkAssetResultRepresentation bulkAssetResultRepresentation = new BulkAssetResultRepresentation();
		try {

			// The service handles the whole selection in one call; its BulkAssetResult is wrapped
			// without inspecting per-asset outcomes.
			BulkAssetResult assetResult = VideoServices.getInstance().regenerateVideoProxies(context, session);

			bulkAssetResultRepresentation.setBulkAssetResult(assetResult);

			return bulkAssetResultRepresentation;
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
	}

	public VideoSpeachTextCollectionRepresentation searchSpeechText(AssetIdentifier assetId, String searchText,
			SecuritySession session) {
		VideoSpeachTextCollectionRepresentation representation = new VideoSpeachTextCollectionRepresentation();
		try {
			// The search text is passed as given, and whatever list comes back is set on the
			// representation directly.
			List<VideoSpeechText> resultList = MediaAnalysisServices.getInstance().searchSpeechText(assetId,
					searchText, session);
			representation.setVideoSpeechTexts(resultList);
			return representation;
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
	}

	/**
	 * Retrieves the DAM media analysis data for a video.
	 * 
	 * @param session
	 *            the security session.
	 * @return a VideoInsightsRepresentation the contained media analysis data
	 */
	public VideoInsightsRepresentation getVideoInsights(AssetIdentifier assetId, VideoInsightRequest insightRequest,
			SecuritySession session) {
		VideoInsightsRepresentation representation = new VideoInsightsRepresentation();
		try {
			VideoInsights insights = MediaAnalysisServices.getInstance().retrieveVideoInsights(assetId, insightRequest,
					session);

			// When no insights exist, an empty representation is returned rather than null or an
			// error.
			if (insights != null) {
				representation.setName(insights.getName());
				representation.setDuration(insights.getDuration());
				representation.setBrands(insights.getBrands());
				representation.setFaces(insights.getFaces());
				representation.setSpeechText(insights.getSpeechText());
				representation.setSentiments(insights.getSentiments());

				// Keywords arrive as a map from term to appearances, and each entry becomes one
				// named collection. A map with keys beach and sunset yields two collections in the
				// map's iteration order. An empty or null map leaves the field unset.
				if (insights.getKeywords() != null && insights.getKeywords().size() > 0) {
					List<VideoAppearanceCollection> collectionList = new ArrayList<VideoAppearanceCollection>(
							insights.getKeywords().size());
					VideoAppearanceCollection collection = null;

					for (String key : insights.getKeywords().keySet()) {
						collection = new VideoAppearanceCollection();
						collection.setName(key);
						collection.setAppearances(insights.getKeywords().get(key));
						collectionList.add(collection);
					}

					representation.setKeywords(collectionList);
				}

				// Labels use the same flattening as keywords, one named collection per map key.
				if (insights.getLabels() != null && insights.getLabels().size() > 0) {
					List<VideoAppearanceCollection> collectionList = new ArrayList<VideoAppearanceCollection>(
							insights.getLabels().size());
					VideoAppearanceCollection collection = null;

					for (String key : insights.getLabels().keySet()) {
						collection = new VideoAppearanceCollection();
						collection.setName(key);
						collection.setAppearances(insights.getLabels().get(key));
						collectionList.add(collection);
					}

					representation.setLabels(collectionList);
				}
			}
			return representation;
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Retrieves the media analysis speech SRT file for a video.
	 * 
	 * @param id
	 *            the video id.
	 * @param userAgent
	 *            a string containing the agent.
	 * @param isCachingEnabled
	 *            indicates if caching is enabled.
	 * @param session
	 *            the security session.
	 * @return a response containg the media analaysis speech SRT file for the
	 *         required video.
	 */
	public Response getVideoSpeechSrtFile(String id, String userAgent, String isCachingEnabled,
			SecuritySession session) {

		log.trace(">>getVideoSpeechSrtFile()");

		AssetIdentifier assetId = new AssetIdentifier(id);
		InputStream inputStream = null;
		Response response = null;
		String contentName = null;
		final String srtExtension = ".srt";

		try {
			ParamValidationUtils.assertParameterNotNull("Asset Id", assetId);
			SRTContentInfo srtContentInfo = MediaAnalysisServices.getInstance().retrieveSpeechSrtContent(assetId,
					session);
			// When there is no SRT content, the request ends with 204 No Content instead of an
			// error.
			if (srtContentInfo == null)
				return Response.noContent().build();
			inputStream = srtContentInfo.getSrtContent();
			// The download name is the file name from the service plus .srt, so interview becomes
			// interview.srt.
			contentName = srtContentInfo.getSrtFileName() + srtExtension;

			// Caching is enabled only for the text true in any letter case; null, blank or any
			// other value such as yes turns it off.
			boolean cacheFlag = StringUtils.isNotBlank(isCachingEnabled) ? (isCachingEnabled.equalsIgnoreCase("true"))
					: false;

			// The stream is handed to the response builder as a generic binary attachment under
			// the name above, together with the cache flag and the user agent.
			response = ResponseBuilderUtils.createResponseWithHeaders(inputStream,
					MediaType.APPLICATION_OCTET_STREAM, contentName, "attachment", cacheFlag,
					userAgent);
		} catch (BaseTeamsException e) {
			// A NOT_ACCESSIBLE error keeps the platform exception's details but is reported as
			// 404; every other platform error becomes 500.
			if (e.getErrorCode() == ErrorCode.COMMON.NOT_ACCESSIBLE) {
				OTMMRestException otmmRestException = new OTMMRestException(e);
				otmmRestException.setStatus(Response.Status.NOT_FOUND);
				throw otmmRestException;
			} else {
				throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
			}
		} catch (Exception e) {
			// Any other failure, including a runtime error while building the response, becomes
			// 500 with the asset id in the message and the cause's message passed along.
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR,
					"Unable to download the srt file from an video with asset id:" + assetId, e.getMessage());
		}

		log.trace(">>getVideoSpeechSrtFile()");
		return response;
	}

	/**
	 * Updates the required video with the provided text for speech.
	 * 
	 * @param assetId
	 *            the video id.
	 * @param videoSpeechText
	 *            the text for speech.
	 * @param session
	 *            the security session.
	 */
	public void updateVideoSpeechText(AssetIdentifier assetId, VideoSpeechText videoSpeechText,
			SecuritySession session) {

		// The service works on lists, so the single entry is wrapped in a new one-element list.
		List<VideoSpeechText> videoSpeechTextList = new ArrayList<VideoSpeechText>();
		videoSpeechTextList.add(videoSpeechText);

		try {
			MediaAnalysisServices.getInstance().updateVideoSpeechText(assetId, videoSpeechTextList, session);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
	}

	/**
	 * Removes the given speech words from the required video.
	 * 
	 * @param assetId
	 *            the video id.
	 * @param videoSpeechText
	 *            the speech words to be removed.
	 * @param session
	 *            the security session.
	 */
	public void deleteVideoSpeechText(AssetIdentifier assetId, VideoSpeechText videoSpeechText,
			SecuritySession session) {

		// Deletion uses the same one-element list form as the update above.
		List<VideoSpeechText> videoSpeechTextList = new ArrayList<VideoSpeechText>();
		videoSpeechTextList.add(videoSpeechText);

		try {
			MediaAnalysisServices.getInstance().deleteVideoSpeechText(assetId, videoSpeechTextList, session);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
	}

	/**
	 * Submits the given asset id for rollover.
	 * 
	 * @param assetId
	 *            the asset id.
	 * @param securitySession
	 */
	public void submitAssetForRollover(AssetIdentifier assetId, SecuritySession securitySession) {
		try {
			// Platform errors keep their details through the wrap. Anything else, including
			// runtime errors, is logged and mapped to the unknown-error key with only its message.
			VideoServices.getInstance().initiateRolloverJob(assetId, securitySession);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		} catch (Throwable t) {
			log.error("Generating rollover content of asset has failed.", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
	}
}
