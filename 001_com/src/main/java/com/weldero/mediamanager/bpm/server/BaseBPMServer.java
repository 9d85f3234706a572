/*
 * Gives subclasses one base for talking to a remote process service: they supply the service
 * handle, the object-saving calls and a few server-specific operations, and this class handles the
 * access token and the call pattern. Most operations first renew an expired token, call the
 * service with the token string, and on a BpmException renew the token once and repeat the call.
 * Process context is read from the data object named "MediaManager" and written back through
 * ProcessInstanceContextFactory, with each data object's save tried up to five times. Work-queue
 * ids are looked up by short name from preferences and cached in instance fields, and each found
 * queue gets a fixed set of columns and a page size. The token wrapper, cached ids and page sizes
 * are mutable instance state with no synchronization.
 */
package com.weldero.mediamanager.bpm.server;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.eldanex.common.prefs.Preferences;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.exception.ObjectNotFoundException;
import com.weldero.ecm.bpm.service.IProcessServiceBase;
import com.weldero.ecm.bpm.service.IProcessServiceRemote;
import com.weldero.ecm.bpm.service.ISoapContent;
import com.weldero.ecm.bpm.service.TcpObject;
import com.weldero.ecm.bpm.service.TcpObjectType;
import com.weldero.ecm.bpm.statusinfo.IStatusInfo;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;
import com.weldero.mediamanager.bpm.plugin.user.AccessTokenWrapper;
import com.weldero.mediamanager.bpm.user.management.UMServices;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.remoting.CannotConnectException;

/**
 * Base Class that handles all BPM related operations.
 */
public abstract class BaseBPMServer {

    /**
     * Upper bound on tries per data object in saveProcessAttributes; the loop there counts 1 to 5,
     * and only the failure on the fifth try is thrown.
     */
    private static final int CONTEXT_UPDATE_ATTEMPTS = 5;

    private static final Log log = LogFactory.getLog(BaseBPMServer.class);

    /**
     * Cached ids of the active (inbox) work queues, filled by the lookup branch of getWorkQueue;
     * while it is null, every ACTIVE request repeats the server lookup.
     */
    private String[] inBoxProfileId;

    /**
     * Cached id of the completed-items queue, kept as a one-element array so getWorkQueue can
     * return it like the inbox ids.
     */
    private String[] sentProfileId;

    /**
     * Login handed to UMServices whenever resetAccessToken fetches a replacement token.
     */
    private String loginName;

    private String password;

    private String domain;

    /**
     * Current token; replaced by resetAccessToken and read in this class only through
     * getAccessTokenWrapper.
     */
    private AccessTokenWrapper accessTokenWrapper;

    /**
     * Page size last written to the active queues; getWorkQueue compares a caller's count with it
     * to decide whether the server definitions must be rewritten.
     */
    private int activeWorkQueuePageSize = 20;

    /**
     * Page size last written to the completed queue, kept separately so the two queue kinds can
     * page differently.
     */
    private int completedWorkQueuePageSize = 20;

    /**
     * Converts between ProcessInstanceContext objects, flat attribute maps and BPM containers on
     * both the read and the save paths.
     */
    private ProcessInstanceContextFactory processInstanceContextFactory = new ProcessInstanceContextFactory();

    /**
     * Called anew for each remote operation, including both tries of a retry, so the subclass
     * decides whether a fresh or a kept client is used.
     */
    protected abstract IProcessServiceBase getProcessService() throws BpmConnectionException;

    /**
     * Persists a container for a step; the overload with a data object name is the one
     * saveProcessAttributes relies on.
     */
    protected abstract void saveObjectContainer(ProcessStepId processStepId, IBPMContainer bpmContainer)
            throws BpmException, BpmConnectionException;

    protected abstract void saveObjectContainer(String dataObjectName, ProcessStepId processStepId,
            IBPMContainer bpmContainer) throws BpmException, BpmConnectionException;

    public abstract ProcessDefinitionId uploadProcessDefinition(File processDefinitionFile) throws BpmException,
            BpmConnectionException;

    public abstract String getBPMWebUrl(ProcessStepId processStepId) throws BpmConnectionException, BpmException;

    /**
     * Token constructor: the login name stays null unless setLoginName is called, and
     * resetAccessToken passes that login when fetching a new token.
     */
    BaseBPMServer(AccessTokenWrapper accessTokenStr) {
        accessTokenWrapper = accessTokenStr;
    }

    /**
     * Credential constructor: no token is fetched here, so accessTokenWrapper stays unset until
     * resetAccessToken assigns one.
     */
    BaseBPMServer(String userId, String password, String domain) {
        this.loginName = userId;
        this.password = password;
        this.domain = domain;
    }

