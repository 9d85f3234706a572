package ttsg_teams.common.TPrefJApi;

/**
 * Stand-in for the media-management server's native settings API. The project only declares a
 * field of this type; settings are read through com.eldanex.common.prefs.Preferences.
 */
public class TPrefJApi {
}
