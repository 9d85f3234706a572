/*
 * Stand-in for the media-management server's answer of the generative-AI image prediction service. Not the server's own code.
 */
package com.weldero.mediaanalysis.generativeai;

import java.io.Serializable;

public class PredictImageResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
