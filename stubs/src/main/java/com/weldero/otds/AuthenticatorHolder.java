/*
 * Stand-in for the directory server client's holder of the authenticator (the impersonating
 * resource's credentials) used when asking a ticket for another user; the stand-in directory
 * server asks for none, so it holds nothing. Not the directory server's own code.
 */
package com.weldero.otds;

public class AuthenticatorHolder {
}
