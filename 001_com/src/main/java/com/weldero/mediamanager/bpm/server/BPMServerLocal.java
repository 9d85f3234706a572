package com.weldero.mediamanager.bpm.server;

import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessStepId;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.service.IProcessService;
import com.weldero.ecm.bpm.service.IProcessServiceBase;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.user.AccessTokenWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Implementation for retrieving process data by talking to a local
 * BPM process service.
 */
public class BPMServerLocal extends BaseBPMServer {
    private IProcessService processService;
	
	/**
	 * @param processService The IProcessService to use for calling into the BPM Service.
	 */
    public BPMServerLocal(IProcessService processService, AccessTokenWrapper accessTokenWrapper) {
        // The wrapper supplies the access token passed on every service call.
        super(accessTokenWrapper);
        this.processService = processService;
    }

    @Override
    protected IProcessServiceBase getProcessService() throws BpmConnectionException {
        return processService;
    }

    /**
	 * This function will save information in BPM for a Process Step and its corresponding Process Instance.
	 * @param processStepId the process step identifier used to to reference the assoicated Process Instance
	 * @param objectContainer the information to store for this object
	 */
	@Override
	protected void saveObjectContainer(ProcessStepId processStepId, IBPMContainer objectContainer) throws BpmException, BpmConnectionException {
		String processStepIdString = processStepId.getId();
		// Data is stored on the step under the fixed "MediaManager" data object. The other
		// overload lets the caller name the data object.
		processService.setObject(getAccessTokenWrapper().getAccessToken(), processStepIdString, "MediaManager", "", objectContainer, null, null);
	}
	
	/**
	 * This function will save information in BPM for a Process Step and its corresponding Process Instance.
	 * @param dataObjectId the data object to store the information under
	 * @param processStepId the process step identifier used to to reference the assoicated Process Instance
	 * @param objectContainer the information to store for this object
	 */
	@Override
	protected void saveObjectContainer(String dataObjectId, ProcessStepId processStepId, IBPMContainer objectContainer) throws BpmException, BpmConnectionException {
		String processStepIdString = processStepId.getId();
		processService.setObject(getAccessTokenWrapper().getAccessToken(), processStepIdString, dataObjectId, "", objectContainer, null, null);
	}
	
	/**
	 * Upload the process definition to BPM with the contents of the given file.
	 * @param file the process definition xml file.
	 * @return the ProcessDefintionId returned by BPM
	 * @throws BpmException
	 * @throws BpmConnectionException
	 */
	@Override
	public ProcessDefinitionId uploadProcessDefinition(File file) throws BpmException, BpmConnectionException {
		try {
			// A missing file surfaces to callers as a BpmException wrapping the
			// FileNotFoundException.
			InputStream is = new FileInputStream(file);
			try {
				String processDefinitionId = processService.uploadProcessClass(getAccessTokenWrapper().getAccessToken(), is);
				return new ProcessDefinitionId(processDefinitionId);
			} finally {
				IOUtils.closeQuietly(is);
			}
		} catch (FileNotFoundException e) {
			throw new BpmException(e);
		}
	}

	@Override
	public String getBPMWebUrl(ProcessStepId processStepId) throws BpmConnectionException, BpmException {
		// Builds an autologin link to the BPM web client on localhost. The access token and step
		// id are appended exactly as they are, with fixed CLS and CR flags.
		StringBuilder urlStringBuilder = new StringBuilder();
        urlStringBuilder.append("http://");
        urlStringBuilder.append("localhost");
        urlStringBuilder.append("/bpmweb/autologin.aspx?");
        urlStringBuilder.append("accessToken=");
        urlStringBuilder.append(this.getAccessTokenWrapper().getAccessToken());
        urlStringBuilder.append("&WIID=");
        urlStringBuilder.append(processStepId.getId());
        urlStringBuilder.append("&CLS=1");
        urlStringBuilder.append("&CR=0");
        return urlStringBuilder.toString();
	}
}
