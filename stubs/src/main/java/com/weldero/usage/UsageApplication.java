/*
 * Stand-in for the media-management server's application in which an asset is used. Not the server's own code.
 */
package com.weldero.usage;

import java.io.Serializable;

public class UsageApplication implements Serializable {
	private static final long serialVersionUID = 1L;
}
