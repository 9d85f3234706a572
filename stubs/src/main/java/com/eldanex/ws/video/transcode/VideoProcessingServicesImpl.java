/*
 * Stand-in for the video transcoding device behind its web service VideoProcessingServices. The
 * device is not rebuilt: a transcode "makes" the proxy by copying each source file into the job's
 * output folder (<java.io.tmpdir>/standin-transcode/<job id>, or the setting
 * CONTENT.CONFIG.TRANSCODE_AREA), at once, so a job is COMPLETED (or ERROR when a source file is
 * missing) as soon as it is submitted. Jobs are kept in the stand-in store's table
 * "transcodejobs"; the results go to the media server's assets (preview content, keyframes in
 * "videokeyframes", video data in "videoassetdata"). Not the device's own code.
 */
package com.eldanex.ws.video.transcode;

import com.eldanex.asset.Asset;
import com.eldanex.common.config.ConfigurationUtil;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.video.VideoData;
import com.eldanex.video.VideoKeyframe;
import com.eldanex.video.VideoKeyframeList;
import com.eldanex.video.services.VideoServices;
import com.eldanex.video.transcode.helper.TranscodeStatus;
import com.eldanex.video.transcode.helper.VideoContent;
import com.eldanex.webservices.video.VideoWebServicesImpl;
import com.eldanex.webservices.video.WSVideoData;
import com.eldanex.ws.WebServiceSupport;
import com.eldanex.xfire.exception.OTMMFaultException;

import java.io.File;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Store;

public class VideoProcessingServicesImpl implements VideoProcessingServices {

	/** A transcode job of the device. */
	public static class TranscodeJob {
		private String jobId;
		private String guid;
		private String status;
		private String message;
		private String outputFolder;
		private List<String> outputFiles = new ArrayList<String>();

		public String getJobId() {
			return jobId;
		}

		public String getGuid() {
			return guid;
		}

		public String getStatus() {
			return status;
		}

		public String getMessage() {
			return message;
		}

		public String getOutputFolder() {
			return outputFolder;
		}

		/** The full paths of the files the job made, in the order of its sources. */
		public List<String> getOutputFiles() {
			return outputFiles;
		}
	}

	public static Map<String, TranscodeJob> jobs() {
		return Store.get().table("transcodejobs", TranscodeJob.class, j -> j.getJobId());
	}

	private static TranscodeJob job(String jobId) throws BaseTeamsException {
		TranscodeJob job = jobId == null ? null : jobs().get(jobId.trim());
		if (job == null) {
			throw new BaseTeamsException("message.error.transcode.job-not-found", "No transcode job " + jobId);
		}
		return job;
	}

	private static File transcodeArea() {
		String area = Preferences.getPreference("CONTENT", "CONFIG", "TRANSCODE_AREA");
		return area == null || area.trim().isEmpty() ? new File(System.getProperty("java.io.tmpdir"), "standin-transcode")
				: new File(ConfigurationUtil.expandConfigVariables(area.trim()));
	}

	/** The technical data the device reads off a file: its name, folder, type, size and MIME type. */
	private static VideoData describe(File file) throws BaseTeamsException {
		if (!file.isFile()) {
			throw new BaseTeamsException("message.error.transcode.file-not-found", "No video file " + file);
		}
		VideoData data = new VideoData();
		data.setDigitalEssenceName(file.getName());
		data.setDigitalEssenceLocation(file.getParentFile().getAbsolutePath());
		int dot = file.getName().lastIndexOf('.');
		data.setDigitalEssenceType(dot < 0 ? "" : file.getName().substring(dot + 1).toUpperCase());
		String mimeType = URLConnection.guessContentTypeFromName(file.getName());
		data.setMimeType(mimeType != null ? mimeType : "application/octet-stream");
		data.setFileSize(file.length());
		return data;
	}

	public String getFullVideoPath(String path, String fileName, String userId) throws OTMMFaultException {
		return WebServiceSupport.call(userId, session -> new File(path, fileName).getAbsolutePath());
	}

	public VideoData extractVideoMetadataForTranscode(List<String> filePaths, String guid, String userId) throws OTMMFaultException {
		return WebServiceSupport.call(userId, session -> describe(new File(filePaths.get(0))));
	}

	/** Transcodes the files to the target (guid): the job's output holds "<name>_<guid>.<ext>" of each. */
	public String submitVideoFortranscode(List<String> filePaths, String guid, String additionalTargetProperties, String userId)
			throws OTMMFaultException {
		return WebServiceSupport.call(userId, session -> {
			TranscodeJob job = new TranscodeJob();
			job.jobId = Store.get().newId();
			job.guid = guid;
			File out = new File(transcodeArea(), job.jobId);
			job.outputFolder = out.getAbsolutePath();
			Files.createDirectories(out.toPath());
			job.status = "COMPLETED";
			for (String path : filePaths) {
				File source = new File(path);
				if (!source.isFile()) {
					job.status = "ERROR";
					job.message = "No source file " + path;
					break;
				}
				String name = source.getName();
				int dot = name.lastIndexOf('.');
				File target = new File(out, (dot < 0 ? name : name.substring(0, dot)) + "_" + guid + (dot < 0 ? "" : name.substring(dot)));
				Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				job.outputFiles.add(target.getAbsolutePath());
			}
			jobs().put(job.jobId, job);
			return job.jobId;
		});
	}

