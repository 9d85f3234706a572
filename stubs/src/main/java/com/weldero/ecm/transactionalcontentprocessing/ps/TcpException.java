/*
 * Stand-in for the fault data that the BPM server's process web service sends with a failed
 * call: fault code, message and named parameters. A plain bean. Not the BPM server's own code.
 */
package com.weldero.ecm.transactionalcontentprocessing.ps;

import java.util.ArrayList;
import java.util.List;

public class TcpException {
	private String faultCode;
	private String message;
	private final Parameters parameters = new Parameters();

	public TcpException(String faultCode, String message) {
		this.faultCode = faultCode;
		this.message = message;
	}

	public String getFaultCode() {
		return faultCode;
	}

	public String getMessage() {
		return message;
	}

	public Parameters getParameters() {
		return parameters;
	}

	public static class Parameters {
		private final List<Entry> entry = new ArrayList<Entry>();

		public List<Entry> getEntry() {
			return entry;
		}

		public static class Entry {
			private final String key;
			private final String value;

			public Entry(String key, String value) {
				this.key = key;
				this.value = value;
			}

			public String getKey() {
				return key;
			}

			public String getValue() {
				return value;
			}
		}
	}
}
