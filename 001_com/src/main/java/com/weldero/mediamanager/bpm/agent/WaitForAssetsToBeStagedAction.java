/*
 * Workflow step that asks the Eldanex web service whether the content of a managed directory or
 * import job has been staged. initializeProperties declares one output flag and two inputs.
 * executeWebServiceWorkItem first resolves the directory id: it prefers the Managed Directory Id
 * variable and falls back to the id of the serialized Import Job. It then calls isContentStaged.
 * When the content is staged the flag is written into process data; otherwise supressContextUpdate
 * is called instead.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.ImportJobProcessContextMarshaller;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action waits for the assets of an import job (managed directory) to be staged.
 *
 */

public class WaitForAssetsToBeStagedAction
        extends BaseWebServiceBPMAction
{
    /**
     * Output variable that only ever receives true, because a false result writes nothing to it.
     */
    public static final String CONTENT_STAGED      = "isContentStaged";
    public static final String IMPORT_JOB          = "Import Job";
    /**
     * Optional input. When it is null or empty, the id is taken from the Import Job variable
     * instead.
     */
    public static final String MANAGED_DIRECTORY_ID= "Managed Directory Id";

    private static final Log log =
            LogFactory.getLog( ImportJobAction.class );

    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
        super.initializeProperties(propertyInfoSet);
        //output variable that goes to variable
        propertyInfoSet.add(new PropertyInfo(CONTENT_STAGED,
                "Flag to set Assets contents to be staged.",
                String.class.getName(),
                true,null));
        // The default for this property comes from createProcessDataVariableProperty with
        // ImportJobProcessContextMarshaller.IMPORT_JOB_VARIABLE.
        propertyInfoSet.add(new PropertyInfo(IMPORT_JOB, "The variable that will " +
                                    "contain the Import Job.", String.class.getName(),
                                    false,
            createProcessDataVariableProperty(ImportJobProcessContextMarshaller.IMPORT_JOB_VARIABLE)));
        propertyInfoSet.add(new PropertyInfo(MANAGED_DIRECTORY_ID, "The variable that will " +
                                    "contain the Import Job.", String.class.getName(),
                                    false,
            null));
    }

    /**
     *
     * @param processNodeId
     * @param processDataMap
     * @param processInstanceId
     * @param bpmServer
     * @param eldanexUserId
     * @throws BaseTeamsException
     */
    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId,
                                         Map<String, Object> processDataMap,
                                         ProcessInstanceId processInstanceId,
                                         BaseBPMServer bpmServer,
                                         String eldanexUserId)
            throws BaseTeamsException
    {
        String managedDirectoryId =
                (String) getProcessDataValue(MANAGED_DIRECTORY_ID,processDataMap);
        // Both null and "" trigger the fallback. For example, "" is replaced by the asString form
        // of the deserialized ImportJob's import job id.
        if(managedDirectoryId == null || managedDirectoryId.equals("")) {
            ImportJob importJob =
                (ImportJob) getSeralizedProcessDataValue(IMPORT_JOB, processDataMap,
                                                    ImportJob.class);
            managedDirectoryId =  importJob.getImportJobId().asString();
        }

        if ( processDataMap == null)
        {
            // An empty map is supplied so that the staging check and the flag write below have a
            // map to work with.
            processDataMap = new HashMap<String, Object>();
        }

        // check whether the assets are staged.
        boolean  staged = isContentStaged(managedDirectoryId, eldanexUserId,
                processDataMap);
        try
        {
            // Only a true result is stored. False leaves CONTENT_STAGED as it was and takes the
            // supressContextUpdate branch.
            if(staged)
            {
                setProcessDataValue(CONTENT_STAGED,staged,
                        processDataMap);
            }
            else
            {
                supressContextUpdate();
            }
        }
        catch(Exception e)
        {
            // A failure while writing the flag or suppressing the update is logged. It is then
            // replaced by a generic Communications.error exception, which does not carry the
            // original cause.
            log.fatal(   "Eldanex Exception in Web Service call: ", e); //$NON-NLS-1$
            throw new BaseTeamsException( "Communications.error", //$NON-NLS-1$
                    "Error executing web service call." ); //$NON-NLS-1$
        }
    }

    /**
     * Identify whether all the assets are staged in a give Import Job ID.
     * @param importJobId
     * @param eldanexUserId
     * @param processDataMap
     * @return
     * @throws BaseTeamsException
     */
    boolean  isContentStaged(String importJobId, String eldanexUserId,
                             Map<String, Object> processDataMap)
                throws BaseTeamsException
    {
        // Stays false unless the remote call returns normally and reports true.
        boolean isContentStaged = false;
        EldanexWebServices service = null;


        // Load the eldanex services.
        service =  getEldanexWebServices(processDataMap);

        // This line dereferences service, so a null from getEldanexWebServices fails here with a
        // NullPointerException, before any remote call.
        log.debug("EldanexWebServices --------------> " + service.getClass().getName() + service);

        try
        {

            // The argument is the managed directory id resolved by the caller, even though the
            // parameter is named importJobId.
            isContentStaged= service.isContentStaged(importJobId,eldanexUserId);
        }
        catch(Exception e)
        {
            // Any exception from the remote call is passed to throwBaseTeamsException for
            // conversion.
            throwBaseTeamsException(e);
        }
        return isContentStaged;
    }
    /**
     * Overrides the setEldanexWebServices() method of the base action.
     * @param eldanexServices
     */
    @Override
    protected void setEldanexWebServices(EldanexWebServices eldanexServices)
    {
        // Delegates unchanged to the base class and adds no behaviour.
        super.setEldanexWebServices(eldanexServices);
    }
}
