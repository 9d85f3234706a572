/*
 * Stand-in for the media-management server's parameter definition of a report. Not the server's
 * own code.
 */
package com.eldanex.report;

import java.io.Serializable;

public class ReportParameters implements Serializable {
	private static final long serialVersionUID = 1L;
}
