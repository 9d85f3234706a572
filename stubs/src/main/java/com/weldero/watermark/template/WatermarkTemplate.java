/*
 * Stand-in for the media-management server's watermark template. Not the server's own code.
 */
package com.weldero.watermark.template;

import java.io.Serializable;

public class WatermarkTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
}
