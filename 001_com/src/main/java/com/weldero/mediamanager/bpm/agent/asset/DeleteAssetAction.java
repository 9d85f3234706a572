package com.weldero.mediamanager.bpm.agent.asset;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.asset.BulkAssetResult;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action deletes the asset provided in the process data variable.
 *
 */
public class DeleteAssetAction extends BaseWebServiceBPMAction
{

    public static final String ASSET_IDS = "AssetIds";
    private static final Log log =
            LogFactory.getLog( DeleteAssetAction.class );
    /**
     * Registers the asset ids property.
     *
     * @param propertyInfoSet
     */
    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
    {
        super.initializeProperties(propertyInfoSet);

        propertyInfoSet.add(new PropertyInfo(ASSET_IDS,
                "The variable that will contain the assetIds to delete",
                String.class.getName(), true, null ));
    }

    /**
     * Executes the BPM action to delete the specified asset.
     *
     * @param processNodeId         the process node id
     * @param processDataMap        the process data
     * @param processInstanceId     the process instance id
     * @param bpmServer             an implementation of the {@link BaseBPMServer}
     * @param eldanexUserId         the Eldanex user id
     * @throws com.eldanex.common.exception.BaseTeamsException
     *
     */
    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId,
        Map<String, Object> processDataMap, ProcessInstanceId processInstanceId,
        BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException
    {
        // A null map is rejected before any property lookup, because both the id lookup and the
        // service lookup read from it.
        if (processDataMap == null)
        {
            throw new BaseTeamsException("No process data",
                    "The process data map is null.");
        }
        //Test for a null asset Id
        Object assetIdsString = getProcessDataValue(ASSET_IDS, processDataMap);
        // Only null is rejected. An empty Vector becomes a zero-length array and is still sent to
        // deleteAssets.
        if(assetIdsString == null )
        {
           throw new BaseTeamsException("AssetIds is null",
                "The Specified assetIds on process data is null");
        }

        AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdsString);
        deleteAssets(assetIds, eldanexUserId, processDataMap);
    }

    /**
     * Delete a collection of assets given asset ids
     * @param assetIds the assetIdentifiers to delete
     * @param eldanexUserId the userid to use when calling vassets.
     * @param processDataMap the process map data
     * @return the bulk result from vassets
     * @throws com.eldanex.common.exception.BaseTeamsException if any bug happens.
     */
    public BulkAssetResult deleteAssets(AssetIdentifier[] assetIds,
            String eldanexUserId,
            Map<String, Object> processDataMap)throws BaseTeamsException
    {
        BulkAssetResult result = null;
        //Retrieve the service from the work context
       EldanexWebServices service = getEldanexWebServices(processDataMap);
        try
        {
            // All ids go to the service in one bulk call, wrapped in an AssetIdentifierArray.
            AssetIdentifierArray assetIdArray = new AssetIdentifierArray();
            assetIdArray.setAssetIdentifiers(assetIds);
            result = service.deleteAssets(assetIdArray, eldanexUserId);
        }
        catch(Exception e)
        {
            // Service failures are passed to throwBaseTeamsException.
            throwBaseTeamsException(e);
        }
        return result;
    }
    /**
     * Accepts either a Vector of id strings or a single id string. For example, a Vector ["a1",
     * "a2"] gives two identifiers, while the string "a1" gives one. A null value gives null.
     */
    private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString)
            throws BaseTeamsException
    {
        //
        // Create an array of AssetIdentifiers.
        //
        try
        {
            AssetIdentifier[] assetIdentifiers = null;
            if(assetIdsString != null)
            {
                // This is true only when the value's class is Vector itself. Anything else goes to
                // the single-id branch and is cast to String.
                if(assetIdsString.getClass().isAssignableFrom(Vector.class))
                {
                    // Each element must be a String. Any other element type fails while iterating,
                    // and the failure is reported below.
                    Vector<String> assetIds = (Vector<String>)assetIdsString;
                    int assetSize = assetIds.size();
                    assetIdentifiers = new AssetIdentifier[assetSize];
                    int i = 0;
                    for( String assetId: assetIds) {
                        assetIdentifiers[i++] =  new AssetIdentifier( assetId);
                    }
                }
                else
                {
                    assetIdentifiers = new AssetIdentifier[]{
                        new AssetIdentifier( (String)assetIdsString)
                    };
                }
            }
            return assetIdentifiers;
        }
        catch(Exception e)
        {
            // Every conversion failure, including a value that is neither a Vector nor a String,
            // is reported with this fixed message. The original exception is not attached.
            throw new BaseTeamsException("Error in constructing the AssetIdentifiers ",
            "Error in constructing the AssetIdentifiers ");
        }


    }
}
