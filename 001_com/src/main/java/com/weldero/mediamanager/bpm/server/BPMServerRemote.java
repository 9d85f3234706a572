/*
 * Talks to a remote BPM process service on one server and port, and passes the access token held
 * by the base class on every call. On first use, getProcessService looks the service up through
 * OpenTextBPMServerConnector and caches it on this instance. The save and upload methods then go
 * through that cached service. The two saveObjectContainer overloads store a container on a work
 * item under a data object id, and uploadProcessDefinition sends a file's bytes as a new process
 * class. getBPMWebUrl builds a browser link that logs in with the URL-encoded token and opens the
 * given work item.
 */
package com.weldero.mediamanager.bpm.server;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessStepId;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.exception.ObjectNotFoundException;
import com.weldero.ecm.bpm.service.IProcessServiceBase;
import com.weldero.ecm.bpm.service.IProcessServiceRemote;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.user.AccessTokenWrapper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.naming.NamingException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BPM Server Remote implementation
 * 
 *
 */
public class BPMServerRemote extends BaseBPMServer {

	/** Log. */
    private static final Log LOG = LogFactory.getLog(BPMServerRemote.class);

	/**Server name **/
	private String server;
	private String port;

	/**
	 * Remote service cached by getProcessService; it stays null until the first call that needs it
	 * and is then reused for this instance's lifetime.
	 */
	private IProcessServiceRemote processServiceRemote;
	
	
	/**
	 * Instantiate with authenication details.
	 * @param server
	 * @param port
	 * @param userName
	 * @param password
	 * @param userDomain
	 */
	public BPMServerRemote(String server, String port, String userName, String password, String userDomain)
	{
		super(userName, password, userDomain);
		this.server = server;
		this.port = port;
	}
	
	/**
	 * Instantiate with accessTokenWrapper.
	 * @param accessTokenWrapper
	 * @param server
	 * @param port
	 */
	public BPMServerRemote(AccessTokenWrapper accessTokenWrapper, String server, String port) throws BpmAuthenticationException
	{
		super(accessTokenWrapper);
		this.server = server;
		this.port = port;
	}
	@Override
	protected void saveObjectContainer(ProcessStepId processStepId, 
			IBPMContainer objectContainer) throws BpmException, BpmConnectionException{
		String processStepIdString = processStepId.getId();
		// getProcessService also connects on first use, so this line can throw
		// BpmConnectionException before anything is saved.
		IProcessServiceRemote processServiceRemote = (IProcessServiceRemote)getProcessService();
		LOG.debug("Saving Object Container for Work Item "+processStepIdString);
		try{
			// Stores the container under the fixed data object id "MediaManager"; the other
			// overload does the same with a caller-supplied id.
			processServiceRemote.setObject(getAccessTokenWrapper().getAccessToken(), processStepIdString, 
					"MediaManager", "", objectContainer, null, null);
		}catch(ObjectNotFoundException onfe){
			// A missing work item is only logged, not rethrown, so the caller carries on as if the
			// save succeeded.
			LOG.warn("Unable to save process context data to process work item: "+processStepIdString);
		}
	}
	
	@Override
	protected void saveObjectContainer(String dataObjectid, ProcessStepId processStepId, 
			IBPMContainer objectContainer) throws BpmException, BpmConnectionException{
		String processStepIdString = processStepId.getId();

		IProcessServiceRemote processServiceRemote = (IProcessServiceRemote)getProcessService();
		LOG.debug("Saving Object Container for Work Item "+processStepIdString);
		try{

			// Same call as the "MediaManager" overload, but the container is stored under
			// dataObjectid.
			processServiceRemote.setObject(getAccessTokenWrapper().getAccessToken(), processStepIdString, 
					dataObjectid, "", objectContainer, null, null);
		}catch(ObjectNotFoundException onfe){
			LOG.warn("Unable to save process context data to process work item: "+processStepIdString);
		}
	}

	@Override
	protected IProcessServiceBase getProcessService() throws BpmConnectionException
	{
		// Looks the service up only once per instance; later calls return the cached reference
		// without checking that the connection is still alive.
		if(processServiceRemote == null)
		{
			try{
				processServiceRemote = OpenTextBPMServerConnector.getProcessServiceInstance(server, port);
			}catch(NamingException ne)
			{
				// Turns the naming failure into a BpmConnectionException with a message key and
				// keeps the original as the cause; the field stays null, so the next call tries
				// again.
				throw new BpmConnectionException("message.error.bpm.cannot-connect-process-server", "Connection error", ne);
			}
		}
		return processServiceRemote;
	}
	
	@Override
	public ProcessDefinitionId uploadProcessDefinition(File file) throws BpmException, BpmConnectionException
	{
		byte[] bytes = null;
		try
		{
			// Reads the whole file into memory; a read failure becomes the BpmException below.
			bytes = FileUtils.readFileToByteArray(file);
			// The server returns the new definition's id as a string, which is wrapped as a
			// ProcessDefinitionId.
			String processDefinitionId = ((IProcessServiceRemote)getProcessService()).uploadProcessClass(getAccessTokenWrapper().getAccessToken(), bytes);
			return new ProcessDefinitionId(processDefinitionId);
		}catch(IOException ioe)
		{
			throw new BpmException(ioe);
		}
	}
	
	/**
	 * Retrieve the URL used to launch BPM Web Client at a specific Step
	 * @param processStepId
	 * @return
	 * @throws BpmConnectionException
	 * @throws BpmException
	 */
	@Override
	public String getBPMWebUrl(ProcessStepId processStepId) throws BpmConnectionException, BpmException{
		
		String autologinPage = "/bpmweb/autologin.aspx";		
		StringBuilder urlStringBuilder = new StringBuilder();
		urlStringBuilder.append("http://").append(server);
		urlStringBuilder.append(autologinPage).append("?");
		urlStringBuilder.append("accessToken=");
		
		
		final String accessToken = getAccessTokenWrapper().getAccessToken();
        String encodedAccessToken;
		try {
			// URL-encodes the token so characters such as '+', '/' or '=' don't break the query
			// string.
			encodedAccessToken = URLEncoder.encode(accessToken, "UTF-8");
			urlStringBuilder.append(encodedAccessToken);
		} catch (UnsupportedEncodingException e) {
			// Returns this text in place of a URL, so callers get a String back either way.
			return "Failed to encode access token";
		}
		
		
		// The work item id is appended without encoding.
		urlStringBuilder.append("&WIID=");
		urlStringBuilder.append(processStepId.getId());
		urlStringBuilder.append("&CLS=1");
		urlStringBuilder.append("&CR=0");
		
		return urlStringBuilder.toString();
			
	}
	

}
