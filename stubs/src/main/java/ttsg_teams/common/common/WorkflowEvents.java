/*
 * Stand-in for the media-management server's ids of workflow events. Not the server's own code.
 */
package ttsg_teams.common.common;

import com.eldanex.entity.TeamsIdentifier;

public final class WorkflowEvents {
	public static final TeamsIdentifier ASSET_EXPORTED_EVENT_ID = new TeamsIdentifier("ARTESIA.EVENT.ASSET.EXPORTED");
	public static final TeamsIdentifier ASSET_PLACED_EVENT_ID = new TeamsIdentifier("ARTESIA.EVENT.ASSET.PLACED");
	public static final TeamsIdentifier ASSET_PLACEMENT_REMOVED_EVENT_ID = new TeamsIdentifier(
			"ARTESIA.EVENT.ASSET.PLACEMENT_REMOVED");

	private WorkflowEvents() {
	}
}
