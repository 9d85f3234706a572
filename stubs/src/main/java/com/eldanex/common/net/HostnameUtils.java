/*
 * Stand-in for the media-management server's client-address helpers: a value forwarded by a proxy
 * (the first entry of its comma-separated list) wins over the direct peer's. Not the server's own code.
 */
package com.eldanex.common.net;

public final class HostnameUtils {
	private HostnameUtils() {
	}

	private static String firstForwarded(String forwarded, String direct) {
		if (forwarded != null && !forwarded.trim().isEmpty()) {
			return forwarded.split(",")[0].trim();
		}
		return direct;
	}

	public static String getHostName(String forwardedHost, String remoteHost) {
		return firstForwarded(forwardedHost, remoteHost);
	}

	public static String getIpAddress(String forwardedFor, String remoteAddress) {
		return firstForwarded(forwardedFor, remoteAddress);
	}
}
