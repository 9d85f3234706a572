/*
 * Stand-in for the media-management server's answer to a publish job request. Not the server's own code.
 */
package com.eldanex.publish;

import java.io.Serializable;

public class PublishJobResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
