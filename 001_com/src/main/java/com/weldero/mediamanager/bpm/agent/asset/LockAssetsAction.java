package com.weldero.mediamanager.bpm.agent.asset;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.asset.LockAssetsResult;
import com.eldanex.bpm.EldanexBpmException;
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
 * Action that calls WebServices method to lock assets. The action is intelligent enough to lock only remaining assets if
 * there are assets which are already locked during earlier call(s).
 * <p>
 * If there are any assets remaining to be locked, this action should be placed in a loop with an exist criteria of LockProgress is Complete
 * </p> 
 *  
 */
public class LockAssetsAction extends BaseWebServiceBPMAction
{
	/**
	 * The variable that will contain the asset ids to lock
	 */
	public static final String ASSETS_TO_LOCK = "AssetsToLock";
	/**
	 * The variable that will contain locked assets
	 */
	public static final String LOCKED_ASSETS = "LockedAssets";
	/**
	 * The variable that will contain assets for which an exception occurred.
	 */
	public static final String EXPCETION_ASSETS = "ExceptionAssets";
	/**
	 * The variable that will contain assets which remain to be locked
	 */
	public static final String UNLOCKED_ASSETS = "UnlockedAssets";
	/**
	 * The variable indicating locking progress 
	 */
	public static final String LOCK_PROGRESS = "LockProgress";
	/**
	 * Progress value when there are assets remaining to be locked
	 */
	public static final String IN_PROGRESS = "InProgress";
	/**
	 * Progress value when an exception occurred for some assets
	 */
	public static final String EXCEPTION   = "Exception";
	/**
	 * Progress value when there are no assets remaining to be locked and also there are no assets with exceptions
	 */
	public static final String COMPLETE    = "Complete";

	// Logging support
	private static final Log log = LogFactory.getLog(LockAssetsAction.class);

