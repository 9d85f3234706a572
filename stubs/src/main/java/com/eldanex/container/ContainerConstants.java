/*
 * Stand-in for the media-management server's folder constants: which kinds of children a
 * folder's child count covers. Not the server's own code.
 */
package com.eldanex.container;

public class ContainerConstants {

	public enum ChildType {
		ASSETS,
		CONTAINERS,
		ASSETS_AND_CONTAINERS
	}

	private ContainerConstants() {
	}
}
