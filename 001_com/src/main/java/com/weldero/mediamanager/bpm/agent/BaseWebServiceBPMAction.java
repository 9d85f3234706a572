/*
 * Base for BPM actions that call remote web services. It registers server URL and user properties,
 * picks the user for the call, and delegates to the subclass's executeWebServiceWorkItem. Failures
 * are translated into process data status entries and BaseTeamsException. Service proxies are
 * built from the configured server URL on first request and cached on the action instance.
 * throwBaseTeamsException converts fault types from web service calls into BaseTeamsException with
 * a message id and detail text.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.webservices.client.VideoWebServicesClient;
import com.eldanex.ws.EldanexWebServices;
import com.eldanex.ws.ManagedDirectoryWebServices;
import com.eldanex.xfire.exception.OTMMFaultException;
import com.eldanex.xfire.fault.FaultDetail;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.BaseProcessContextMarshaller;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

import org.apache.axis.AxisFault;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

public abstract class BaseWebServiceBPMAction extends BaseBPMAction {

	private static final Log log = LogFactory.getLog(BaseWebServiceBPMAction.class);
	/**
	 * Each proxy is cached after its first creation, and the setters below replace the cached
	 * instance.
	 */
	private EldanexWebServices eldanexWebServices;
	private VideoWebServicesClient videoWebServices;
	private ManagedDirectoryWebServices managedDirectoryServices;
	public static final String WEB_SERVICES_URL = "Web Services Server";
	protected static final String WEB_SERVICE_USER = "Web Service User";
	
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {		
		super.initializeProperties(propertyInfoSet);
		// Both added properties are tied through createProcessDataVariableProperty to process data
		// variables, one for the server URL and one for the user.
		propertyInfoSet.add(new PropertyInfo(WEB_SERVICES_URL, "The Web Services Server and port.", String.class.getName(), true, createProcessDataVariableProperty(BaseProcessContextMarshaller.ELDANEX_WEB_SERVICES_URL)));
		propertyInfoSet.add(new PropertyInfo(WEB_SERVICE_USER, "The user that will be used in web service calls.", String.class.getName(), true, createProcessDataVariableProperty(BaseProcessContextMarshaller.ELDANEX_USER)));		
	}

	public abstract void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException;	

	@Override
	public void executeWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {
		try {
			// A non-null String value of the Web Service User property replaces the user id passed
			// in by the agent; any other value keeps the passed user id.
			Object propertyDrivenUser = this.getProcessDataValue(WEB_SERVICE_USER, processDataMap);
			if (propertyDrivenUser != null && propertyDrivenUser instanceof String) {
				eldanexUserId = (String) propertyDrivenUser;
			}
			this.executeWebServiceWorkItem(processNodeId, processDataMap, processInstanceId, bpmServer, eldanexUserId);

		} catch (EldanexBpmException e) {
			boolean isMainProcess = isMainProcess(bpmServer, processInstanceId);
			setProcessDatawithExceptionDetails("ERROR", e, null, isMainProcess, processDataMap);
			throw e;
		} catch( BaseTeamsException e) {
			boolean isMainProcess = isMainProcess(bpmServer, processInstanceId);
			setProcessDatawithExceptionDetails("FAILED", e, null, isMainProcess, processDataMap);
			throw e;
		} catch (Exception e) {
			boolean isMainProcess = isMainProcess(bpmServer, processInstanceId);
			setProcessDatawithExceptionDetails("ERROR", e, "An internal error occured during execution of agent", isMainProcess,
					processDataMap);
			throw new BaseTeamsException("An internal error occured during execution of agent", "An internal error occured during execution of agent", e);
		}
	}

	/**
	 * The URL is built only on first use, so later changes to WEB_SERVICES_URL in the process data
	 * are ignored. A value of "X" becomes "X/eldanex-ws/services/EldanexWebServices", and a null
	 * value becomes the text "null" followed by the path.
	 */
	protected EldanexWebServices getEldanexWebServices(Map<String, Object> processDataMap) throws EldanexBpmException {
		if (this.eldanexWebServices == null) {
			StringBuilder webServicesURL = new StringBuilder();
			webServicesURL.append(this.getProcessDataValue(WEB_SERVICES_URL, processDataMap));
			webServicesURL.append("/eldanex-ws/services/EldanexWebServices");
			this.eldanexWebServices = new MediaManagerWebServiceProvider(webServicesURL.toString()).createWebServiceProxy();
		}
		return this.eldanexWebServices;
	}

	/**
	 * Built like getEldanexWebServices but with the ManagedDirectoryWebServices path, and likewise
	 * cached after the first call.
	 */
	protected ManagedDirectoryWebServices getManagedDirectoryWebServices(Map<String, Object> processDataMap) throws EldanexBpmException {
		if (this.managedDirectoryServices == null) {
			StringBuilder webServicesURL = new StringBuilder();
			webServicesURL.append(this.getProcessDataValue(WEB_SERVICES_URL, processDataMap));
			webServicesURL.append("/eldanex-ws/services/ManagedDirectoryWebServices");
			this.managedDirectoryServices = new ManagedDirectoryWebServiceProvider(webServicesURL.toString()).createWebServiceProxy();
		}
		return this.managedDirectoryServices;
	}
	
	/**
	 * Once a proxy is set here, the getter returns it without reading WEB_SERVICES_URL.
	 */
	protected void setEldanexWebServices(EldanexWebServices eldanexWebServices){
		this.eldanexWebServices = eldanexWebServices;
	}
	
	protected void setManagedDirectoryWebServices(ManagedDirectoryWebServices eldanexWebServices){
		this.managedDirectoryServices = eldanexWebServices;
	}	
	
	/**
	 * No service path is appended here. On RemoteException the error is logged at info level and
	 * rethrown as an IllegalStateException.
	 */
	public VideoWebServicesClient getVideoAssetWebServices(Map<String, Object> processDataMap) throws EldanexBpmException {

		try {
			// Cached after first creation, the same way as the other proxies.
			if (this.videoWebServices == null) {
				StringBuilder webServicesURL = new StringBuilder();
				webServicesURL.append(this.getProcessDataValue(WEB_SERVICES_URL, processDataMap));
				this.videoWebServices = new VideoAssetWebServiceProvider(webServicesURL.toString()).createWebServiceProxy();
			}
		} catch (RemoteException e) {
			log.info(e.getMessage());
			throw new IllegalStateException(e.getMessage(), e);
		}

		return this.videoWebServices;
	}	

	public void setVideoWebServices(VideoWebServicesClient videoWebServices) {
		this.videoWebServices = videoWebServices;
	}
	
	/**
	 * Never returns normally: every branch ends by throwing a BaseTeamsException built from the
	 * given exception.
	 */
	protected void throwBaseTeamsException(Exception e) throws BaseTeamsException {		
		BaseTeamsException baseTeamsException = null;
		// Fault exceptions of this type supply both the message id and the detail text through
		// their FaultDetail.
		if (e instanceof OTMMFaultException) {
			OTMMFaultException otmmXFireFaultException = (OTMMFaultException) e;
			FaultDetail faultDetail = otmmXFireFaultException.getFaultInfo();
			baseTeamsException = new BaseTeamsException(faultDetail.getMessageId(), otmmXFireFaultException.getMessage());
			baseTeamsException.setStackTraceString(faultDetail.getDetailMessage());
		} else if (e instanceof AxisFault) {
			String messageId = null;
			String detailMessage = null;
			AxisFault axisFault = (AxisFault) e;
			Element[] elements = axisFault.getFaultDetails();
			// Scans the fault detail elements by local name, ignoring case. If several elements
			// match, the last one wins, and a name that is absent leaves its value null.
			for (Element element : elements) {
				if (element.getLocalName().equalsIgnoreCase("detailMessage")) {
					detailMessage = element.getTextContent();
				} else if (element.getLocalName().equalsIgnoreCase("messageId")) {
					messageId = element.getTextContent();
				}
			}
			baseTeamsException = new BaseTeamsException(messageId, axisFault.getMessage());
			baseTeamsException.setStackTraceString(detailMessage);
		} else {
			baseTeamsException = new BaseTeamsException("message.error.communications.error", "Error executing web service call.");
			baseTeamsException.setStackTraceString(ExceptionUtils.getFullStackTrace(e));
		}
		throw baseTeamsException;
	}

}