    /**
     * Shows the pattern most methods here repeat: renew an expired token, call the service, and on
     * a BpmException renew once more and repeat the same call. The second call sits outside any
     * try, so its failure reaches the caller; exceptions other than BpmException are not retried.
     * status, wxml and sorting are passed through unchanged.
     */
    List<IBPMContainer> getProcessClasses(final int status, final String wxml, final String sorting) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        List<IBPMContainer> bpmContainer = null;
        try {
            // The expiry check avoids a call that would be refused for a stale token; the catch
            // below covers tokens rejected for any other reason.
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            bpmContainer =
                    getProcessService().getProcessClasses(getAccessTokenWrapper().getAccessToken(), status, wxml,
                            sorting);
        } catch (BpmException e) {
            // The token is renewed before the retry whatever caused the first failure, since the
            // catch cannot tell causes apart.
            resetAccessToken();
            bpmContainer =
                    getProcessService().getProcessClasses(getAccessTokenWrapper().getAccessToken(), status, wxml,
                            sorting);
        }
        return bpmContainer;
    }

    /**
     * Create a process instance from a processDefinitionId.
     * 
     * @param processDefinitionId the process definition id.
     * @return The ProcessStepId
     * @throws BpmException on BPM server error.
     * @throws BpmConnectionException On connection error to BPM server.
     * @throws BpmAuthenticationException On User Account error.
     * 
     */
    ProcessStepId createProcessInstance(final ProcessDefinitionId processDefinitionId) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {

        // Only the definition's process class id is sent to the server.
        final String processClassId = processDefinitionId.getProcessClassId();
        String workItemId = null;

        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            IProcessServiceBase processService = getProcessService();
            workItemId =
                    processService.createProcessInstance(getAccessTokenWrapper().getAccessToken(), processClassId);

        } catch (BpmException e) {

            resetAccessToken();
            String accessToken = getAccessTokenWrapper().getAccessToken();
            IProcessServiceBase processService = getProcessService();
            workItemId = processService.createProcessInstance(accessToken, processClassId);
        }

        // The server answers with a work item id, which becomes the returned step id of the new
        // instance.
        return new ProcessStepId(workItemId);
    }

    /**
     * Create a process instance by Process Name.
     * 
     * @param processName The process name used to create the Process Instance.
     * @return The ProcessStepId
     * @throws BpmException on BPM server error.
     * @throws BpmConnectionException On connection error to BPM server.
     * @throws BpmAuthenticationException On User Account error.
     * 
     */
    ProcessStepId createProcessInstanceByName(String processName) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        // Same flow as createProcessInstance, except that the server resolves the process from its
        // name.
        String workItemId = null;

        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            IProcessServiceBase processService = getProcessService();
            workItemId =
                    processService.createProcessInstanceByName(getAccessTokenWrapper().getAccessToken(), processName);
        } catch (BpmException e) {
            resetAccessToken();

            String accessToken = getAccessTokenWrapper().getAccessToken();
            IProcessServiceBase processService = getProcessService();
            workItemId = processService.createProcessInstanceByName(accessToken, processName);

        }

        return new ProcessStepId(workItemId);
    }

    /**
     * Routes the work item.
     *
     * @param processNodeId The NodeId of the work item to route.
     * @param value The Terminator flag
     */
    void routeWorkItem(final ProcessStepId processNodeId, final boolean value) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {

        String processNodeIdString = processNodeId.getId();

        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            // The boolean is forwarded unchanged as the routing flag of the service call.
            getProcessService().routeWorkItem(getAccessTokenWrapper().getAccessToken(), processNodeIdString, value);
        } catch (BpmException e) {
            resetAccessToken();
            getProcessService().routeWorkItem(getAccessTokenWrapper().getAccessToken(), processNodeIdString, value);
        }

    }

    /**
     * Executes a PMQL (process manager query language) statement.
     * 
     * @param pmql PMQL Statement
     * @return a set of data objects that satisfy the pmql.
     * @throws BpmException on BPM server error.
     * @throws BpmConnectionException On connection error to BPM server.
     * @throws BpmAuthenticationException On User Account error.
     */

    IBPMContainer executePMQL(String pmql) throws BpmException, BpmConnectionException, BpmAuthenticationException {

        // Unlike most methods here, the catch takes any Exception, so a connection or
        // authentication failure on the first try also leads to a token reset and a second try.
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            // Queries run against the fixed project "psattributes", the same value
            // getAccessContext puts in PROJECT_ID.
            IBPMContainer bpmContainer =
                    getProcessService().executePMQL(getAccessTokenWrapper().getAccessToken(), "psattributes", pmql);
            return bpmContainer;
        } catch (Exception e) {
            resetAccessToken();
            IBPMContainer bpmContainer =
                    getProcessService().executePMQL(getAccessTokenWrapper().getAccessToken(), "psattributes", pmql);
            return bpmContainer;
        }

    }

    /**
     * Retrieve a list of objects for the process step identifier.
     * 
     * @param processStepId process step identifier
     * @return list of objects for the process step identifier.
     * @throws BpmException on BPM server error.
     * @throws BpmConnectionException On connection error to BPM server.
     * @throws BpmAuthenticationException On User Account error.
     */
    Set<IBPMContainer> getObjects(ProcessStepId processStepId) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {

        String processStepIdString = processStepId.getId();
        Set<IBPMContainer> result = null;
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            result = getProcessService().getObjects(getAccessTokenWrapper().getAccessToken(), processStepIdString);
        } catch (BpmException e) {
            resetAccessToken();
            result = getProcessService().getObjects(getAccessTokenWrapper().getAccessToken(), processStepIdString);
        }

        return result;
    }

    /**
     * Retrieve the object by name.
     * 
     * @param processStepId The process step identifier
     * @param objectName the object name.
     * @return The data object
     * @throws BpmException on BPM server error.
     * @throws BpmConnectionException On connection error to BPM server.
     * @throws BpmAuthenticationException On User Account error.
     */
    public IBPMContainer getObject(ProcessStepId processStepId, String objectName) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {

        String processStepIdString = processStepId.getId();

        IBPMContainer objectContainer = null;
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            objectContainer =
                    getProcessService().getObject(getAccessTokenWrapper().getAccessToken(), processStepIdString,
                            objectName, false);

        } catch (ObjectNotFoundException e) {
            // A missing object is only logged: the token is not renewed, no retry is made, and
            // null is returned, which saveProcessAttributes and addDataObjectToContext then
            // receive.
            log.error("Unable to find the object MediaManager on the WorkItem: " + processStepIdString);
        } catch (BpmException e) {
            // If the retried call itself reports a missing object, that exception goes to the
            // caller.
            resetAccessToken();
            objectContainer =
                    getProcessService().getObject(getAccessTokenWrapper().getAccessToken(), processStepIdString,
                            objectName, false);
        }
        return objectContainer;

    }

    /**
     * Retrieve the object by name.
     * 
     * @param processStepId The process step identifier
     * @param objectName the object name.
     * @return The data object
     * @throws BpmException on BPM server error.
     * @throws BpmConnectionException On connection error to BPM server.
     * @throws BpmAuthenticationException On User Account error.
     */
    public IBPMContainer getObject(String processStepId, String objectName) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {

        // String overload: same flow as the ProcessStepId version, but a BpmException on the
        // second try is logged at debug level and null is returned instead of an exception.
        IBPMContainer objectContainer = null;
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            objectContainer =
                    getProcessService()
                            .getObject(getAccessTokenWrapper().getAccessToken(), processStepId, objectName, false);

        } catch (BpmException e) {
            resetAccessToken();
            try {
                objectContainer =
                        getProcessService().getObject(getAccessTokenWrapper().getAccessToken(), processStepId,
                                objectName, false);
            } catch (BpmException e1) {
                log.debug(e1);
            }
        }
        return objectContainer;

    }

    /**
     * Update the specified ProcessInstanceContext at the specified process step.
     * 
     * @param processInstanceContext ProcessInstanceContext to be updated at the BPMServer
     * @param processStepId identifier of the process step to be updated.
     * @throws BpmConnectionException on connect error to the BPM server
     * @throws BpmException on BPM task error.
     */
    public void saveProcessInstanceContext(final ProcessInstanceContext processInstanceContext,
            final ProcessStepId processStepId) throws BpmException, BpmConnectionException {

        if (log.isDebugEnabled()) {
            log.debug("Save Process Instance Start:" + System.currentTimeMillis());
        }
        // The factory flattens the whole context into one attribute map; saveProcessAttributes
        // then splits it per data object.
        HashMap<String, Object> processContextAttributes =
                processInstanceContextFactory.constructAttributes(processInstanceContext);

        saveProcessAttributes(processStepId, processContextAttributes);
        if (log.isDebugEnabled()) {
            log.debug("Save Process Instance End:" + System.currentTimeMillis());
        }

    }

    /**
     * Saves the processAttributes to the process.
     * 
     * @param processStepId processInstance id.
     * @param processContextAttributes Attribute - value pairs to save to the process.
     * @throws BpmException if unable to save process attributes after 5 attempts.
     */
    public void saveProcessAttributes(ProcessStepId processStepId, Map<String, Object> processContextAttributes)
            throws BpmException {

        // The reader groups the flat map by data object and each group is written separately, so a
        // data object that fails all tries stops the ones after it while earlier ones stay saved.
        ProcessDataMapReader processDataMapReader = new ProcessDataMapReader(processContextAttributes);
        Collection<String> dataObjectNames = processDataMapReader.getDataObjects();

        for (String dataObjectName : dataObjectNames) {
            HashMap<String, Object> attributes = processDataMapReader.getVariables(dataObjectName);
            // i is incremented in the loop test, so inside the body it takes the values 1 to 5.
            int i = 0;

            // Update the attributes.
            // attempt X times.
            while (i++ < CONTEXT_UPDATE_ATTEMPTS) {
                // Each try fetches the container again so setAttributes works on the server's
                // current state. Worked example: tries 1 to 4 fail and log warnings; a fifth
                // failure finds i equal to 5 and is thrown as a BpmException; a success on try 3
                // hits break and moves on to the next data object.
                try {
                    IBPMContainer bpmContainer = getObject(processStepId, dataObjectName);
                    processInstanceContextFactory.setAttributes(attributes, bpmContainer);
                    saveObjectContainer(dataObjectName, processStepId, bpmContainer);
                    break;
                } catch (Throwable e) {

                    // Throwable is caught, so errors and the checked connection and authentication
                    // exceptions from getObject all count as failed tries, and the last one leaves
                    // wrapped as a BpmException, the only type this method declares.
                    if (i == CONTEXT_UPDATE_ATTEMPTS) {
                        throw new BpmException(e);
                    } else {
                        log.warn("Error saving context to " + processStepId.getId() + " attempt # " + i);
                    }
                }
            }
        }
    }

    /**
     * Obtain the HTML Graph of the process instance progress.
     * 
     * @param processInstanceId ProcessInstanceId
     * @return the graph content, or null if there is none.
     * @throws BpmException on bpm server eror.
     * @throws BpmConnectionException on connection error.
     * @throws BpmAuthenticationException on authn error.
     */
    public byte[] getProcessInstanceGraph(ProcessInstanceId processInstanceId) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {

        // Only the expiry check is made here; a failing call is not retried.
        if (getAccessTokenWrapper().hasExpired()) {
            resetAccessToken();
        }

        // The service returns the status graph as SOAP content, whose raw bytes are handed back.
        ISoapContent graph =
                getProcessService().getStatusInfoStr(getAccessTokenWrapper().getAccessToken(), processInstanceId.getId());
        byte[] result = null;

        if (graph != null) {
            result = graph.getContent();
        }

        return result;
    }

    /**
     * Retrieve the ProcessInstanceContext for the specified ProcessStepId.
     * 
     * @param processStepId The ProcessStepId
     * @param <ContextType> the class type
     * @return an ProcessInstanceContext.
     * @throws BpmException on Bpm task error.
     * @throws BpmConnectionException on connection error.
     * @throws BpmAuthenticationException on authentication / authorization error.
     */
    @SuppressWarnings("unchecked")
    public <ContextType extends ProcessInstanceContext> ContextType getProcessInstanceContext(
            final ProcessStepId processStepId) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        String processStepIdString = processStepId.getId();
        IBPMContainer objectContainer;
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            // The context is always kept in the data object named "MediaManager" on the step.
            objectContainer =
                    getProcessService().getObject(getAccessTokenWrapper().getAccessToken(), processStepIdString,
                            "MediaManager", false);
        } catch (ObjectNotFoundException e) {
            // Object doesn't exist so return null.
            objectContainer = null;
        } catch (BpmException e) {
            resetAccessToken();
            objectContainer =
                    getProcessService().getObject(getAccessTokenWrapper().getAccessToken(), processStepIdString,
                            "MediaManager", false);
        }

        // A missing object leaves objectContainer null, and it is still passed to the factory,
        // which decides what context that yields.
        ProcessInstanceContext processInstanceContext =
                processInstanceContextFactory.getContextFromContainer(objectContainer);

        if (processInstanceContext != null) {
            debugAttributes(processInstanceContext.getProcessData());
        }

        // The cast is unchecked: the caller's ContextType is not verified, so a mismatch surfaces
        // as a ClassCastException where the result is assigned.
        return (ContextType) processInstanceContext;
    }

    /**
     * Retrieve a process instance context using a processInstanceId instead of
     * a process step id.
     * 
     * @param processInstanceId ProcessInstanceId
     * @param <ContextType> ProcessInstance Context CLass Type
     * @return ProcessInstanceContext
     * @throws BpmException on Bpm task error.
     * @throws BpmConnectionException on connection error.
     * @throws BpmAuthenticationException on authentication / authorization error.
     */
    @SuppressWarnings("unchecked")
    public <ContextType extends ProcessInstanceContext> ContextType getProcessInstanceContext(
            final ProcessInstanceId processInstanceId) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {

        String processId = processInstanceId.getId();

        if (log.isDebugEnabled()) {
            log.debug("Retrieving Process Instance Start:" + System.currentTimeMillis());
        }

        IBPMContainer objectContainer;
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            // Reads the same "MediaManager" object but addresses it through the process instance
            // with getInstanceObject rather than through a step.
            objectContainer =
                    getProcessService().getInstanceObject(getAccessTokenWrapper().getAccessToken(), processId,
                            "MediaManager", false);
        } catch (ObjectNotFoundException e) {
            // Object doesn't exist so return null.
            objectContainer = null;
        } catch (BpmException e) {
            resetAccessToken();
            objectContainer =
                    getProcessService().getInstanceObject(getAccessTokenWrapper().getAccessToken(), processId,
                            "MediaManager", false);
        }

        ProcessInstanceContext processInstanceContext =
                processInstanceContextFactory.getContextFromContainer(objectContainer);

        if (processInstanceContext != null) {
            // Set thePrcoess Instance Id on the process context.
            processInstanceContext.setProcessInstanceId(new ProcessInstanceId(processId));

            debugAttributes(processInstanceContext.getProcessData());
        }

        if (log.isDebugEnabled()) {
            log.debug("Retrieving Process Instance End:" + System.currentTimeMillis());
        }

        return (ContextType) processInstanceContext;
    }

    /**
     * Adds the named data object to the process context.
     */
    public void addDataObjectToContext(final String dataObject, final ProcessStepId processStepId,
            final ProcessInstanceContext context) throws BpmAuthenticationException, BpmConnectionException,
            BpmException {

        // The container is null when getObject finds no such data object, and it is passed to the
        // factory all the same.
        IBPMContainer objectContainer = getObject(processStepId, dataObject);

        processInstanceContextFactory.addObjectToContext(dataObject, context, objectContainer);

    }

    /**
     * The comparison uses the exact runtime class name, so a subclass of BPMServerLocal does not
     * match and does renew its token.
     */
    private void resetAccessToken() throws BpmAuthenticationException, BpmConnectionException {

        // Only non-local servers obtain a new access token.

        if (!this.getClass().getName().equals(BPMServerLocal.class.getName())) {

            // The new token replaces the old wrapper only once it is fetched. If getAcessToken
            // throws, the field keeps the old wrapper.
            log.info("Reseting AccessToken.");
            accessTokenWrapper = UMServices.getAcessToken(getLoginName());
            // The new token is checked against the service at once; a failure leaves as a
            // connection or authentication exception from validate, and the new wrapper stays
            // assigned.
            validate();

        }

    }

    /**
     * Every token read in this class goes through this method, so an override in a same-package
     * subclass changes the token used by all operations.
     */
    AccessTokenWrapper getAccessTokenWrapper() throws BpmException, BpmConnectionException {
        return accessTokenWrapper;
    }

    public TcpObject getWorkQueueItems(String idString) throws BpmException, BpmConnectionException,
            BpmAuthenticationException {

        TcpObject queueItems;
        try {
            // Uses the structured access context instead of a bare token and skips the expiry
            // check; the context is built again after a reset so the retry carries the new token.
            // The last argument is always 1.
            TcpObject accessContext = getAccessContext();
            queueItems = getProcessService().getWorkQueueItems(accessContext, idString, 1);

        } catch (BpmException e) {
            resetAccessToken();
            TcpObject accessContext = getAccessContext();
            queueItems = getProcessService().getWorkQueueItems(accessContext, idString, 1);
        }
        return queueItems;

    }

    /**
     * Returns the server ids of the work queues for a status, caching them after the first
     * successful lookup. On the cached path the stored ids are returned, and a positive count that
     * differs from the stored page size is saved and written to each queue. Otherwise the queue
     * list is fetched, matching queues are set up, and their ids are cached; null comes back when
     * nothing matches or the status is neither ACTIVE nor COMPLETED.
     */
    public String[] getWorkQueue(final ProcessStepStatus processStepStatus, int page, int count) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        String[] resultId = null;

        if (processStepStatus.equals(ProcessStepStatus.ACTIVE) && (inBoxProfileId != null)) {
            resultId = inBoxProfileId;

            // Example: stored size 20 and count 50 set the size to 50 and rewrite every inbox
            // queue; a count of 0 or 20 leaves the server untouched.
            if (activeWorkQueuePageSize != count && count > 0) {
                activeWorkQueuePageSize = count;
                updateWorkquePageCount(resultId, activeWorkQueuePageSize);
            }

        } else if (processStepStatus.equals(ProcessStepStatus.COMPLETED) && (sentProfileId != null)) {
            resultId = sentProfileId;

            if (completedWorkQueuePageSize != count && count > 0) {
                completedWorkQueuePageSize = count;
                updateWorkquePageCount(resultId, completedWorkQueuePageSize);
            }

        } else {
            // The list is split on commas without trimming, so "Inbox, Draft" yields " Draft",
            // which does not equal a short name "Draft".
            String inboxWorkQueueNames =
                    Preferences.getPreference("BPM", "SERVER", "ACTIVE_NOTIFICATION_WORKQUEUE", "Inbox,Draft");
            StringTokenizer tokenizer = new StringTokenizer(inboxWorkQueueNames, ",", false);
            // The array is sized from countTokens before reading, so it holds exactly the tokens;
            // empty segments such as ",," produce no token.
            String[] inboxWorkQueues = new String[tokenizer.countTokens()];

            int i = 0;
            while (tokenizer.hasMoreElements()) {
                inboxWorkQueues[i++] = tokenizer.nextToken();
            }
            // Compared by exact equality with each queue's ShortName.
            String completeWorkQueueName =
                    Preferences.getPreference("BPM", "SERVER", "COMPLETED_NOTIFICATION_WORKQUEUE", "Sent");

            // Same single retry after a token reset, with a newly built access context.
            TcpObject[] workQueueArray;
            try {
                TcpObject accessContext = getAccessContext();
                TcpObject workQueues = getProcessService().getWorkQueues(accessContext);
                workQueueArray = workQueues.getObjectValues();
            } catch (BpmException e) {
                resetAccessToken();
                TcpObject accessContext = getAccessContext();
                TcpObject workQueues = getProcessService().getWorkQueues(accessContext);
                workQueueArray = workQueues.getObjectValues();
            }

            // Matching queue ids are collected in server list order. inBoxProfileId is set only
            // after the lookup succeeds, and holds only the ids found.
            List<String> activeProfileIds = new ArrayList<String>();
            // Example for ACTIVE with the default list and server queues Inbox (id A), Sent (id
            // B), Draft (id C): A and C are set up and collected, B is skipped, and [A, C] is
            // cached and returned.
            for (TcpObject tcpObject : workQueueArray) {

                IBPMObject id = tcpObject.get("Id");

                String idString = id.getValueString();

                IBPMObject shortName = tcpObject.get("ShortName");

                boolean isInListOfActiveWorkqueues =
                        ArrayUtils.contains(inboxWorkQueues, shortName.getValueString());

                if (processStepStatus.equals(ProcessStepStatus.ACTIVE) && isInListOfActiveWorkqueues) {

                    // A queue found here is set up with the stored page size, not the count
                    // argument.
                    checkWorkQueConfiguration(idString, activeWorkQueuePageSize);

                    activeProfileIds.add(idString);

                } else if (processStepStatus.equals(ProcessStepStatus.COMPLETED)
                        && shortName.getValueString().equals(completeWorkQueueName)) {

                    // Each COMPLETED match overwrites sentProfileId, so when several queues carry
                    // that short name the last one in server order is kept.
                    checkWorkQueConfiguration(idString, completedWorkQueuePageSize);
                    sentProfileId = new String[] { idString };
                    resultId = sentProfileId;
                }
            }

            // For COMPLETED the list stays empty, so resultId keeps the sent id set in the loop,
            // or null if none matched.
            if (!activeProfileIds.isEmpty()) {
                inBoxProfileId = activeProfileIds.toArray(new String[activeProfileIds.size()]);
                resultId = inBoxProfileId;
            }
        }
        return resultId;
    }

    /**
     * Order matters: the queue is reset before its definition is read, missing columns are added
     * to that in-memory definition, and only then are columns, sort and filter fields written back
     * with the page count. One access context serves all calls and no retry is made. Each
     * addProcessInstanceColumn call sees the columns added by the calls before it, so none is
     * added twice.
     */
    private void checkWorkQueConfiguration(String workQueueId, int pageCount) throws BpmConnectionException,
            BpmException {

        TcpObject accessContext = getAccessContext();
        getProcessService().resetWorkQueue(accessContext, workQueueId);
        TcpObject workQueueDef = getProcessService().getWorkQueue(accessContext, workQueueId);
        // Each call names a record placeholder and an attribute, here "_instance"/"Id"; a column
        // is added only when no existing column has that same pair.
        addProcessInstanceColumn(workQueueDef, workQueueId, "_instance", "Id", "STRING", "ProcessId",
                "Process Instance Id");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_workItem", "Id", "STRING", "", "Work Item Id");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_workItem", "LocalTitle", "STRING",
                "Title", "Title");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_workItem", "DueTime", "STRING", "Due Time",
                "Due Time");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_workItem", "ReceivedTime", "STRING",
                "Received Time", "Received Time");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_workItem", "SentTime", "STRING",
                "Sent Time", "Sent Time");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_workItem", "StepLate", "BOOLEAN", "Late",
                "Late");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_workItem", "Status", "INTEGER", "Status",
                "Status");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_lastUser", "DisplayName", "STRING",
                "Last User Display Name", "Last User Display Name");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_lastUser", "Email", "STRING",
                "Last User EMail ", "Last User EMail");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_lastUser", "Name", "STRING",
                "Last User Name", "Last User Name");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_lastUser", "Id", "STRING",
                "Last User Id", "Last User Id");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_currentUser", "DisplayName", "STRING",
                "UserId", "UserId");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_currentUser", "Email", "STRING",
                "Current User EMail", "Current User EMail");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_currentUser", "Name", "STRING",
                "Current User Name", "Current User Name");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_currentUser", "Id", "STRING",
                "Current User Id", "Current User Id");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_initiator", "Id", "STRING",
                "Initiator Id", "Current Id");
        addProcessInstanceColumn(workQueueDef, workQueueId, "_initiator", "DisplayName", "STRING",
                "Initiator Display Name", "Initiator Display Name");

        // Columns is read again after the additions so the write-back includes the columns
        // appended above.
        TcpObject columns = (TcpObject) workQueueDef.get("Columns");
        TcpObject filterFields = (TcpObject) workQueueDef.get("FilterFields");
        TcpObject sortFields = (TcpObject) workQueueDef.get("SortFields");
        getProcessService().setWorkQueue(accessContext, workQueueId, columns, sortFields,
                pageCount, filterFields);
    }

    /**
     * Writes each queue's current columns, sort and filter fields back unchanged with only the
     * page count replaced; the access context is rebuilt per queue from the current token.
     */
    private void updateWorkquePageCount(String[] workQueueIds, int pageCount) throws BpmConnectionException,
            BpmException {
        for (String workQueueId : workQueueIds) {
            TcpObject accessContext = getAccessContext();
            TcpObject workQueueDef = getProcessService().getWorkQueue(accessContext, workQueueId);
            TcpObject columns = (TcpObject) workQueueDef.get("Columns");
            TcpObject filterFields = (TcpObject) workQueueDef.get("FilterFields");
            TcpObject sortFields = (TcpObject) workQueueDef.get("SortFields");
            getProcessService().setWorkQueue(accessContext, workQueueId, columns, sortFields,
                    pageCount, filterFields);
        }
    }

    /**
     * Shorthand that turns sorting and filtering off and leaves format and visibility null.
     */
    private void addProcessInstanceColumn(TcpObject workQueueDef, String workQueueId,
            String recordPlaceHolder, String name, String type, String shortName, String longName) throws BpmConnectionException,
            BpmException {
        addProcessInstanceColumn(workQueueDef, workQueueId, recordPlaceHolder, name, type, shortName, longName,
                false, false, null, null);
    }

    /**
     * 
     * Checks whether or not the process step attribute is on the work queue.
     * 
     * @param workQueueDef WorkQueue definition.
     * @param workQueueId WorkQueue Id
     * @param recordPlaceHolder Placeholder in the process instance
     * @param name attribute name
     * @param type value type
     * @param shortName short name - label on screen
     * @param longName long name - is the attribute name.
     * @throws BpmConnectionException on communication error with the server
     * @throws BpmException on error saving the work queue definition
     */
    private void addProcessInstanceColumn(TcpObject workQueueDef, String workQueueId,
            String recordPlaceHolder,
            String name, String type, String shortName, String longName, boolean allowSort, boolean allowFilter,
            String formatName, String visibility) throws BpmConnectionException, BpmException {

        // A match needs both RecordPlaceholder and Name to be equal, so "_lastUser"/"Id" and
        // "_currentUser"/"Id" count as different columns. The scan continues after a match; only
        // the flag is used.
        TcpObject columns = (TcpObject) workQueueDef.get("Columns");
        boolean foundId = false;

        for (TcpObject column : columns.getObjectValues()) {
            IBPMObject bpmObject = column.get("Name");
            IBPMObject recordPlaceHolderAttr = column.get("RecordPlaceholder");

            if (recordPlaceHolderAttr.getValueString().equals(recordPlaceHolder)
                    && bpmObject.getValueString().equals(name)) {
                foundId = true;
            }
        }

        // The new column gets nine attributes, each its own TcpObject, in the order built below;
        // Format and Visibility are null when the shorter overload is used.
        if (!foundId) {
            log.debug("Did not find the process instance id column.  Adding the column to the profile.");

            // Create the column to add to the columns.
            TcpObject processInstanceIdColumn = new TcpObject("Column", TcpObjectType.OBJECT);

            TcpObject allowFilterAttr = new TcpObject("AllowFilter", TcpObjectType.BOOLEAN);
            allowFilterAttr.setBooleanValue(allowFilter);
            processInstanceIdColumn.addObjectValue(allowFilterAttr);

            TcpObject allowSortAttr = new TcpObject("AllowSort", TcpObjectType.BOOLEAN);
            allowSortAttr.setBooleanValue(allowSort);
            processInstanceIdColumn.addObjectValue(allowSortAttr);

            TcpObject nameAttr = new TcpObject("Name", TcpObjectType.STRING);
            nameAttr.setStringValue(name);
            processInstanceIdColumn.addObjectValue(nameAttr);

            TcpObject longNameAttr = new TcpObject("LongName", TcpObjectType.STRING);
            longNameAttr.setStringValue(longName);
            processInstanceIdColumn.addObjectValue(longNameAttr);

            TcpObject shortNameAttr = new TcpObject("ShortName", TcpObjectType.STRING);
            shortNameAttr.setStringValue(shortName);
            processInstanceIdColumn.addObjectValue(shortNameAttr);

            TcpObject formatAttr = new TcpObject("Format", TcpObjectType.STRING);
            formatAttr.setStringValue(formatName);
            processInstanceIdColumn.addObjectValue(formatAttr);

            TcpObject recordPlaceHolderAttr = new TcpObject("RecordPlaceholder", TcpObjectType.STRING);
            recordPlaceHolderAttr.setStringValue(recordPlaceHolder);
            processInstanceIdColumn.addObjectValue(recordPlaceHolderAttr);

            TcpObject typeAttr = new TcpObject("Type", TcpObjectType.STRING);
            typeAttr.setStringValue(type);
            processInstanceIdColumn.addObjectValue(typeAttr);

            TcpObject visibilityAttr = new TcpObject("Visibility", TcpObjectType.STRING);
            visibilityAttr.setStringValue(visibility);
            processInstanceIdColumn.addObjectValue(visibilityAttr);

            // The column is appended to the Columns object taken from workQueueDef, so it is part
            // of the definition that checkWorkQueConfiguration writes back.
            columns.add(processInstanceIdColumn);
        }
    }

    /**
     * The context captures the token current at call time, so one built before resetAccessToken
     * still carries the old token, which is why the retry paths build a new one. PROJECT_ID is the
     * fixed "psattributes" and GROUP_ID is added without a value.
     */
    private TcpObject getAccessContext() throws BpmException, BpmConnectionException {
        TcpObject accessContext = new TcpObject("ACCESS_CONTEXT", TcpObjectType.OBJECT);
        TcpObject accessToken = new TcpObject("ACCESS_TOKEN", TcpObjectType.STRING);
        String accessTokenString = getAccessTokenWrapper().getAccessToken();
        accessToken.setStringValue(accessTokenString);
        TcpObject projectId = new TcpObject("PROJECT_ID", TcpObjectType.STRING);
        projectId.setStringValue("psattributes");
        TcpObject groupId = new TcpObject("GROUP_ID", TcpObjectType.STRING);
        accessContext.setObjectValues(new TcpObject[] { accessToken, projectId, groupId });
        return accessContext;
    }

    public IBPMContainer getWorkItem(ProcessStepId stepId, String properties) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {

        IBPMContainer bpmContainer = null;
        // Passes stepId.toString() where most methods here use getId(); properties is forwarded to
        // select what the server returns.
        String processStepIdString = stepId.toString();
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            bpmContainer =
                    getProcessService().getWorkItem(getAccessTokenWrapper().getAccessToken(), processStepIdString,
                            properties);
        } catch (BpmException e) {
            resetAccessToken();

            bpmContainer =
                    getProcessService().getWorkItem(getAccessTokenWrapper().getAccessToken(), processStepIdString,
                            properties);
        }
        return bpmContainer;

    }

    protected Set<IBPMContainer> getProcessClassGroups() throws BpmException, BpmConnectionException,
            BpmAuthenticationException {
        Set<IBPMContainer> bpmContainer = null;
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            // Returns the process class groups the token can see, with the same single
            // renew-and-retry.
            bpmContainer = getProcessService().getProcessClassGroups(getAccessTokenWrapper().getAccessToken());
        } catch (BpmException e) {
            resetAccessToken();
            bpmContainer = getProcessService().getProcessClassGroups(getAccessTokenWrapper().getAccessToken());
        }
        return bpmContainer;

    }

    public void setProcessInstanceStatus(ProcessInstanceId processInstanceId, int status) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        log.info("Setting Process Instance Status :" + processInstanceId.getId() + " to  " + status);
        String processId = processInstanceId.getId();
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            String accessToken = getAccessTokenWrapper().getAccessToken();
            IProcessServiceBase processService = getProcessService();
            // The int status is forwarded unchanged to the server.
            processService.setProcessInstanceStatus(accessToken, processId, status);
        } catch (BpmException e) {
            resetAccessToken();
            String accessToken = getAccessTokenWrapper().getAccessToken();
            IProcessServiceBase processService = getProcessService();
            processService.setProcessInstanceStatus(accessToken, processId, status);
        }
    }

    public void setProcessWorkItemTitle(ProcessStepId processStepId, String title) throws BpmException,
            BpmConnectionException, BpmAuthenticationException {
        log.info("Setting Process Step Title :" + processStepId.getId() + " to  " + title);
        String stepId = processStepId.getId();
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }

            String accessToken = getAccessTokenWrapper().getAccessToken();
            IProcessServiceBase processService = getProcessService();
            // The text is appended, not replaced: the current title is read and the new text added
            // after one space, so "Review" plus "final" becomes "Review final". The retry path
            // reads the title again before appending.
            processService.setTitle(accessToken, stepId,
                    processService.getTitle(accessToken, stepId) + " " + title);

        } catch (BpmException e) {
            resetAccessToken();
            String accessToken = getAccessTokenWrapper().getAccessToken();
            IProcessServiceBase processService = getProcessService();
            processService.setTitle(accessToken, stepId,
                    processService.getTitle(accessToken, stepId) + " " + title);
        }
    }

    /**
     * Catch order matters: CannotConnectException from JBoss Remoting becomes a
     * BpmConnectionException, a BpmConnectionException passes through unchanged, and any other
     * exception, checked or unchecked, including a BpmException from reading the token, becomes a
     * BpmAuthenticationException carrying the UMS hint below. resetAccessToken calls this after
     * each new token.
     */
    public void validate() throws BpmConnectionException, BpmAuthenticationException {
        try {
            IProcessServiceBase processService = getProcessService();
            processService.validate(getAccessTokenWrapper().getAccessToken());
        } catch (CannotConnectException e) {
            throw new BpmConnectionException("message.error.communications.error",
                    "Unable To connect to BPM server.", e);
        } catch (BpmConnectionException e) {
            throw e;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();

            sb.append("Unable to Authenticate with the BPM Server.  ");
            sb.append("Check your UMS configuration.  ");
            sb.append("Make sure that UMS is able to connect to Eldanex and is able to load ");
            sb.append("the groups and users.");

            throw new BpmAuthenticationException("message.error.authenticating", sb.toString(), e);
        }
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * When the token constructor was used, this must be set before resetAccessToken runs, since
     * that method fetches a token for this login.
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Forwards status as the step's disposition, with the same single renew-and-retry on a
     * BpmException.
     */
    protected void setDisposition(ProcessStepId processStepId, int status) throws BpmConnectionException,
            BpmException, BpmAuthenticationException {

        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            getProcessService().setDisposition(getAccessTokenWrapper().getAccessToken(), processStepId.getId(),
                    status);

        } catch (BpmException e) {
            resetAccessToken();
            getProcessService().setDisposition(getAccessTokenWrapper().getAccessToken(), processStepId.getId(),
                    status);
        }
    }

    /**
     * Accepts the work item for the token's user, with the same single renew-and-retry on a
     * BpmException.
     */
    protected void acceptWorkItem(ProcessStepId processStepId) throws BpmConnectionException, BpmException,
            BpmAuthenticationException {

        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            getProcessService().acceptWorkItem(getAccessTokenWrapper().getAccessToken(), processStepId.getId());

        } catch (BpmException e) {
            resetAccessToken();
            getProcessService().acceptWorkItem(getAccessTokenWrapper().getAccessToken(), processStepId.getId());
        }
    }

    /**
     * The properties string selects which instance fields the server returns; getParentInstanceId
     * shows the expected XML form.
     */
    protected IBPMContainer getProcessInstance(ProcessInstanceId processInstanceId, String properties)
            throws BpmConnectionException, BpmAuthenticationException, BpmException {
        IBPMContainer bpmContainer = null;
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            bpmContainer =
                    getProcessService().getProcessInstance(getAccessTokenWrapper().getAccessToken(),
                            processInstanceId.getId(), properties);
        } catch (BpmException e) {
            resetAccessToken();
            bpmContainer =
                    getProcessService().getProcessInstance(getAccessTokenWrapper().getAccessToken(),
                            processInstanceId.getId(), properties);
        }
        return bpmContainer;
    }

    /**
     * The service is cast to IProcessServiceRemote before the token check, so a service without
     * that interface fails with a ClassCastException and no retry. The id is sent via toString().
     */
    protected IStatusInfo getProcessStatusInfo(ProcessInstanceId processId) throws BpmConnectionException,
            BpmException, BpmAuthenticationException {

        IProcessServiceRemote remote = (IProcessServiceRemote) getProcessService();

        IStatusInfo statusInfo = null;

        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            statusInfo = remote.getStatusInfo(getAccessTokenWrapper().getAccessToken(), processId.toString());
        } catch (BpmException e) {
            resetAccessToken();
            statusInfo = remote.getStatusInfo(getAccessTokenWrapper().getAccessToken(), processId.toString());
        }
        return statusInfo;
    }

    /**
     * Returns the process instance container, looked up by passing the step id's toString() to
     * getProcessInstance with the caller's properties.
     */
    protected IBPMContainer getProcessInstanceId(ProcessStepId stepId, String properties)
            throws BpmConnectionException, BpmException, BpmAuthenticationException {
        IBPMContainer bpmContainer = null;
        try {
            if (getAccessTokenWrapper().hasExpired()) {
                resetAccessToken();
            }
            bpmContainer =
                    getProcessService().getProcessInstance(getAccessTokenWrapper().getAccessToken(),
                            stepId.toString(), properties);
        } catch (BpmException e) {
            resetAccessToken();
            bpmContainer =
                    getProcessService().getProcessInstance(getAccessTokenWrapper().getAccessToken(),
                            stepId.toString(), properties);
        }
        return bpmContainer;

    }

    /**
     * Makes one service call with neither the expiry check nor the retry used elsewhere.
     */
    public String getParentInstanceId(final ProcessInstanceId processInstanceId) throws BpmException,
            BpmConnectionException {

        StringBuilder properties = new StringBuilder();
        // The selector asks for no primitive fields apart from ParentInstanceId, so the reply
        // holds just that value.
        properties.append("<ProcessInstance AllPrimitives=\"False\">");
        properties.append("<ParentInstanceId/>");
        properties.append("</ProcessInstance>");

        IBPMContainer bpmContainer =
                getProcessService().getProcessInstance(getAccessTokenWrapper().getAccessToken(),
                        processInstanceId.getId(), properties.toString());

        // A reply without ParentInstanceId yields null rather than an exception.
        IBPMObject bpmObject = bpmContainer.get("ParentInstanceId");

        String value = null;

        // Check to see if the value is null, and then get the value.
        if (bpmObject != null) {
            value = bpmObject.getValueString();
        }

        return value;

    }

    /**
     * The text is built only when trace logging is on, so the loop costs nothing otherwise. A
     * value whose class is exactly Vector is listed element by element, each followed by ", ": key
     * tags with Vector [a, b] prints "tags = a, b, ". Subclasses of Vector and all other values
     * use toString, and a null value prints "key = ".
     */
    @SuppressWarnings("unchecked")
    private void debugAttributes(Map<String, Object> attributes) {

        if (log.isTraceEnabled() && attributes != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Context values: \n");

            for (String key : attributes.keySet()) {
                sb.append(key);
                sb.append(" = ");

                Object value = attributes.get(key);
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
