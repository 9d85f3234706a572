/*
 * Looks up the remote process service over JNDI and keeps one shared naming context for the last
 * server and port it was asked for. Every lookup goes through the synchronized
 * getProcessServiceInstance, which gets its context from getInitialContext. That context is reused
 * while server and port match; otherwise the old one is closed and replaced. BpmContext builds its
 * InitialContext lazily on first request.
 */
package com.weldero.mediamanager.bpm.server;

import com.weldero.ecm.bpm.service.IProcessServiceRemote;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class for connecting to the BPM Server
 * 
 *
 */
public class OpenTextBPMServerConnector {
	
	/**
	 * Shared naming context for the most recent server and port; it is read and replaced only
	 * inside the synchronized lookup path.
	 */
	private static BpmContext _bpmContext = null;
	
	//last retrieved instance of the process service
	private static IProcessServiceRemote ProcessServiceInstance = null;
	
    /** Log. */
    private static final Log LOG = LogFactory.getLog(OpenTextBPMServerConnector.class);
	
	/**
	 * Retrieve instance of the process service from server
	 * @return
	 */
	public static synchronized IProcessServiceRemote getProcessServiceInstance(String server, String port) throws NamingException
	{
		// May close and rebuild the shared context if server or port differs from the previous
		// call.
		InitialContext ic = getInitialContext(server, port);
		LOG.debug("Retrieve InitialContext from "+server+":"+port);
		// Every call does a fresh JNDI lookup; the context is reused, the service reference is
		// not.
		ProcessServiceInstance = (IProcessServiceRemote)ic.lookup("IProcessService-remote");
		LOG.debug("connected to:"+ProcessServiceInstance.getSystemName());
		return ProcessServiceInstance;
	}
	
	private static InitialContext getInitialContext(String server, String port) throws NamingException
	{ 
		// A context whose stored server or port is null always counts as changed, so it is rebuilt
		// on every call.
		if (_bpmContext==null || serverChanged(_bpmContext,server) || portChanged(_bpmContext,port))
		{
			if (_bpmContext!=null && _bpmContext.initialContext!=null)
			{
				try {
					// A failure while closing the old context is logged and does not stop the new
					// context from being built.
					_bpmContext.initialContext.close();
				} catch (NamingException e) {
					LOG.warn("Could not close previous InitialContext", e);
				}
			}
			_bpmContext = new BpmContext(server,port);
		}
		
		return _bpmContext.getInitialContext();
	}
	
	//encapsulate the server address Strings and InitialContext
	static class BpmContext
	{
		InitialContext initialContext = null;
		String server = null;
		String port = null;
		
		public BpmContext(String server, String port)
		{
			this.server = server;
			this.port = port;
		}
		
		public InitialContext getInitialContext() throws NamingException
		{
			if (this.initialContext==null)
			{
				String webServerUrl = null;
				if(port!=null && port.equals("")){
					webServerUrl = server;
				}else{
					webServerUrl = "jnp://" + server + ":" + port;
				}
		        // Uses the JBoss JNP naming factory, so the matching client classes must be on the
		        // classpath.
		        final Hashtable env = new Hashtable();
		        env.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
		        env.put("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
		        env.put("java.naming.provider.url", webServerUrl);
				initialContext = new InitialContext(env);
			}
			return initialContext;
		}
		
		public String getServer()
		{
			return this.server;
		}
		
		public String getPort()
		{
			return this.port;
		}
	}
	
	/**
	 * Determine if the server is different to bpmContext
	 * @param bpmContext
	 * @return
	 */
	static boolean serverChanged(BpmContext bpmContext, String server)
	{
		// True for a null context, a null stored server, or any mismatch; for example, stored "a"
		// against "b" gives true.
		boolean result = (bpmContext==null ||
					bpmContext.getServer() ==null ||
					bpmContext.getServer().equals(server)==false);
		return result;
	}

	/**
	 * Determine if the port is different to bpmContext
	 * @param bpmContext
	 * @return
	 */
	static boolean portChanged(BpmContext bpmContext, String port)
	{
		// Same test as serverChanged, applied to the port.
		boolean result = (bpmContext==null ||
					bpmContext.getPort() ==null ||
				    bpmContext.getPort().equals(port)==false);
		return result;
	}
	
}
