/*
 * Stand-in for the media-management server's video data as its video asset web services
 * (VideoWebServices) receive it: the technical data of a video proxy and the streaming base url.
 * Not the server's own code.
 */
package com.eldanex.webservices.video;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class WSVideoData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String aspectRatio;
	private String audioCodec;
	private String audioProfileName;
	private int audioSampleRate;
	private int audioSampleSize;
	private long bitRate;
	private String digitalEssenceLocation;
	private String digitalEssenceName;
	private String digitalEssenceType;
	private long fileSize;
	private int frameHeight;
	private double frameRate;
	private int frameWidth;
	private String videoCodecName;
	private String mimeType;
	private int numAudioTracks;
	private String baseUrl;

	public WSVideoData() {
	}

	public String getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(String aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public String getAudioCodec() {
		return audioCodec;
	}

	public void setAudioCodec(String audioCodec) {
		this.audioCodec = audioCodec;
	}

	public String getAudioProfileName() {
		return audioProfileName;
	}

	public void setAudioProfileName(String audioProfileName) {
		this.audioProfileName = audioProfileName;
	}

	public int getAudioSampleRate() {
		return audioSampleRate;
	}

	public void setAudioSampleRate(int audioSampleRate) {
		this.audioSampleRate = audioSampleRate;
	}

	public int getAudioSampleSize() {
		return audioSampleSize;
	}

	public void setAudioSampleSize(int audioSampleSize) {
		this.audioSampleSize = audioSampleSize;
	}

	public long getBitRate() {
		return bitRate;
	}

	public void setBitRate(long bitRate) {
		this.bitRate = bitRate;
	}

	public String getDigitalEssenceLocation() {
		return digitalEssenceLocation;
	}

	public void setDigitalEssenceLocation(String digitalEssenceLocation) {
		this.digitalEssenceLocation = digitalEssenceLocation;
	}

	public String getDigitalEssenceName() {
		return digitalEssenceName;
	}

	public void setDigitalEssenceName(String digitalEssenceName) {
		this.digitalEssenceName = digitalEssenceName;
	}

	public String getDigitalEssenceType() {
		return digitalEssenceType;
	}

	public void setDigitalEssenceType(String digitalEssenceType) {
		this.digitalEssenceType = digitalEssenceType;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}

	public double getFrameRate() {
		return frameRate;
	}

	public void setFrameRate(double frameRate) {
		this.frameRate = frameRate;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

	public String getVideoCodecName() {
		return videoCodecName;
	}

	public void setVideoCodecName(String videoCodecName) {
		this.videoCodecName = videoCodecName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public int getNumAudioTracks() {
		return numAudioTracks;
	}

	public void setNumAudioTracks(int numAudioTracks) {
		this.numAudioTracks = numAudioTracks;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
