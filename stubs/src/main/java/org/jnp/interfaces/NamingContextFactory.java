/*
 * Stand-in for the JBoss naming client's context factory (the "jnp" naming service, not served by
 * Maven Central). The context it makes looks names up in the JDK RMI registry at the address of the
 * provider URL jnp://host:port, where the BPM server's stand-in binds its remote service; an
 * address that does not answer gives a CommunicationException, a name not bound there a
 * NameNotFoundException. Only lookup and close are offered. Not the JBoss naming code.
 */
package org.jnp.interfaces;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class NamingContextFactory implements InitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		final Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
		Object url = env.get(Context.PROVIDER_URL);
		String address = url == null ? "127.0.0.1:1099" : url.toString();
		if (address.startsWith("jnp://")) {
			address = address.substring("jnp://".length());
		}
		if (address.endsWith("/")) {
			address = address.substring(0, address.length() - 1);
		}
		int colon = address.lastIndexOf(':');
		final String host = colon < 0 ? address : address.substring(0, colon);
		final int port;
		try {
			port = colon < 0 ? 1099 : Integer.parseInt(address.substring(colon + 1));
		} catch (NumberFormatException e) {
			NamingException ne = new CommunicationException("Not a naming address: " + url);
			ne.setRootCause(e);
			throw ne;
		}
		return (Context) Proxy.newProxyInstance(NamingContextFactory.class.getClassLoader(),
				new Class<?>[] { Context.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "lookup":
						return lookup(host, port, String.valueOf(args[0]));
					case "close":
						return null;
					case "getEnvironment":
						return env;
					case "toString":
						return "jnp://" + host + ":" + port;
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						throw new OperationNotSupportedException(method.getName() + " is not offered by this naming context.");
					}
				});
	}

	private static Object lookup(String host, int port, String name) throws NamingException {
		try {
			return LocateRegistry.getRegistry(host, port).lookup(name);
		} catch (NotBoundException e) {
			NameNotFoundException ne = new NameNotFoundException(name + " is not bound at " + host + ":" + port);
			ne.setRootCause(e);
			throw ne;
		} catch (RemoteException e) {
			CommunicationException ne = new CommunicationException("Unable to reach the naming service at " + host + ":"
					+ port);
			ne.setRootCause(e);
			throw ne;
		}
	}
}
