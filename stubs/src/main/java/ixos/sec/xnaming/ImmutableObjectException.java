/*
 * Stand-in for the sign-on server's directory error for an entry that may not be changed. Not the
 * library's own code.
 */
package ixos.sec.xnaming;

import javax.naming.NamingException;

public class ImmutableObjectException extends NamingException {
	private static final long serialVersionUID = 1L;

	public ImmutableObjectException(String explanation) {
		super(explanation);
	}
}