	/**
	 * Registers the five process variables this action reads and writes. UnlockedAssets,
	 * LockedAssets and ExceptionAssets carry state from one pass of the loop to the next.
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
	{
		super.initializeProperties(propertyInfoSet);
		
		propertyInfoSet.add(new PropertyInfo(ASSETS_TO_LOCK,
				"The variable that will contain the assetIds that should be locked.", String.class.getName(), 
				true,null));
		
		propertyInfoSet.add(new PropertyInfo(LOCKED_ASSETS,
				"The variable that will contain the assetIds which are successfully locked", String.class.getName(),
				true,null));
		
		propertyInfoSet.add(new PropertyInfo(EXPCETION_ASSETS,
				"The variable that will contain the assetIds for which an exception occured.", String.class.getName(),
				true,null));
		
		propertyInfoSet.add(new PropertyInfo(UNLOCKED_ASSETS,
				"The variable that will contain the assetIds that remain unlocked.", String.class.getName(), 
				true,null));		
		
		// Builds "A enum of InProgress, Exception or Complete" from the constants, so the
		// description follows any change to them.
		StringBuilder sb = new StringBuilder();
		sb.append("A enum of ").append(IN_PROGRESS);
		sb.append(", ").append(EXCEPTION).append(" or ").append(COMPLETE);
		propertyInfoSet.add(new PropertyInfo(LOCK_PROGRESS,
				sb.toString(), String.class.getName(), 
				true,null));		
	}

	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
										  Map<String, Object> processDataMap,
										  ProcessInstanceId processInstanceId,
										  BaseBPMServer bpmServer,
										  String eldanexUserId) throws BaseTeamsException
	{
		if (processDataMap == null)
			throw new BaseTeamsException("No process data", "The process data map is null.");
		
		// Read the status saved by an earlier pass of this action. On the first pass all three
		// variables are absent or empty, so hasAssets() is false and the list comes from
		// AssetsToLock instead.
		AssetLockStatus assetLockStatus = loadLockStatus(processDataMap);	
		
		if (!assetLockStatus.hasAssets())
		{
			// loadVector wraps a single non-Vector value in a one-element Vector and returns null
			// for an empty Vector, so an empty AssetsToLock is rejected by the null check below.
			Vector assetIdStrings = loadVector(ASSETS_TO_LOCK, processDataMap);

			if (assetIdStrings == null)
				throw new BaseTeamsException("AssetsToLock is null", "The Specified assetIds on process data is null");

			assetLockStatus.assetsReminingToBeLocked = assetIdStrings;
		}
		else
		{
			// retry the remaining assets together with those that failed on the earlier pass
			Vector<String> retryAssets = new Vector<String>();
			if (assetLockStatus.assetsReminingToBeLocked != null)
				retryAssets.addAll(assetLockStatus.assetsReminingToBeLocked);
			if (assetLockStatus.assetsWithExceptions != null)
				retryAssets.addAll(assetLockStatus.assetsWithExceptions);
			assetLockStatus.assetsReminingToBeLocked = retryAssets;
			assetLockStatus.assetsWithExceptions = null;

			if (retryAssets.isEmpty())
			{
				saveLockStatus(assetLockStatus, processDataMap);
				return;
			}
		}
		
		// get the assetIdsVector
		AssetIdentifier[] assetIds = getAssetIdentifiers(assetLockStatus.assetsReminingToBeLocked);

		// lock the Assets and save the status to process data
		LockAssetsResult lockAssetsResult =	lockAssets(assetIds, eldanexUserId, processDataMap);

		// Build the status only from this call's result. The saved variables are replaced, not
		// merged, so LockedAssets and ExceptionAssets hold only what this call reported.
		AssetLockStatus resultingStatus = new AssetLockStatus(lockAssetsResult);
		
		saveLockStatus(resultingStatus, processDataMap);
	}		

	private void saveLockStatus(AssetLockStatus assetLockStatus, Map<String,Object> processDataMap)
	{
		// save status into process data
		setProcessDataValue(UNLOCKED_ASSETS, assetLockStatus.assetsReminingToBeLocked, processDataMap);
		setProcessDataValue(LOCKED_ASSETS, assetLockStatus.assetsLocked, processDataMap);
		setProcessDataValue(EXPCETION_ASSETS, assetLockStatus.assetsWithExceptions, processDataMap);
		// Written last so the loop's exit test sees a progress value that matches the three lists
		// saved above.
		setProcessDataValue(LOCK_PROGRESS, assetLockStatus.getLockProgress(), processDataMap);
	}

	/**
	 * Calls WS operation to lock the specified assets
	 */
	public LockAssetsResult lockAssets(AssetIdentifier[] assetIds,
			String eldanexUserId,
			Map<String,Object> processDataMap) throws BaseTeamsException
	{
		LockAssetsResult result = null;

		EldanexWebServices service = getEldanexWebServices(processDataMap);

		try
		{
			AssetIdentifierArray assetIdArray = new AssetIdentifierArray();
			assetIdArray.setAssetIdentifiers(assetIds);

			result = service.lockAssets(assetIdArray, eldanexUserId);
		}
		catch(Exception e)
		{
			throwBaseTeamsException(e);
		}

		return result;
	}

