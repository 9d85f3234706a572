/*
 * Stand-in for the BPM server's user web service ("UserService") as its JAX-WS client sees it.
 * The port keeps its request context (see standin.SoapPort). authenticate accepts only the BPM
 * server's internal account of the settings BPM.LOGIN.* and refuses a wrong password; validate
 * takes any non-empty ticket (the directory-server stand-in signs none to check). Each accepted
 * call issues a new access token. Not the BPM server's own code.
 */
package com.weldero.ecm.transactionalcontentprocessing.user;

import com.eldanex.common.prefs.Preferences;

import java.net.URL;
import java.util.UUID;

import javax.xml.namespace.QName;

import standin.SoapPort;

public class UserService {

	public UserService(URL wsdlLocation, QName serviceName) {
	}

	public User getUserPort() {
		return new UserPort();
	}

	private static class UserPort extends SoapPort implements User {

		@Override
		public String validate(String ticket) {
			if (ticket == null || ticket.isEmpty()) {
				throw new IllegalArgumentException("Invalid ticket");
			}
			return newToken();
		}

		@Override
		public String authenticate(String loginName, String password, String domain) {
			if (loginName == null || !loginName.equals(Preferences.getPreference("BPM", "LOGIN", "LOGIN_NAME"))
					|| password == null || !password.equals(Preferences.getPreference("BPM", "LOGIN", "PASSWORD"))
					|| domain == null || !domain.equals(Preferences.getPreference("BPM", "LOGIN", "DOMAIN"))) {
				throw new IllegalArgumentException("Authentication failed for " + loginName);
			}
			return newToken();
		}

		private String newToken() {
			return "bpm-" + UUID.randomUUID();
		}
	}
}
