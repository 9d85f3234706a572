/*
 * Stand-in for the directory server's basic client: it signs users in at the directory server's
 * URL. It talks plain HTTP to the stand-in directory server (standin.DirectoryServer); a server
 * that cannot be reached gives an OtdsException caused by the ConnectException, a refusal one
 * with the server's error code. Not the directory server's own code.
 */
package com.weldero.otds.client;

import com.weldero.otds.OtdsException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OtdsBasicClient {
	private final String otdsUrl;

	public OtdsBasicClient(String otdsUrl) {
		this.otdsUrl = otdsUrl;
	}

	/** A ticket for the user, or an OtdsException when the credentials are refused. */
	public String authenticateCredentials(String userName, String password) throws OtdsException, IOException {
		return call("POST", "/authentication", null, Map.of("user_name", userName, "password", password));
	}

	/**
	 * Sends one request and returns the answer's body; an answer other than 2xx is an
	 * OtdsException with the code of the header X-Otds-Error (0 if none).
	 */
	protected String call(String method, String path, Map<String, String> headers, Map<String, String> form)
			throws OtdsException, IOException {
		HttpURLConnection connection;
		try {
			connection = (HttpURLConnection) new URL(otdsUrl + path).openConnection();
			connection.setRequestMethod(method);
			if (headers != null) {
				headers.forEach(connection::setRequestProperty);
			}
			if (form != null) {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> e : form.entrySet()) {
					if (e.getValue() != null) {
						body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
								.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
					}
				}
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = connection.getResponseCode();
			String answer = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
			if (status / 100 != 2) {
				String code = connection.getHeaderField("X-Otds-Error");
				throw new OtdsException("The directory server answered " + status + ": " + answer,
						code == null ? 0 : Integer.parseUnsignedInt(code.replace("0x", ""), 16), null);
			}
			return answer;
		} catch (ConnectException e) {
			throw new OtdsException("The directory server at " + otdsUrl + " cannot be reached.", 0, e);
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			stream.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	protected static String encode(String text) {
		return URLEncoder.encode(String.valueOf(text), StandardCharsets.UTF_8);
	}

	/** The answer's non-empty lines. */
	protected static List<String> lines(String answer) {
		List<String> lines = new ArrayList<String>();
		for (String line : answer.split("\n")) {
			if (!line.isEmpty()) {
				lines.add(line);
			}
		}
		return lines;
	}
}