	/**
	 * Convert assetids string to AssetIdIdentifier Array.
	 * This utility function accepts a Vector or String
	 * 
	 * @param assetIdsString
	 * @return AssetIdentifiers
	 * @throws BaseTeamsException
	 */
	private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString) throws BaseTeamsException
	{
		try
		{
			AssetIdentifier[] assetIdentifiers = null;

			if (assetIdsString != null)
			{
				// This is true only when the runtime class is Vector itself or a supertype of it.
				// A Vector subclass takes the String branch and fails the cast.
				if ( assetIdsString.getClass().isAssignableFrom(Vector.class) )
				{
					Vector<String> assetIds = (Vector<String>) assetIdsString;

					assetIdentifiers = new AssetIdentifier[assetIds.size()];
					int i=0;
					for (String assetId : assetIds)
					{
						assetIdentifiers[i++] = new AssetIdentifier(assetId);
					}
				}
				else
				{
					assetIdentifiers = new AssetIdentifier[] {new AssetIdentifier((String) assetIdsString)};
				}

			}

			return assetIdentifiers;
		}
		catch (Exception e)
		{
			// Any failure here, such as a non-String element or value, is reported with this fixed
			// message and without the original exception.
			throw new BaseTeamsException("Error in constructing the AssetIdentifiers ", "Error in constructing the AssetIdentifiers ");
		}

	}
	
	/**
	 * Snapshot of the three asset lists for one pass. It is filled either from process data or
	 * from a LockAssetsResult.
	 */
	class AssetLockStatus
	{
		private Vector<String> assetsReminingToBeLocked;
		private Vector<String> assetsLocked;
		private Vector<String> assetsWithExceptions;
		
		private AssetLockStatus()
		{
		}
		
		private AssetLockStatus(LockAssetsResult lockAssetsResult)
		{		
			// All three entries are expected in the result map. If one is missing, the
			// getAssetIdentifiers() call below throws NullPointerException.
			AssetIdentifierArray assetsToLock = 
				(AssetIdentifierArray)lockAssetsResult.getLockAssetsResultMap().get("ASSETSTOLOCK");					
			
			AssetIdentifierArray lockedAssets = 
				(AssetIdentifierArray)lockAssetsResult.getLockAssetsResultMap().get("LOCKEDASSETS");
			
			AssetIdentifierArray exceptionAssets = 
				(AssetIdentifierArray)lockAssetsResult.getLockAssetsResultMap().get("EXCEPTIONASSETS");
			
			
			assetsReminingToBeLocked = getAssetIds(assetsToLock.getAssetIdentifiers());
			assetsLocked = getAssetIds(lockedAssets.getAssetIdentifiers());			
			assetsWithExceptions = getAssetIds(exceptionAssets.getAssetIdentifiers());
		}
		
		/**
		 * Exception outranks InProgress. Complete is returned only when both the exception and
		 * remaining lists are null or empty, whatever LockedAssets holds.
		 */
		private String getLockProgress()
		{
			String progress = COMPLETE;

			if (assetsWithExceptions != null && assetsWithExceptions.size() > 0)
				progress = EXCEPTION;
			else
				if (assetsReminingToBeLocked != null && assetsReminingToBeLocked.size() > 0)
					progress = IN_PROGRESS;
			
			return progress;
		}
		
		/**
		 * True if any list from an earlier pass is non-empty, meaning a locking loop is already
		 * under way.
		 */
		private boolean hasAssets()
		{
			if (assetsReminingToBeLocked != null && assetsReminingToBeLocked.size() > 0)
				return true;
			
			if (assetsLocked != null && assetsLocked.size() > 0)
				return true;
			
			if (assetsWithExceptions != null && assetsWithExceptions.size() > 0)
				return true;
			
			return false;
		}
		
		/**
		 * A null array gives an empty Vector, so a status built from a result never holds null
		 * lists.
		 */
		private Vector<String> getAssetIds(AssetIdentifier[] assetIdentifiers)	
		{
			Vector<String> assetIds = new Vector<String>();
			if (assetIdentifiers != null)
			{
				for (AssetIdentifier assetIdentifier : assetIdentifiers)
				{
					assetIds.add(assetIdentifier.asString());
				}
			}
			
			return assetIds;
		}		
	}
		
	/**
	 * Load lock status variables from process data
	 * @param processDataMap
	 * @return the loaded lock status
	 * @throws EldanexBpmException 
	 */
	private AssetLockStatus loadLockStatus(Map<String, Object> processDataMap) throws EldanexBpmException
	{
		AssetLockStatus assetLockStatus = new AssetLockStatus();		
		
		assetLockStatus.assetsReminingToBeLocked = loadVector(UNLOCKED_ASSETS, processDataMap);
		assetLockStatus.assetsLocked = loadVector(LOCKED_ASSETS, processDataMap);
		assetLockStatus.assetsWithExceptions = loadVector(EXPCETION_ASSETS, processDataMap);		
		
		return assetLockStatus;
	}	
	
	/**
	 * An empty Vector is treated like an absent value and yields null. Any non-Vector value
	 * becomes a one-element Vector.
	 */
	private Vector loadVector(String key, Map<String, Object> processDataMap) throws EldanexBpmException
	{
		Vector result = null;
		
		Object value = getProcessDataValue(key, processDataMap);
		
		if (value != null)
		{
			// Same exact-class test as in getAssetIdentifiers: Vector subclasses are wrapped as a
			// single element rather than used as is.
			if (value.getClass().isAssignableFrom(Vector.class))
			{
				Vector vector = (Vector) value;
				
				if (vector.size()  > 0)
					result = vector;
			}
			else
			{
				result = new Vector<String>();
				
				result.add(value);
			}
		}
		
		return result;
	}
}
