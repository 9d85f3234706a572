/*
 * Stand-in for the media-management server's category of asset usages. Not the server's own code.
 */
package com.weldero.usage;

import java.io.Serializable;

public class UsageCategory implements Serializable {
	private static final long serialVersionUID = 1L;
}