	public TranscodeStatus getTranscodeStatus(String jobId, String userId) throws OTMMFaultException {
		return WebServiceSupport.call(userId, session -> {
			TranscodeJob job = job(jobId);
			TranscodeStatus status = new TranscodeStatus();
			status.setJobId(job.jobId);
			status.setStatus(job.status);
			status.setMessage(job.message);
			return status;
		});
	}

	/** Moves the job's output files into the managed directory. */
	public void moveTranscodeResults(String jobId, TeamsIdentifier managedDirectoryId, String userId) throws OTMMFaultException {
		WebServiceSupport.call(userId, session -> {
			TranscodeJob job = job(jobId);
			ManagedDirectory directory = WebServiceSupport.directory(managedDirectoryId);
			List<String> moved = new ArrayList<String>();
			for (String path : job.outputFiles) {
				File target = new File(directory.getFullyQualifiedPath(), new File(path).getName());
				Files.move(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				moved.add(target.getAbsolutePath());
			}
			job.outputFiles = moved;
			job.outputFolder = directory.getFullyQualifiedPath();
			return null;
		});
	}

	private static List<VideoData> outputs(TranscodeJob job, String streamingUrl) throws BaseTeamsException {
		List<VideoData> data = new ArrayList<VideoData>();
		for (String path : job.outputFiles) {
			VideoData one = describe(new File(path));
			if (streamingUrl != null) {
				one.setDigitalEssenceLocation(streamingUrl);
			}
			data.add(one);
		}
		return data;
	}

	public VideoContent retrieveVideoData(String jobId, String assetId, String streamingUrl, String userId) throws OTMMFaultException {
		return WebServiceSupport.call(userId, session -> {
			WebServiceSupport.asset(assetId);
			VideoContent content = new VideoContent();
			content.setAssetId(assetId);
			content.setVideoProxyData(outputs(job(jobId), streamingUrl));
			return content;
		});
	}

	/**
	 * Records the job's first output as the asset's proxy (its preview content) with the given
	 * video data filled in from the output file.
	 */
	public void retrieveAndUpdateVideoData(String jobId, String assetId, String streamingUrl, VideoData videoData, String userId)
			throws OTMMFaultException {
		WebServiceSupport.call(userId, session -> {
			List<VideoData> outputs = outputs(job(jobId), null);
			if (outputs.isEmpty()) {
				throw new BaseTeamsException("message.error.transcode.no-output", "The transcode job " + jobId + " made no file.");
			}
			VideoData output = outputs.get(0);
			WSVideoData data = new WSVideoData();
			data.setDigitalEssenceName(output.getDigitalEssenceName());
			data.setDigitalEssenceLocation(output.getDigitalEssenceLocation());
			data.setDigitalEssenceType(output.getDigitalEssenceType());
			data.setMimeType(output.getMimeType());
			data.setFileSize(output.getFileSize());
			if (videoData != null) {
				data.setAspectRatio(videoData.getAspectRatio());
				data.setAudioCodec(videoData.getAudioCodec());
				data.setBitRate(videoData.getBitRate());
				data.setFrameHeight(videoData.getFrameHeight());
				data.setFrameWidth(videoData.getFrameWidth());
				data.setFrameRate(videoData.getFrameRate());
				data.setVideoCodecName(videoData.getVideoCodecName());
			}
			new VideoWebServicesImpl().registerDefaultProxy(assetId, data, streamingUrl, false, userId, false);
			return null;
		});
	}

	public VideoData retrieveProxy(String jobId, String assetId, String userId) throws OTMMFaultException {
		return WebServiceSupport.call(userId, session -> {
			WebServiceSupport.asset(assetId);
			List<VideoData> outputs = outputs(job(jobId), null);
			if (outputs.isEmpty()) {
				throw new BaseTeamsException("message.error.transcode.no-output", "The transcode job " + jobId + " made no file.");
			}
			return outputs.get(0);
		});
	}

	/** Stores one keyframe per output file of the job (numbered from 1) as the asset's keyframes. */
	public VideoKeyframeList retrieveKeyframe(String jobId, String assetId, String userId) throws OTMMFaultException {
		return WebServiceSupport.call(userId, session -> {
			Asset asset = WebServiceSupport.asset(assetId);
			TranscodeJob job = job(jobId);
			VideoKeyframeList list = new VideoKeyframeList();
			int number = 1;
			for (String path : job.outputFiles) {
				VideoKeyframe keyframe = new VideoKeyframe();
				keyframe.setAssetId(asset.getAssetId());
				keyframe.setKeyframeNumber(number++);
				keyframe.setTimeOffset(0L);
				keyframe.setUrl(new File(path).toURI().toString());
				VideoServices.keyframes().put(asset.getAssetId().asString() + "|" + keyframe.getKeyframeNumber(), keyframe);
				list.getKeyframes().add(keyframe);
			}
			return list;
		});
	}
}
