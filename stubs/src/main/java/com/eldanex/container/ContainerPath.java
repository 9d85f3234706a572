/*
 * Stand-in for the media-management server's container path: one path of folders leading to an asset. Not the server's own code.
 */
package com.eldanex.container;

import java.io.Serializable;

public class ContainerPath implements Serializable {
	private static final long serialVersionUID = 1L;

	public ContainerPath() {
	}
}
