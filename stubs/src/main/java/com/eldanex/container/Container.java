/*
 * Stand-in for the media-management server's container (folder). Not the server's own code.
 */
package com.eldanex.container;

import java.io.Serializable;

public class Container implements Serializable {
	private static final long serialVersionUID = 1L;

	public Container() {
	}
}
