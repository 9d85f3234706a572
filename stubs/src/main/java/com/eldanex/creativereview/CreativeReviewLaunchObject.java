/*
 * Stand-in for the media-management server's launch information of a review session in the outside
 * review viewer: the session id, the URL that opens the viewer and the assets it shows. The viewer
 * itself is an outside service and is not rebuilt. Not the server's own code.
 */
package com.eldanex.creativereview;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class CreativeReviewLaunchObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sessionId;
	private String launchUrl;
	private List<String> assetIds;

	public CreativeReviewLaunchObject() {
	}

	/** A new session of the viewer on these assets. */
	public static CreativeReviewLaunchObject newSession(List<String> assetIds) {
		CreativeReviewLaunchObject launch = new CreativeReviewLaunchObject();
		launch.setSessionId(UUID.randomUUID().toString());
		launch.setLaunchUrl("/review-viewer/sessions/" + launch.getSessionId());
		launch.setAssetIds(assetIds);
		return launch;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLaunchUrl() {
		return launchUrl;
	}

	public void setLaunchUrl(String launchUrl) {
		this.launchUrl = launchUrl;
	}

	public List<String> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<String> assetIds) {
		this.assetIds = assetIds;
	}
}
