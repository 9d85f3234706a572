/*
 * Stand-in for the port interface of the BPM server's user web service ("UserService"): it turns
 * a directory-server ticket, or an internal user's login, into a BPM access token. Not the BPM
 * server's own code.
 */
package com.weldero.ecm.transactionalcontentprocessing.user;

public interface User {

	String validate(String ticket);

	String authenticate(String loginName, String password, String domain);
}
