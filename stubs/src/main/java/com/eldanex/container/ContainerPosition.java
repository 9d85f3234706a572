/*
 * Stand-in for the media-management server's position of new children in a folder: after all
 * children (LAST), at a numbered place (Absolute, 0 is the first), or before or after an existing
 * child (Relative). Not the server's own code.
 */
package com.eldanex.container;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public abstract class ContainerPosition implements Serializable {
	private static final long serialVersionUID = 1L;

	/** After all existing children. */
	public static final ContainerPosition LAST = new ContainerPosition() {
		private static final long serialVersionUID = 1L;
	};

	public static class Absolute extends ContainerPosition {
		private static final long serialVersionUID = 1L;

		private final long position;

		public Absolute(long position) {
			this.position = position;
		}

		public long getPosition() {
			return position;
		}
	}

	public static class Relative extends ContainerPosition {
		private static final long serialVersionUID = 1L;

		public enum Position {
			BEFORE, AFTER
		}

		private final TeamsIdentifier relativeTo;
		private final Position position;

		public Relative(TeamsIdentifier relativeTo, Position position) {
			this.relativeTo = relativeTo;
			this.position = position;
		}

		public TeamsIdentifier getRelativeTo() {
			return relativeTo;
		}

		public Position getPosition() {
			return position;
		}
	}
}
