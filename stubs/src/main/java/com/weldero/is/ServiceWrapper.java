/*
 * Stand-in for the media-management server's description of an integration service. Not the server's own code.
 */
package com.weldero.is;

import java.io.Serializable;

public class ServiceWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
}
