package com.weldero.mediamanager.bpm.plugin.server;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.weldero.ecm.transactionalcontentprocessing.SoapContent;
import com.weldero.ecm.transactionalcontentprocessing.TcpObject;
import com.weldero.ecm.transactionalcontentprocessing.TcpObjectType;
import com.weldero.ecm.transactionalcontentprocessing.ps.ProcessService;
import com.weldero.ecm.transactionalcontentprocessing.ps.TcpException;
import com.weldero.ecm.transactionalcontentprocessing.ps.TcpException_Exception;
import com.weldero.mediamanager.bpm.common.ProcessDataMapReader;
import com.weldero.mediamanager.bpm.plugin.eps.BPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;
import com.weldero.mediamanager.bpm.plugin.eps.XMLTransport;
import com.weldero.mediamanager.bpm.plugin.eps.XmlParserException;
import com.weldero.mediamanager.bpm.plugin.helper.TcpObjectHelper;
import com.weldero.mediamanager.bpm.plugin.user.AccessTokenWrapper;
import com.weldero.mediamanager.bpm.plugin.user.UMServices;
import com.weldero.mediamanager.bpm.server.ProcessInstanceContextFactory;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * The Class ProcessWebServiceClient - Client to wrap the EPS service calls.
 * 
 */
public class ProcessWebServiceClient{

    /** The Constant logger. */
    private static final Log log = LogFactory.getLog(ProcessWebServiceClient.class);

    /** The process. */
    private com.weldero.ecm.transactionalcontentprocessing.ps.Process process;

    /** The user token. */
	private AccessTokenWrapper accessTokenWrapper;

    /** The server. */
    private String server;

    /** The login name. */
	private String loginName;
	
	/** The domain login name. */
	private String domainLoginName;

    /** The in box profile id. */
	private String[] inBoxProfileId;

    /** The sent profile id. */
	private String[] sentProfileId;

    /** The active work queue page size. */
    private int activeWorkQueuePageSize = 20;

    /** The completed work queue page size. */
    private int completedWorkQueuePageSize = 20;

    /** The request retry attempts. */
    private static final int REQUEST_RETRY_ATTEMPTS = 5;
    
    /** The date format calculate date time. */
    public static final String DATE_FORMAT_CALCULATE_DATE_TIME = "yyyyMMddHHmmss";
    
    /** The invalid http server response. */
    private static final String INVALID_HTTP_SERVER_RESPONSE = "Invalid HTTP server response";
    
    /**
     * One factory serves both directions, reading contexts out of containers and writing
     * attributes back, so reads and saves of a context share one mapping.
     */
    private ProcessInstanceContextFactory processInstanceContextFactory = new ProcessInstanceContextFactory();

    /**
     * Instantiates a new process web service client.
     * 
     * @param accessTokenStr
     *        the access token str
     */
    public ProcessWebServiceClient(AccessTokenWrapper accessTokenStr) {
        // With this constructor server stays null, and getProcessService builds the endpoint
        // address from it.
        this.accessTokenWrapper = accessTokenStr;
    }
    
    

	/**
     * Instantiates a new process web service client.
     * 
     * @param accessTokenWrapper
     *        the access token wrapper
     * @param server
     *        the server
     */
	public ProcessWebServiceClient(AccessTokenWrapper accessTokenWrapper, String server) {
		this.accessTokenWrapper = accessTokenWrapper;
        this.server = server;
    }

