/*
 * Stand-in for the sign-on server's logging wrapper: Log.Context writes through commons-logging,
 * each message prefixed with the method name the caller gives. Not the library's own code.
 */
package ixos.base.log4j;

import org.apache.commons.logging.LogFactory;

public class Log {

	public static class Context {
		private final org.apache.commons.logging.Log log;

		public Context() {
			String caller = new Throwable().getStackTrace().length > 1 ? new Throwable().getStackTrace()[1].getClassName()
					: Log.class.getName();
			log = LogFactory.getLog(caller);
		}

		public void debug(String method, String message) {
			log.debug(method + ": " + message);
		}

		public void info(String method, String message) {
			log.info(method + ": " + message);
		}

		public void warn(String method, String message) {
			log.warn(method + ": " + message);
		}

		public void error(String method, String message, Throwable cause) {
			log.error(method + ": " + message, cause);
		}

		public boolean enterOn() {
			return log.isTraceEnabled();
		}

		public void enter(String method, String message) {
			log.trace("enter " + method + ": " + message);
		}

		public boolean leaveOn() {
			return log.isTraceEnabled();
		}

		public void leave(String method, Object result) {
			log.trace("leave " + method + ": " + result);
		}
	}
}
