/*
 * Stand-in for the media-management server's older checked exception (its database layer throws
 * it), with a debug message. Not the server's own code.
 */
package ttsg_teams.common.common;

public class TeamsException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String debugMessage;

	public TeamsException(String debugMessage, Throwable cause) {
		super(debugMessage, cause);
		this.debugMessage = debugMessage;
	}

	public String getDebugMessage() {
		return debugMessage;
	}
}