    /**
     * Gets the process service.
     * 
     * @return the process service
     * @throws BpmConnectionException
     *         the bpm connection exception
     */
    protected com.weldero.ecm.transactionalcontentprocessing.ps.Process getProcessService() throws BpmConnectionException {
        // One port is built lazily per client and cached. Every synchronized block in this class
        // locks on this port object, so calls through one client run one at a time. Once
        // resetAccessToken drops the port, the next port built is also the next lock.
        if (process == null) {
            try {
                // The endpoint is set below to server + "/eps/services/Process?wsdl". The server
                // value therefore needs scheme, host and port with no trailing slash; a trailing
                // slash would produce "//eps".
                QName processServiceName = new QName("urn:ps.TransactionalContentProcessing.ecm.weldero.com",
                        "ProcessService");
                // No WSDL location is passed here. The address the port actually calls is set
                // through ENDPOINT_ADDRESS_PROPERTY further down.
                ProcessService service = new ProcessService(null, processServiceName);
                process = service.getProcessPort();

                List<Handler> handlers = new ArrayList<Handler>();
                // The handler is built from the token string as it stands at this moment, so a
                // renewed token reaches the wire only after the port is rebuilt. resetAccessToken
                // sets process to null for this reason.
                handlers.add(new ProcessSoapHeaderHandler(getAccessTokenWrapper().getAccessToken()));
                ((BindingProvider) process).getRequestContext().put(BindingProvider.SESSION_MAINTAIN_PROPERTY,
                        Boolean.TRUE);

                // Reads the running JBoss version string. The chunk-size property is stored as an
                // Integer when the version starts with the tested prefix and as a String
                // otherwise. A version attribute that is not a String leaves the property unset.
                // Any lookup failure aborts port setup with a BpmConnectionException.
                try {
                    MBeanServer mBeanServer = MBeanServerLocator.locateJBoss();
                    Object versionDetails = mBeanServer.getAttribute(new ObjectName("jboss.system:type=Server"),
                            "VersionNumber");
                    if (versionDetails instanceof String) {
                        if (((String) versionDetails).startsWith("5.1.0.GA"))
                            ((BindingProvider) process).getRequestContext().put(
                                    "http://org.jboss.ws/http#chunksize", -1);
                        else
                            ((BindingProvider) process).getRequestContext()
                                    .put("http://org.jboss.ws/http#chunksize", "-1");
                    }
                } catch (MBeanException e) {
                    throw new BpmConnectionException("message.error.mbean.lookup", "MBean lookup Error", e);
                } catch (AttributeNotFoundException e) {
                    throw new BpmConnectionException("message.error.mbean.lookup",
                            "MBean lookup Error - Attribute not found on Object Name", e);
                } catch (InstanceNotFoundException e) {
                    throw new BpmConnectionException("message.error.mbean.lookup",
                            "MBean lookup Error - Instance Not found", e);
                } catch (ReflectionException e) {
                    throw new BpmConnectionException("message.error.mbean.lookup",
                            "MBean lookup Error - Reflection Error", e);
                } catch (MalformedObjectNameException e) {
                    throw new BpmConnectionException("message.error.mbean.lookup",
                            "MBean lookup Error - Malformed Object Name", e);
                }
                ((BindingProvider) process).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                        server + "/eps/services/Process?wsdl");
                ((BindingProvider) process).getBinding().setHandlerChain(handlers);
            } catch (BpmException e) {
                // BpmException raised while reading the token wrapper or building the handler is
                // reported as a connection error. MBean failures are already
                // BpmConnectionException and pass through unchanged.
                throw new BpmConnectionException("message.error.bpm.cannot-connect-process-server",
                        "Connection error", e);
            }
        }
        return process;
    }

    /**
     * Save a data container to a specified work item.
     * 
     * 
     * @param processStepId
     *        the process step id.
     * @param objectContainer
     *        the object container
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public void saveObjectContainer(ProcessStepId processStepId, IBPMContainer objectContainer) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        // Writes the data object named "MediaManager", the same name
        // getProcessInstanceContext(ProcessStepId) reads. Unlike the overload that takes a data
        // object id, this one leaves the work item reserved.
        String processStepIdString = processStepId.getId();
        log.debug("Saving Object Container for Work Item " + processStepIdString);
        try {
            // Both the lock and the call ask getProcessService. They get the same cached port
            // because nothing between them can reset it.
            synchronized (getProcessService()) {
                getProcessService().setObjectStr(getAccessTokenWrapper().getAccessContext(),
                    processStepIdString, "MediaManager", "",
                    objectContainer.toXMLString(), null, null);
            }
        } catch (Exception e) {
            // There are two recovery paths, and every remote method below uses the same shape. A
            // message starting with INVALID_HTTP_SERVER_RESPONSE is treated as transient. In that
            // case i runs from 1 to 5, so counting the first call the request goes out at most six
            // times. The fifth failed retry goes to handleTcpException, which always throws a
            // BpmException. Any other failure is taken as an expired token: the token is renewed,
            // the port rebuilt and the request sent exactly once more.
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retrying saveObjectContainer with processStepId, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            getProcessService().setObjectStr(getAccessTokenWrapper().getAccessContext(),
                                processStepIdString, "MediaManager", "",
                                objectContainer.toXMLString(), null, null);
                            return;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                // resetAccessToken also drops the cached port, so getProcessService below builds a
                // new one with the new token. If no new token could be obtained, this retry goes
                // out with the old one.
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        getProcessService().setObjectStr(getAccessTokenWrapper().getAccessContext(),
                            processStepIdString, "MediaManager", "",
                            objectContainer.toXMLString(), null, null);
                    }
                } catch (TcpException_Exception tcpEx) {
                    // Only a TcpException_Exception from this single retry is converted. It
                    // becomes a BpmException whose text carries the fault code, message and
                    // parameters.
                    handleTcpException(tcpEx);
                }
            }
        }
    }

    /**
     * Save a data container to a dataObjectid.
     * 
     * 
     * @param dataObjectid
     *        the parameter to hold the dataObjectid that need to be associated with the object container
     * @param processStepId
     *        the process step id.
     * @param objectContainer
     *        the object container
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public void saveObjectContainer(String dataObjectid, ProcessStepId processStepId, IBPMContainer objectContainer)
            throws BpmException, BpmConnectionException, BpmAuthenticationException {
        String processStepIdString = processStepId.getId();
        log.debug("Saving Object Container for Work Item " + processStepIdString);
        try {
            // setObjectStr and unreserveWorkItem share one lock. No other call through this client
            // can land between writing the object and releasing the work item.
            synchronized (getProcessService()) {
                getProcessService().setObjectStr(getAccessTokenWrapper().getAccessContext(),
                        processStepIdString, dataObjectid, "", objectContainer.toXMLString(), null, null);
                getProcessService().unreserveWorkItem(getAccessTokenWrapper().getAccessContext(),
                        processStepIdString);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry saveObjectContainer, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            // A retry repeats both calls, so the object is written again even when
                            // only the unreserve step failed.
                            getProcessService().setObjectStr(getAccessTokenWrapper().getAccessContext(),
                                    processStepIdString, dataObjectid, "", objectContainer.toXMLString(),
                                    null, null);
                            getProcessService().unreserveWorkItem(getAccessTokenWrapper().getAccessContext(),
                                    processStepIdString);
                            return;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        getProcessService().setObjectStr(getAccessTokenWrapper().getAccessContext(),
                                processStepIdString, dataObjectid, "", objectContainer.toXMLString(), null, null);
                        getProcessService().unreserveWorkItem(getAccessTokenWrapper().getAccessContext(),
                                processStepIdString);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
    }

    /**
     * Creates the process definition.
     * 
     * @param file
     *        the file
     * @return the string
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public ProcessDefinitionId uploadProcessDefinition(File file) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        byte[] bytes = null;
        String processDefinitionId = null;
        try {
            bytes = FileUtils.readFileToByteArray(file);
            synchronized (getProcessService()) {
                processDefinitionId = getProcessService().uploadProcessClass(getAccessTokenWrapper().getAccessContext(),
                        bytes);
            }
        } catch (IOException e) {
            throw new BpmException(e);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {
                    log.warn("retry uploadProcessDefinition, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            processDefinitionId = getProcessService().uploadProcessClass(
                                    getAccessTokenWrapper().getAccessContext(), bytes);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        processDefinitionId = getProcessService().uploadProcessClass(
                                getAccessTokenWrapper().getAccessContext(), bytes);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        // The id string from uploadProcessClass is wrapped as returned.
        return new ProcessDefinitionId(processDefinitionId);
    }

    /**
     * Gets the bPM web url.
     * 
     * @param processStepId
     *        the process step id
     * @param bpmWebServer
     *        the bpm web server
     * @return the bPM web url
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmException
     *         the bpm exception
     */
    public String getBPMWebUrl(ProcessStepId processStepId, String bpmWebServer) throws BpmConnectionException,
            BpmException {
        // A null or empty bpmWebServer yields "" rather than a URL, so callers can test for empty.
        if (bpmWebServer != null && !bpmWebServer.equals("")) {
            StringBuilder urlStringBuilder = new StringBuilder();
            urlStringBuilder.append(bpmWebServer);
            urlStringBuilder.append("?accessToken=");
            String accessToken = getAccessTokenWrapper().getAccessToken();
            try {
                // The token is URL-encoded because it becomes a query value. Characters such as
                // '+', '/' and '=' would otherwise be misread; for example "a+b=" becomes
                // "a%2Bb%3D".
                accessToken = URLEncoder.encode(accessToken, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every JVM must support UTF-8, so this branch is not reached in practice.
                return "Failed to encode access token";
            }
            urlStringBuilder.append(accessToken);
            urlStringBuilder.append("&WIID=");
            // The result has the shape <bpmWebServer>?accessToken=<encoded token>&WIID=<step id>.
            // A "?" is always appended, so bpmWebServer should not carry a query string of its
            // own.
            urlStringBuilder.append(processStepId.getId());
            return urlStringBuilder.toString();
        }
        return "";
    }

    /**
     * Gets a list of Process IBPMContainer objects.
     * 
     * @param status
     *        the status
     * @param wxml
     *        the filter xml
     * @param sorting
     *        the sorting
     * @return The list of IBPMContainers representing Process class(es) installed on the Process Server or a subset
     *         representing active/valid process class(es).
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public List<IBPMContainer> getProcessClasses(int status, String wxml, String sorting)
            throws BpmException, BpmConnectionException, BpmAuthenticationException {
        List<IBPMContainer> bpmContainer = null;
        String xmlString = null;
        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getProcessClassesStr(getAccessTokenWrapper().getAccessContext(),
                        status, wxml, sorting);
            }
            // A null reply leaves the result null, not an empty list.
            if (xmlString != null) {
                // Parsing sits in the same try as the remote call. XmlParserException is caught
                // first, so a malformed reply becomes a BpmException at once and never enters the
                // retry or token-reset paths.
                bpmContainer = XMLTransport.xmlString2List(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {
                    log.warn("Retry getProcessClasses, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getProcessClassesStr(
                                    getAccessTokenWrapper().getAccessContext(), status, wxml,
                                    sorting);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getProcessClassesStr(
                                getAccessTokenWrapper().getAccessContext(), status, wxml,
                                sorting);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        if (bpmContainer == null && xmlString != null) {
            try {
                bpmContainer = XMLTransport.xmlString2List(xmlString);
            } catch (XmlParserException e) {
                throw new BpmException(e);
            }
        }
        return bpmContainer;
    }

    /**
     * Creates a new process instance of a particular process class.
     * 
     * @param processDefinitionId
     *        The process definition id.
     * @return The work item or Process Step ID of the first activity of the running instance of the process class
     *         specified by the processDefinitionId to be used by the client to manage the process step throughout the
     *         step life cycle (i.e. accept/reject, route, save).
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public ProcessStepId createProcessInstance(ProcessDefinitionId processDefinitionId) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {

        // The process class id taken from the definition is what the engine receives.
        String processClassId = processDefinitionId.getProcessClassId();
        String workItemId = null;
        try {
            synchronized (getProcessService()) {
                workItemId = getProcessService().createProcessInstance(
                        getAccessTokenWrapper().getAccessContext(), processClassId);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {
                    log.warn("Retry creating process instance with process definition id, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            workItemId = getProcessService().createProcessInstance(
                                    getAccessTokenWrapper().getAccessContext(), processClassId);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        workItemId = getProcessService().createProcessInstance(
                                getAccessTokenWrapper().getAccessContext(), processClassId);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        return new ProcessStepId(workItemId);
    }

    /**
     * Creates a new process instance of a particular process class.
     * 
     * @param processName
     *        The process class name.
     * @return The work item or Process Step ID of the first activity of the running instance of the process class
     *         specified by the processName to be used by the client to manage the process step throughout the step
     *         life cycle (i.e. accept/reject, route, save).
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public ProcessStepId createProcessInstanceByName(String processName) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        String workItemId = null;
        try {
            synchronized (getProcessService()) {
                workItemId = getProcessService().createProcessInstanceByName(
                        getAccessTokenWrapper().getAccessContext(), processName);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {
                    log.warn("Retry creating process instance by name, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            workItemId = getProcessService().createProcessInstanceByName(
                                    getAccessTokenWrapper().getAccessContext(), processName);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        workItemId = getProcessService().createProcessInstanceByName(
                                getAccessTokenWrapper().getAccessContext(), processName);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        return new ProcessStepId(workItemId);
    }

    /**
     * Completes the current process step of the specified process instance.
     * 
     * @param processStepId
     *        The Process Step Id.
     * @param routeName
     *        the routing flag passed to the engine
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public void routeWorkItem(ProcessStepId processStepId, boolean routeName) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        String processStepIdString = processStepId.getId();
        try {
            synchronized (getProcessService()) {
                getProcessService().routeWorkItem(getAccessTokenWrapper().getAccessContext(),
                    processStepIdString, routeName);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry routing work item, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            getProcessService().routeWorkItem(getAccessTokenWrapper().getAccessContext(),
                                processStepIdString, routeName);
                            return;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        getProcessService().routeWorkItem(getAccessTokenWrapper().getAccessContext(),
                            processStepIdString, routeName);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
    }

    /**
     * Submit a PMQL request for processing.
     * 
     * @param query
     *        the pmql query string using process mining query language (PMQL).
     * @return the results of the PMQL query string input parameter.
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public IBPMContainer executePMQL(String query) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        IBPMContainer bpmContainer = null;
        String xmlString = null;
        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().executePMQLStr(getAccessTokenWrapper().getAccessContext(), query);
            }
        } catch (Exception e) {
            // Intermediate failures are logged and retried. Only the fifth failed retry escapes,
            // as a BpmException.
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Error while executing PMQL due to EPS server busy, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().executePMQLStr(
                                    getAccessTokenWrapper().getAccessContext(), query);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                            else {
                                log.warn("Error while executing PMQL");
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().executePMQLStr(
                                getAccessTokenWrapper().getAccessContext(), query);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }

        // Parsing runs after every recovery path. A null reply on any path returns null, and only
        // parse errors become BpmException here.
        try {
            if (xmlString != null) {
                bpmContainer = new BPMContainer(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return bpmContainer;
    }

    /**
     * Calculates the date time for the due date indicator.
     * 
     * @param dateAsList
     *        the dateAsList
     * @param dueDateIndicatorDaysInMin
     *        the due date indicator in minutes
     * @return Date as TcpObject
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public TcpObject calculateDateTimeForDueDateIndicator(List<Calendar> dateAsList, int dueDateIndicatorDaysInMin)
            throws BpmException, BpmConnectionException, BpmAuthenticationException {
        // The config and date payload are built once before the first call, so every retry sends
        // the same objects.
        TcpObject config = getDateCalculationConfig();
        TcpObject dateValues = getDatesAsTcpObject(dateAsList);
        TcpObject calculatedDateTime = null;
        try {
            synchronized (getProcessService()) {
                calculatedDateTime = getProcessService().calculateDateTime(getAccessTokenWrapper().getAccessContext(),
                        dateValues, dueDateIndicatorDaysInMin, config);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry calculateDateTimeForDueDateIndicator, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            calculatedDateTime = getProcessService().calculateDateTime(
                                    getAccessTokenWrapper().getAccessContext(), dateValues, dueDateIndicatorDaysInMin,
                                    config);
                            return calculatedDateTime;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        calculatedDateTime = getProcessService().calculateDateTime(
                                getAccessTokenWrapper().getAccessContext(), dateValues, dueDateIndicatorDaysInMin,
                                config);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        return calculatedDateTime;
    }

    /**
     * Gets the dates as tcp object.
     * 
     * @param dates
     *        the dates
     * @return the dates as tcp object
     */
    private TcpObject getDatesAsTcpObject(List<Calendar> dates) {
        // Each Calendar becomes one 14-digit "yyyyMMddHHmmss" string, kept in list order. Year
        // comes first, so the strings sort in time order. An empty list sends an empty
        // DATE_VALUES.
        List<String> datesList = new ArrayList<String>(dates.size());
        for (Calendar date : dates) {
            // SimpleDateFormat is not thread-safe, and a new one per date keeps it out of shared
            // state. It formats the Calendar's instant in the JVM default time zone, ignoring the
            // zone set on the Calendar.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_CALCULATE_DATE_TIME);
            datesList.add(sdf.format(date.getTime()));
        }
        // TIME_ZONE is always sent as an empty string.
        TcpObject timeZone = TcpObjectHelper.getInstance().createTcpObject(
                "TIME_ZONE", TcpObjectType.STRING.toString(), "");
        TcpObject dateValues = TcpObjectHelper.getInstance().createTcpObject(
                "DATE_VALUES", TcpObjectType.STRING.toString(),
                datesList);
        // The payload nests TIME_ZONE and then DATE_VALUES under CALCULATE_DATE, in that order.
        TcpObject datesObj = TcpObjectHelper.getInstance().createTcpObject(
                "CALCULATE_DATE", TcpObjectType.OBJECT.toString(),
                Arrays.asList(timeZone, dateValues));
        return datesObj;
    }

    /**
     * Gets the date calculation config TcpObject.
     * 
     * @return the date calculation config
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     */
    private TcpObject getDateCalculationConfig() throws BpmException, BpmConnectionException {
        // The configuration is fixed: working hours off, holidays on, location empty. No argument
        // of the public method changes it.
        TcpObject workingHours = TcpObjectHelper.getInstance().createTcpObject(
                "USE_WORKING_HOURS", TcpObjectType.BOOLEAN.toString(),
                Boolean.FALSE);
        TcpObject useHolidays = TcpObjectHelper.getInstance().createTcpObject(
                "USE_HOLIDAYS", TcpObjectType.BOOLEAN.toString(),
                Boolean.TRUE);
        TcpObject location = TcpObjectHelper.getInstance().createTcpObject(
                "LOCATION", TcpObjectType.STRING.toString(), "");
        TcpObject config = TcpObjectHelper.getInstance().createTcpObject(
                "CALCULATE_DATE_CONFIG",
                TcpObjectType.OBJECT.toString(), Arrays.asList(workingHours, useHolidays, location));
        return config;
    }

    /**
     * Gets set of data object containers.
     * 
     * 
     * @param processStepId
     *        the process step id
     * @return Set of IBPMContainers representing product definition data objects.
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public Set<IBPMContainer> getObjects(ProcessStepId processStepId) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {

        // A null reply returns null, not an empty set.
        String processStepIdString = processStepId.getId();
        Set<IBPMContainer> bpmContainer = null;
        String xmlString = null;
        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getObjectsStr(getAccessTokenWrapper().getAccessContext(),
                        processStepIdString);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getObjects, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getObjectsStr(
                                    getAccessTokenWrapper().getAccessContext(), processStepIdString);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getObjectsStr(
                                getAccessTokenWrapper().getAccessContext(), processStepIdString);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        try {
            if (xmlString != null) {
                bpmContainer = XMLTransport.xmlString2Set(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return bpmContainer;
    }

    /**
     * Gets a particular data object container.
     * 
     * 
     * @param processStepId
     *        the process step id
     * @param objectName
     *        the data object name.
     * @return the IBPMContainer object that represents the product definition data.
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public IBPMContainer getObject(ProcessStepId processStepId, String objectName) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        String processStepIdString = processStepId.getId();
        IBPMContainer objectContainer = null;
        String xmlString = null;
        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getObjectStr(getAccessTokenWrapper().getAccessContext(),
                    processStepIdString, objectName, false);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getObject, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getObjectStr(
                                getAccessTokenWrapper().getAccessContext(), processStepIdString,
                                objectName, false);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getObjectStr(
                                getAccessTokenWrapper().getAccessContext(), processStepIdString, objectName, false);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        try {
            if (xmlString != null) {
                objectContainer = new BPMContainer(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return objectContainer;
    }

    /**
     * Gets a particular data object container.
     * 
     * 
     * @param processStepId
     *        the process step id
     * @param objectName
     *        the data object name.
     * @return the IBPMContainer object that represents the product definition data.
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public IBPMContainer getObject(String processStepId, String objectName) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        // This overload sends the raw step id string unchanged.
        IBPMContainer objectContainer = null;
        String xmlString = null;
        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getObjectStr(getAccessTokenWrapper().getAccessContext(),
                    processStepId, objectName, false);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getObject, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getObjectStr(
                                getAccessTokenWrapper().getAccessContext(), processStepId, objectName, false);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getObjectStr(getAccessTokenWrapper().getAccessContext(),
                            processStepId, objectName, false);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        try {
            if (xmlString != null) {
                objectContainer = new BPMContainer(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return objectContainer;
    }

    /**
     * Saves the process variable content of the context to the respective Data Objects of the BPM object container.
     * 
     * @param processInstanceContext
     *        process context.
     * @param processStepId
     *        the process step id
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     */
    public void saveProcessInstanceContext(ProcessInstanceContext processInstanceContext, ProcessStepId processStepId)
            throws BpmException, BpmConnectionException {

        if (log.isDebugEnabled()) {
            log.debug("Save Process Instance Start:" + System.currentTimeMillis());
        }
        // The context is flattened into a map of attributes. saveProcessAttributes then groups
        // that map by data object.
        HashMap<String, Object> processContextAttributes = processInstanceContextFactory
                .constructAttributes(processInstanceContext);
        saveProcessAttributes(processStepId, processContextAttributes);

        if (log.isDebugEnabled()) {
            log.debug("Save Process Instance End:" + System.currentTimeMillis());
        }
    }

    public void saveProcessAttributes(ProcessStepId processStepId, Map<String, Object> processContextAttributes)
            throws BpmException {
        // Writes each data object's variables in turn. Every attempt reads the container fresh
        // from the server, applies the variables and saves it back with an unreserve, so a retry
        // never works on a stale copy. Attempts are counted separately for each data object. When
        // one data object fails five times, the BpmException ends the loop, and data objects saved
        // before it stay saved.
        ProcessDataMapReader processDataMapReader = new ProcessDataMapReader(processContextAttributes);
        Collection<String> dataObjectNames = processDataMapReader.getDataObjects();
        for (String dataObjectName : dataObjectNames) {
            // each data object gets its own set of attempts
            int i=0;
            HashMap<String, Object> attributes = processDataMapReader.getVariables(dataObjectName);
            // getObject and saveObjectContainer have their own retries inside. One outer attempt
            // can therefore make several remote calls, and each data object gets up to 5 outer
            // attempts.
            while (i++ < REQUEST_RETRY_ATTEMPTS) {
                try{
                    log.info("...saveProcessAttributes>> saving <" + i + " attepmt> processStepId " + processStepId.getId() + " dataObjectName " + dataObjectName);
                    IBPMContainer bpmContainer = getObject(processStepId, dataObjectName);
                    // The container read in this attempt is the object saved below, under the data
                    // object name as its id.
                    processInstanceContextFactory.setAttributes(attributes, bpmContainer);

                    saveObjectContainer(dataObjectName, processStepId, bpmContainer);
                    break;
                } catch(Throwable e){
                    log.error("...error while saving <" + i + " attepmt> processStepId " + processStepId.getId() + " dataObjectName " + dataObjectName + " as "+ e.getMessage());
                    if(i==REQUEST_RETRY_ATTEMPTS){
                        throw new BpmException(e);
                    }
                    log.warn("Error saving context to " + processStepId.getId() + " dataObjectName " + dataObjectName + " attempt # " + i);
                }
            }

        }
    }

    /**
     * Get the process instance graph.
     * 
     * @param processInstanceId
     *        the process instance id
     * @return the process instance graph
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public byte[] getProcessInstanceGraph(ProcessInstanceId processInstanceId) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        byte[] result = null;
        SoapContent content = null;
        try {
            synchronized (getProcessService()) {
                content = getProcessService().getStatusInfoStr(getAccessTokenWrapper().getAccessContext(),
                        processInstanceId.getId());
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getProcessInstanceGraph, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            content = getProcessService().getStatusInfoStr(
                                getAccessTokenWrapper().getAccessContext(), processInstanceId.getId());
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        content = getProcessService().getStatusInfoStr(
                                getAccessTokenWrapper().getAccessContext(), processInstanceId.getId());
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }

        if (content != null) {
            // The graph bytes are returned as delivered. The result is null when the server
            // returns no content.
            result = content.getFContent();
        }
        return result;

    }

    /**
     * Gets the process instance context for a process step.
     * 
     * @param processStepId
     *        the process step id
     * @return the process instance context, or null if no object container was returned
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         An connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public <ContextType extends ProcessInstanceContext> ContextType getProcessInstanceContext(ProcessStepId processStepId) throws BpmException,
            BpmConnectionException, BpmAuthenticationException{

        String processStepIdString = processStepId.getId();
        IBPMContainer objectContainer = null;
        String xmlString = null;

        try {
            synchronized (getProcessService()) {
                // The context is stored in the data object named "MediaManager", which
                // saveObjectContainer(ProcessStepId, ...) writes.
                xmlString = getProcessService().getObjectStr(getAccessTokenWrapper().getAccessContext(),
                        processStepIdString, "MediaManager", false);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {
                    log.warn("Retry getProcessInstanceContext with process step id, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getObjectStr(
                                    getAccessTokenWrapper().getAccessContext(), processStepIdString,
                                    "MediaManager", false);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getObjectStr(
                                getAccessTokenWrapper().getAccessContext(), processStepIdString,
                                "MediaManager", false);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }

        }
        try {
            if (xmlString != null) {
                objectContainer = new BPMContainer(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        // When the reply is empty, null is returned rather than an empty context.
        if (objectContainer != null) {
            ProcessInstanceContext processInstanceContext = processInstanceContextFactory
                    .getContextFromContainer(objectContainer);
            if (processInstanceContext != null) {

                debugAttributes(processInstanceContext.getProcessData());
            }
            // This cast is unchecked. The real type comes from getContextFromContainer, so a
            // ContextType that does not match fails with ClassCastException at the caller's
            // assignment, not here.
            return (ContextType) processInstanceContext;
        }
        return null;

    }

    /**
     * Gets a process instance context.
     * 
     * 
     * @param processInstanceId
     *        the process instance id
     * 
     * @return the Process Context object holding process variables and GO List
     * @throws BpmException
     *         A BPM exception wrapper for Exceptions thrown from the engine.
     * @throws BpmConnectionException
     *         A connection exception for the BPM engine.
     * @throws BpmAuthenticationException
     *         An authentication exception for the BPM engine.
     */
    public <ContextType extends ProcessInstanceContext> ContextType getProcessInstanceContext(ProcessInstanceId processInstanceId) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        String processId = processInstanceId.getId();
        IBPMContainer objectContainer = null;
        String xmlString = null;

        if (log.isDebugEnabled()) {
            log.debug("Retrieving process instance context for process instance : " + processId);
            log.debug("Retrieving Process Instance Start:" + System.currentTimeMillis());
        }

        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getInstanceObjectStr(getAccessTokenWrapper().getAccessContext(),
                        processId, "MediaManager", false);

                // A null reply that raises no exception is also retried here, up to 5 more calls.
                // All of them run while holding the port lock, so other calls through this client
                // wait until the loop ends. If every reply is null, xmlString stays null.
                int i = 0;
                while (xmlString == null && i++ < REQUEST_RETRY_ATTEMPTS) {
                    /*
                     * Scenario: If the Process Server is under heavier loads (attempting to get the Process Instance
                     * Context with multiple users accessing work queues etc).
                     */

                    log.info("Error while retrieving Process Instance context due to EPS server busy, Retry Attempt # "
                            + i);
                    try {
                        xmlString = getProcessService().getInstanceObjectStr(
                                getAccessTokenWrapper().getAccessContext(), processId,
                                "MediaManager", false);
                    } catch (Exception ex) {
                        /*
                         * do nothing and retry
                         */
                        if (i == REQUEST_RETRY_ATTEMPTS) {
                            // A BpmException thrown here is still inside the outer try. It
                            // therefore passes through the recovery branches below as well.
                            handleTcpException(ex);
                        }
                        else {
                            log.warn("Error while retrieving Process Instance Context for process instance : "
                                    + processId);
                        }
                    }
                }

            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Error while retrieving Process Instance Context due to EPS server busy, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getInstanceObjectStr(
                                    getAccessTokenWrapper().getAccessContext(), processId,
                                    "MediaManager", false);

                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                            else {
                                log.warn("Error while retrieving Process Instance Context for process instance : "
                                        + processId);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getInstanceObjectStr(
                                getAccessTokenWrapper().getAccessContext(), processId,
                                "MediaManager", false);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        try {
            if (xmlString != null) {
                objectContainer = new BPMContainer(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        ProcessInstanceContext processInstanceContext = null;
        try {
            // getContextFromContainer is called even when no container came back. Any exception it
            // raises is logged with the raw XML and the parsed container, then rethrown unchanged.
            processInstanceContext = processInstanceContextFactory
                    .getContextFromContainer(objectContainer);
        } catch (Exception e) {
            log.error("BPM Container xml string returned for process instance id:" + processId + ":"+xmlString);
            if (objectContainer != null) {
                log.error("ObjectContainer created for process instance id:" + processId + ":"+objectContainer.toXMLString());
            }
            throw e;
        }
        // The id from the argument is stamped on the context, whatever the container itself holds.
        if (processInstanceContext != null) {
            processInstanceContext.setProcessInstanceId(new ProcessInstanceId(processId));

            debugAttributes(processInstanceContext.getProcessData());
        }
        if (log.isDebugEnabled()) {
            log.debug("Retrieving Process Instance End:" + System.currentTimeMillis());
        }
        return (ContextType) processInstanceContext;
    }

    public void addDataObjectToContext(String dataObject, ProcessStepId processStepId, ProcessInstanceContext context) throws BpmAuthenticationException, BpmConnectionException, BpmException{
        // Reads the named data object for the step and hands it to the factory to merge into the
        // context. A null container, when there is no reply, is passed on as is.
        IBPMContainer objectContainer = getObject(processStepId, dataObject);
        processInstanceContextFactory.addObjectToContext(dataObject, context, objectContainer);
    }

    /**
     * Gets the user token.
     * 
     * @return the user token
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     */
    AccessTokenWrapper getAccessTokenWrapper() throws BpmException, BpmConnectionException {
		// Returns the field itself. resetAccessToken updates this same wrapper in place, so a
		// caller holding it sees the renewed token.
		return accessTokenWrapper;
    }

    /**
     * Resets an existing user's access token.
     * 
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     */
    private void resetAccessToken() throws BpmAuthenticationException, BpmConnectionException {
        // Gets a new token from UMServices using the domain login name and the current wrapper's
        // resource ticket, which is null when there is no wrapper. A null result changes nothing:
        // the cached port and the old token stay in use. Otherwise the port is dropped, so the
        // next getProcessService builds a handler carrying the new token. An existing wrapper is
        // updated in place rather than replaced, so anyone holding the same wrapper sees the new
        // token.
        log.info("Reseting AccessToken.");
		String otmmTicket = null;
		// get the otmm ticket information.
		otmmTicket = accessTokenWrapper != null ? (accessTokenWrapper).getOtmmResourceTicket() : otmmTicket;
		// The login used is the one given to setOtdsLoginName, not setLoginName; if it was never
		// set, null is passed.
		AccessTokenWrapper newAccessTokenWrapper = UMServices.getAccessToken(getOtdsLoginName(), otmmTicket);
		if (newAccessTokenWrapper != null){
			// Reset the Process Service as well as the Access token means the Token associated with the Session also
	        // has expired
			log.info("Resetting the Process Service as well as the Access token means the Token associated with the Session also has expired");
	        // Setting the process to null
	        process = null;
			if (accessTokenWrapper == null){
		        accessTokenWrapper = newAccessTokenWrapper;
			}
			else {
				accessTokenWrapper.setAccessToken(newAccessTokenWrapper.getAccessToken());
				
			}
			
			
		}
    }

    /**
     * Update sorting for the inbox work queues.
     * 
     * @param processStepStatus
     *        the process step status
     * @return true, if successful
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public boolean updateSortingOfInbox(ProcessStepStatus processStepStatus) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        boolean result = false;
        // Inbox ids apply to ACTIVE and sent ids to COMPLETED, each with its own page size, 20 by
        // default. Any other status, or unset ids, does nothing.
        if (processStepStatus.equals(ProcessStepStatus.ACTIVE) && inBoxProfileId != null) {
            updateSortingWorkQueue(inBoxProfileId, activeWorkQueuePageSize);
        } else if (processStepStatus.equals(ProcessStepStatus.COMPLETED) && sentProfileId != null) {
            updateSortingWorkQueue(sentProfileId, completedWorkQueuePageSize);
        }
        return result;
    }

    /**
     * Update sort field of sent.
     * 
     * @param fieldName
     *        the sort field name
     * @param recordPlaceholder
     *        the record placeholder
     * @param processStepStatus
     *        the process step status
     * @return true, if successful
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public boolean updateSortFieldOfInbox(String fieldName, String recordPlaceholder,
            ProcessStepStatus processStepStatus) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        boolean result = false;

        // Same routing by status as updateSortingOfInbox.
        if (processStepStatus.equals(ProcessStepStatus.ACTIVE) && inBoxProfileId != null) {
            updateSortFieldWorkQueue(inBoxProfileId, activeWorkQueuePageSize, fieldName, recordPlaceholder);
        } else if (processStepStatus.equals(ProcessStepStatus.COMPLETED) && sentProfileId != null) {
            updateSortFieldWorkQueue(sentProfileId, completedWorkQueuePageSize, fieldName, recordPlaceholder);
        }
        return result;
    }

    /**
     * Update sorting work queue.
     * 
     * @param workQueueIds
     *        the work queue ids
     * @param pageCount
     *        the page count
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmException
     *         the bpm exception
     */
    private void updateSortingWorkQueue(String[] workQueueIds, int pageCount) throws BpmAuthenticationException,
            BpmConnectionException, BpmException {

        // For each queue id, the definition is fetched, its Columns, FilterFields and SortFields
        // sections are located, and it is written back with the given page size. A
        // TcpException_Exception for one queue becomes a BpmException and stops the loop. Queues
        // earlier in the array stay updated.
        for (String workQueueId : workQueueIds) {
            try {

                TcpObject accessContext = getAccessTokenWrapper().getAccessContext();
                TcpObject workQueueDef = null;

                workQueueDef = getWorkQueueWithRetry(accessContext, workQueueId);

                TcpObject columns = null;
                TcpObject filterFields = null;
                TcpObject sortFields = null;

                // The definition is walked three levels deep. Section names match
                // case-insensitively, and a later section with the same name replaces an earlier
                // one. Sections not found are sent back as null.
                for (TcpObject workQueueObj : workQueueDef.getObjectValues()) {
                    for (TcpObject workQueueDefsObj : workQueueObj.getObjectValues()) {
                        for (TcpObject workQueueDefObj : workQueueDefsObj.getObjectValues()) {
                            if (workQueueDefObj.getName().equalsIgnoreCase("Columns")) {
                                columns = workQueueDefObj;
                            } else if (workQueueDefObj.getName().equalsIgnoreCase("FilterFields")) {
                                filterFields = workQueueDefObj;
                            } else if (workQueueDefObj.getName().equalsIgnoreCase("SortFields")) {
                                sortFields = workQueueDefObj;

                                for (TcpObject sortField : sortFields.getObjectValues()) {
                                    for (TcpObject itemObj : sortField.getObjectValues()) {
                                        if (itemObj.getName().equalsIgnoreCase("SortOrder")) {
                                            List<String> sortOrderValues = itemObj.getStringValues();
                                            if (!sortOrderValues.isEmpty() && sortOrderValues.get(0).equalsIgnoreCase("DESC")) {
                                                List<String> objStrValue = itemObj.getStringValues();
                                                objStrValue.clear();
                                                objStrValue.add("ASC");
                                            } else if (!sortOrderValues.isEmpty() && sortOrderValues.get(0).equalsIgnoreCase("ASC")) {
                                                List<String> objStrValue = itemObj.getStringValues();
                                                objStrValue.clear();
                                                objStrValue.add("DESC");
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Columns and FilterFields go back exactly as read; only SortFields may have been
                // changed in place.
                setWorkQueueWithRetry(accessContext, workQueueId, columns, sortFields, pageCount, filterFields);
            } catch (TcpException_Exception e) {
                handleTcpException(e);
            }
        }
    }

    /**
     * Sets the work queue with retry.
     * 
     * @param accessContext
     *        the access context
     * @param workQueueId
     *        the work queue id
     * @param columns
     *        the columns
     * @param sortFields
     *        the sort fields
     * @param pageCount
     *        the page count
     * @param filterFields
     *        the filter fields
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws TcpException_Exception
     *         the tcp exception_ exception
     */
    private void setWorkQueueWithRetry(TcpObject accessContext, String workQueueId, TcpObject columns,
            TcpObject sortFields, int pageCount, TcpObject filterFields) throws BpmAuthenticationException,
            BpmConnectionException, TcpException_Exception {
        try {
            synchronized (getProcessService()) {
                // Unlike the public methods, this one lets failures leave as raw
                // TcpException_Exception for the caller to convert. The reset path resends the
                // accessContext that was passed in.
                getProcessService().setWorkQueue(accessContext, workQueueId, columns, sortFields, pageCount,
                        filterFields);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry setWorkQueue, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            getProcessService().setWorkQueue(accessContext, workQueueId, columns, sortFields,
                                    pageCount, filterFields);
                            return;
                        } catch (TcpException_Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                throw ex;
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        getProcessService().setWorkQueue(accessContext, workQueueId, columns, sortFields, pageCount,
                                filterFields);
                    }
                } catch (TcpException_Exception tcpEx) {
                    throw (tcpEx);
                }
            }
        }
    }

    /**
     * Update sort field of work queue.
     * 
     * @param workQueueIds
     *        the work queue ids
     * @param pageCount
     *        the page count
     * @param fieldName
     *        the sort field name
     * @param recordPlaceholder
     *        the record placeholder
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmException
     *         the bpm exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    private void updateSortFieldWorkQueue(String[] workQueueIds, int pageCount, String fieldName,
            String recordPlaceholder) throws BpmConnectionException, BpmException, BpmAuthenticationException {

        for (String workQueueId : workQueueIds) {
            try {
                TcpObject accessContext = getAccessTokenWrapper().getAccessContext();
                TcpObject workQueueDef = null;

                workQueueDef = getWorkQueueWithRetry(accessContext, workQueueId);

                TcpObject columns = null;
                TcpObject filterFields = null;
                TcpObject sortFields = null;

                for (TcpObject workQueueObj : workQueueDef.getObjectValues()) {
                    for (TcpObject workQueueDefsObj : workQueueObj.getObjectValues()) {
                        for (TcpObject workQueueDefObj : workQueueDefsObj.getObjectValues()) {

                            if (workQueueDefObj.getName().equalsIgnoreCase("Columns")) {
                                columns = workQueueDefObj;
                            } else if (workQueueDefObj.getName().equalsIgnoreCase("FilterFields")) {
                                filterFields = workQueueDefObj;
                            } else if (workQueueDefObj.getName().equalsIgnoreCase("SortFields")) {
                                sortFields = workQueueDefObj;

                                // Here item names are compared case-sensitively. fieldName and
                                // recordPlaceholder are appended to the existing string values
                                // rather than replacing them.
                                for (TcpObject itemObj : sortFields.getObjectValues()) {
                                    if (itemObj.getName().equals("Field")) {
                                        List<String> objStrValue = itemObj.getStringValues();
                                        objStrValue.add(fieldName);
                                    } else if (itemObj.getName().equals("RecordPlaceholder")) {
                                        List<String> objStrValue = itemObj.getStringValues();
                                        objStrValue.add(recordPlaceholder);
                                    }

                                }
                            }
                        }
                    }
                }
                // The same accessContext read at the top of this iteration is used for both the
                // read and the write.
                setWorkQueueWithRetry(accessContext, workQueueId, columns, sortFields, pageCount, filterFields);
            } catch (TcpException_Exception e) {
                handleTcpException(e);
            }
        }
    }

    /**
     * Gets the work queue with retry.
     * 
     * @param accessContext
     *        the access context
     * @param workQueueId
     *        the work queue id
     * @return the work queue with retry
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws TcpException_Exception
     *         the tcp exception_ exception
     */
    private TcpObject getWorkQueueWithRetry(TcpObject accessContext, String workQueueId)
            throws BpmAuthenticationException, BpmConnectionException, TcpException_Exception {
        TcpObject workQueueDef = null;
        try {
            synchronized (getProcessService()) {
                // Same recovery as setWorkQueueWithRetry: a raw TcpException_Exception escapes,
                // and the reset path reuses the accessContext passed in.
                workQueueDef = getProcessService().getWorkQueue(accessContext, workQueueId);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getWorkQueue with ProcessStepId, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            workQueueDef = getProcessService().getWorkQueue(accessContext, workQueueId);
                            return workQueueDef;
                        } catch (TcpException_Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                throw ex;
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        workQueueDef = getProcessService().getWorkQueue(accessContext, workQueueId);
                    }
                } catch (TcpException_Exception tcpEx) {
                    throw tcpEx;
                }
            }
        }
        return workQueueDef;
    }

    /**
     * Gets a work item from the server based on process step id
     * 
     * @param processStepId
     *        the process step id
     * @param properties
     *        the properties
     * @return the work item
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public IBPMContainer getWorkItem(ProcessStepId processStepId, String properties) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        IBPMContainer bpmContainer = null;
        String stepId = processStepId.toString();
        String xmlString = null;
        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getWorkItemStr(getAccessTokenWrapper().getAccessContext(), stepId,
                        properties);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getWorkItem with ProcessStepId, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getWorkItemStr(
                                    getAccessTokenWrapper().getAccessContext(), stepId, properties);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getWorkItemStr(
                                getAccessTokenWrapper().getAccessContext(), stepId, properties);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        try {
            if (xmlString != null) {
                bpmContainer = new BPMContainer(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return bpmContainer;
    }

    /**
     * Get the process class groups
     * 
     * @return Set of IBPMContainers.
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public Set<IBPMContainer> getProcessClassGroups() throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        // A null reply returns null, not an empty set.
        Set<IBPMContainer> bpmContainer = null;
        String xmlString = null;
        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getProcessClassGroupsStr(getAccessTokenWrapper().getAccessContext());
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getProcessClassGroups, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getProcessClassGroupsStr(
                                    getAccessTokenWrapper().getAccessContext());
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getProcessClassGroupsStr(
                                getAccessTokenWrapper().getAccessContext());
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        try {
            if (xmlString != null) {
                bpmContainer = XMLTransport.xmlString2Set(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return bpmContainer;
    }

    /**
     * Set the process instance status.
     * 
     * @param processInstanceId
     *        the process instance id
     * @param status
     *        the status value
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public void setProcessInstanceStatus(ProcessInstanceId processInstanceId, int status) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        log.info("Setting Process Instance Status :" + processInstanceId.getId() + " to  " + status);
        String processId = processInstanceId.getId();
        try {
            synchronized (getProcessService()) {
                getProcessService().setProcessInstanceStatus(getAccessTokenWrapper().getAccessContext(), processId,
                        status);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry setProcessInstanceStatus, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            getProcessService().setProcessInstanceStatus(getAccessTokenWrapper().getAccessContext(),
                                    processId, status);
                            return;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        getProcessService().setProcessInstanceStatus(getAccessTokenWrapper().getAccessContext(),
                                processId, status);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
    }

    /**
     * Sets a workItem's work item title.
     * 
     * @param processStepId
     *        the process step id
     * @param title
     *        the work item title
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public void setProcessWorkItemTitle(ProcessStepId processStepId, String title) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {

        log.info("Setting Process Step Title :" + processStepId.getId() + " to  " + title);
        String stepId = processStepId.getId();
        try {
            synchronized (getProcessService()) {
                // The title always goes out with one leading space, so "Review" is sent as "
                // Review".
                getProcessService().setTitle(getAccessTokenWrapper().getAccessContext(), stepId, " " + title);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry setProcessWorkItemTitle, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            getProcessService().setTitle(getAccessTokenWrapper().getAccessContext(), stepId,
                                    " " + title);
                            return;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        getProcessService().setTitle(getAccessTokenWrapper().getAccessContext(), stepId, " " + title);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
    }

    /**
     * Gets the login name.
     * 
     * @return the login name
     */
    public String getLoginName() {
        return loginName;
    }

    /**
     * Sets login name.
     * 
     * @param loginName
     *        the login name
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

	/**
	 * Gets the domain login name.
	 * 
	 * @return the domain login name
	 */
    public String getOtdsLoginName() {
		// This value is the login resetAccessToken uses to obtain a new token.
		return domainLoginName;
	}

	/**
	 * Sets domain login name.
	 * 
	 * @param otdsLoginName
	 *            the domain login name
	 */
	public void setOtdsLoginName(String otdsLoginName) {
		this.domainLoginName = otdsLoginName;
	}

    /**
     * Sets the disposition of the given process step Id
     * 
     * @param processStepId
     *        the process step id
     * @param disposition
     *        the disposition value
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmException
     *         the bpm exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public void setDisposition(ProcessStepId processStepId, int disposition) throws BpmConnectionException,
            BpmException, BpmAuthenticationException {
        try {
            synchronized (getProcessService()) {
                getProcessService().setDisposition(getAccessTokenWrapper().getAccessContext(), processStepId.getId(),
                        disposition);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry setDisposition, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            getProcessService().setDisposition(getAccessTokenWrapper().getAccessContext(),
                                    processStepId.getId(), disposition);
                            return;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        getProcessService().setDisposition(getAccessTokenWrapper().getAccessContext(),
                                processStepId.getId(), disposition);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }

    }

    /**
     * Accepts the work item for the current user.
     * 
     * @param processStepId
     *        the process step id
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmException
     *         the bpm exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public void acceptWorkItem(ProcessStepId processStepId) throws BpmConnectionException, BpmException,
            BpmAuthenticationException {
        try {
            synchronized (getProcessService()) {
                getProcessService().acceptWorkItem(getAccessTokenWrapper().getAccessContext(), processStepId.getId());
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry acceptWorkitem, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            getProcessService().acceptWorkItem(getAccessTokenWrapper().getAccessContext(),
                                    processStepId.getId());
                            return;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        getProcessService().acceptWorkItem(getAccessTokenWrapper().getAccessContext(),
                                processStepId.getId());
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }

    }

    /**
     * Gets the process instance.
     * 
     * @param processInstanceId
     *        the process instance id
     * @param properties
     *        the properties
     * @return the process instance
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     * @throws BpmException
     *         the bpm exception
     */
    public IBPMContainer getProcessInstance(ProcessInstanceId processInstanceId, String properties)
            throws BpmConnectionException, BpmAuthenticationException, BpmException {
        // A null reply returns null, not an empty container.
        IBPMContainer bpmContainer = null;
        String xmlString = null;
        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getProcessInstanceStr(getAccessTokenWrapper().getAccessContext(),
                        processInstanceId.getId(), properties);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getProcessInstance, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getProcessInstanceStr(
                                    getAccessTokenWrapper().getAccessContext(), processInstanceId.getId(), properties);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getProcessInstanceStr(
                                getAccessTokenWrapper().getAccessContext(), processInstanceId.getId(), properties);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        try {
            if (xmlString != null) {
                bpmContainer = new BPMContainer(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return bpmContainer;
    }

    /**
     * Gets the process status info.
     * 
     * @param processId
     *        the process id
     * @return SoapContent as process instance status graphic
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmException
     *         the bpm exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public SoapContent getProcessStatusInfo(ProcessInstanceId processId) throws BpmConnectionException, BpmException,
            BpmAuthenticationException {
        SoapContent statusInfo = null;
        try {
            synchronized (getProcessService()) {
                statusInfo = getProcessService().getStatusInfoStr(getAccessTokenWrapper().getAccessContext(),
                        processId.toString());
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getProcessStatusInfo, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            statusInfo = getProcessService().getStatusInfoStr(
                                    getAccessTokenWrapper().getAccessContext(), processId.toString());
                            return statusInfo;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        statusInfo = getProcessService().getStatusInfoStr(
                                getAccessTokenWrapper().getAccessContext(), processId.toString());
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        return statusInfo;
    }

    /**
     * Gets the process instanceId.
     * 
     * @param stepId
     *        the step id
     * @param properties
     *        the properties
     * @return the process instanceId
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmException
     *         the bpm exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public IBPMContainer getProcessInstanceId(ProcessStepId stepId, String properties) throws BpmConnectionException,
            BpmException, BpmAuthenticationException {
        IBPMContainer bpmContainer = null;
        String xmlString = null;

        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getProcessInstanceStr(getAccessTokenWrapper().getAccessContext(),
                        stepId.toString(), properties);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getProcessInstaceId with process step id, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getProcessInstanceStr(
                                    getAccessTokenWrapper().getAccessContext(), stepId.toString(), properties);
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getProcessInstanceStr(
                                getAccessTokenWrapper().getAccessContext(), stepId.toString(), properties);
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        try {
            if (xmlString != null) {
                bpmContainer = new BPMContainer(xmlString);
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return bpmContainer;
    }

    /**
     * Gets the parent instance ID.
     * 
     * @param processInstanceId
     *        the process instance id
     * @return the parent instance id
     * @throws BpmException
     *         the bpm exception
     * @throws BpmConnectionException
     *         the bpm connection exception
     * @throws BpmAuthenticationException
     *         the bpm authentication exception
     */
    public String getParentInstanceId(ProcessInstanceId processInstanceId) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        IBPMContainer bpmContainer = null;
        String xmlString = null;

        StringBuilder properties = new StringBuilder();
        // The property filter names only ParentInstanceId. The value is read back under the same
        // name below.
        properties.append("<ProcessInstance AllPrimitives=\"False\">");
        properties.append("<ParentInstanceId/>");
        properties.append("</ProcessInstance>");

        try {
            synchronized (getProcessService()) {
                xmlString = getProcessService().getProcessInstanceStr(getAccessTokenWrapper().getAccessContext(),
                        processInstanceId.getId(), properties.toString());
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().startsWith(INVALID_HTTP_SERVER_RESPONSE)){
                int i = 0;
                while (i++ < REQUEST_RETRY_ATTEMPTS) {

                    log.warn("Retry getParentInstanceId, Attempt # " + i);
                    synchronized (getProcessService()) {
                        try {
                            xmlString = getProcessService().getProcessInstanceStr(
                                    getAccessTokenWrapper().getAccessContext(), processInstanceId.getId(),
                                    properties.toString());
                            break;
                        } catch (Exception ex) {
                            /*
                             * do nothing and retry
                             */
                            if (i == REQUEST_RETRY_ATTEMPTS) {
                                handleTcpException(ex);
                            }
                        }
                    }
                }
            }
            else {
                resetAccessToken();
                try {
                    synchronized (getProcessService()) {
                        xmlString = getProcessService().getProcessInstanceStr(
                                getAccessTokenWrapper().getAccessContext(), processInstanceId.getId(),
                                properties.toString());
                    }
                } catch (TcpException_Exception tcpEx) {
                    handleTcpException(tcpEx);
                }
            }
        }
        String value = null;
        try {
            if (xmlString != null) {
                bpmContainer = new BPMContainer(xmlString);
                // A reply without that element returns null rather than failing.
                IBPMObject bpmObject = bpmContainer.get("ParentInstanceId");
                if (bpmObject != null) {
                    value = bpmObject.getValueString();
                }
            }
        } catch (XmlParserException e) {
            throw new BpmException(e);
        }
        return value;
    }

    /**
     * Logs the context attributes at trace level.
     * @param attributes
     */
    private void debugAttributes(Map<String, Object> attributes) {
        // Nothing is built unless trace logging is on, so large contexts cost nothing at other
        // levels.
        if (log.isTraceEnabled()) {
            if (attributes != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Context values: \n");
                for (String key : attributes.keySet()) {
                    sb.append(key);
                    sb.append(" = ");
                    Object value = attributes.get(key);
                    // Only an exact Vector is listed element by element, and subclasses go through
                    // toString. Each element is followed by ", ", the last one included.
                    if (value != null && value.getClass().equals(Vector.class)) {
                        Vector vector = (Vector) value;
                        for (Object element : vector) {
                            sb.append(element);
                            sb.append(", ");
                        }
                    } else if (value != null) {
                        sb.append(value);
                    }
                    sb.append("\n");
                }
                log.trace(sb.toString());
            }
        }
    }

    /**
     * Handle tcp exception.
     * 
     * @param e
     *        the e
     * @throws BpmException
     *         the bpm exception
     */
    private void handleTcpException(Exception e) throws BpmException {
        if (e instanceof TcpException_Exception) {
            handleTcpException((TcpException_Exception) e);
        }
        throw new BpmException(e);
    }

    private void handleTcpException(TcpException_Exception e) throws BpmException {
        // This method never returns normally. It builds one message holding the fault code, the
        // message, and a "Param key: value" line for each parameter. It logs the message and
        // throws it as a BpmException. The original exception is not chained; only its text is
        // carried.
        String faultCode = e.getFaultInfo().getFaultCode();
        String message = e.getFaultInfo().getMessage();
        List<TcpException.Parameters.Entry> entries = e.getFaultInfo().getParameters().getEntry();
        String text = "A TcpException has occurred!\n";
        text += "Fault Code: " + faultCode + "\n";
        text += "Message: " + message + "\n";
        if (entries != null) {
            for (TcpException.Parameters.Entry entry : entries) {
                text += "Param " + entry.getKey() + ": " + entry.getValue() + "\n";
            }
        }
        log.error(text);
        throw new BpmException(new Throwable(text));
    }
}
