/*
 * Stand-in for the directory server's reason attached to an accepted sign-in. Not the directory
 * server's own code.
 */
package com.weldero.otds.client;

public enum Reason {
	NONE, PASSWORD_EXPIRING, CHANGE_AFTER_RESET
}
