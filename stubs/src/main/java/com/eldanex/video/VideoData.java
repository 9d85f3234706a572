/*
 * Stand-in for the media-management server's technical data of a video asset. A plain bean: the BPM process context carries it as XML,
 * and the video transcoding web services send it. Not the server's own code.
 */
package com.eldanex.video;

@javax.xml.bind.annotation.XmlType
public class VideoData implements java.io.Serializable {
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
	private String startSmpte;
	private String endSmpte;

	public VideoData() {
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

	public String getStartSmpte() {
		return startSmpte;
	}

	public void setStartSmpte(String startSmpte) {
		this.startSmpte = startSmpte;
	}

	public String getEndSmpte() {
		return endSmpte;
	}

	public void setEndSmpte(String endSmpte) {
		this.endSmpte = endSmpte;
	}
}
