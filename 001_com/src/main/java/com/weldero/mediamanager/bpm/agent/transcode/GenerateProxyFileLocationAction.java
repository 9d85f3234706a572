/*
 * Resolves the absolute path of a proxy file for a workflow step and stores it back in the process
 * data. executeWebServiceWorkItem first looks up the managed directory named by ManagedDirectoryId
 * to get its fully qualified path. It then converts the AssetIds value into identifiers and asks
 * the Eldanex web service for the proxy name of the first asset. The video-processing service
 * joins directory and name into a full path, which is written under FileNames.
 * initializeProperties declares the three process-data variables this step reads and writes, and
 * web-service failures surface as BaseTeamsException.
 */
package com.weldero.mediamanager.bpm.agent.transcode;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsIdentifierArray;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.metadata.MetadataCollectionArray;
import com.eldanex.ws.EldanexWebServices;
import com.eldanex.ws.ManagedDirectoryWebServices;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.video.BaseVideoAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenerateProxyFileLocationAction extends BaseVideoAction
{
   /**
    * Names of the process-data variables; they are registered in initializeProperties and used as
    * keys for getProcessDataValue and setProcessDataValue.
    */
   public static final String ASSET_IDS = "AssetIds";
   public static final String FILE_NAMES = "FileNames";
   public static final String MANAGED_DIRECTORY_ID = "ManagedDirectoryId";

   private static final Log log = LogFactory.getLog(GenerateProxyFileLocationAction.class);
   
   @Override
   public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
   {
      // The superclass registers its own properties first, and these three are added to the same
      // set.
      super.initializeProperties(propertyInfoSet);
      propertyInfoSet.add(new PropertyInfo(ASSET_IDS,
                                        "The variable that will contain the assetIds.",
                                        String.class.getName(),
                                        true,
                                        null));
      propertyInfoSet.add(new PropertyInfo(FILE_NAMES,
                                        "The variable that will contain the paths to the master content.",
                                        String.class.getName(),
                                        true,
                                        null));
      
      propertyInfoSet.add(new PropertyInfo(MANAGED_DIRECTORY_ID,
                                        "The variable that will contain the directory the content is in.",
                                        String.class.getName(),
                                        true,
                                        null));
   }

   @Override
   public void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId)
   throws BaseTeamsException
   {
      // ---- Get Managed Directory Path
      String path=getStagingDirectoryPath(processDataMap, eldanexUserId);

      // ---- Get Asset ids
      log.info("Submit video transcode >>");
      if(processDataMap == null)
      {
         processDataMap = new HashMap<String, Object>();

         throw new BaseTeamsException("No process data", "The process data map is null.");
      }
      
      Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
      if(assetIdStrings==null)
      {
         log.info("AssetId is null");
         throw new BaseTeamsException("AssetIds is null", "The Specified assetIds on process data is null");
      }else{
         log.info("retrieved asset Ids from process data");
      }

      // A Vector value yields one identifier per element, and any other value is treated as a
      // single id string.
      AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);      
      AssetIdentifierArray assetIdArray = new AssetIdentifierArray();
      assetIdArray.setAssetIdentifiers(assetIds);

      String fileName = null;
      try
      {
         // Everything in this block is wrapped, including the index into assetIds[0], so any
         // exception surfaces as the same communications error; an empty AssetIds vector, for
         // example, ends up there too.
         EldanexWebServices service = getEldanexWebServices(processDataMap);
        
         // Retrieving the File Names for adding to
         // the process data map
         fileName = service.retrieveProxyNamesByAssetId(assetIds[0].asString(), eldanexUserId);
         // The video service combines the directory path and the proxy name into an absolute path,
         // which replaces the bare name in fileName.
         fileName = retrieveFullWorkingAreaPath(path, fileName, processDataMap, eldanexUserId);
         
         setProcessDataValue(FILE_NAMES, fileName, processDataMap);
       }
       catch(Exception e)
       {
         throw new BaseTeamsException("message.error.communications.error", "Error in webservice call.", e);
       }
   }

   /**
    * Reads MANAGED_DIRECTORY_ID with a cast to String, which fails for other types, and wraps it
    * in a TeamsIdentifier. It asks the managed-directory web service for that directory and
    * returns its fully qualified path. Lookup errors are handed to throwBaseTeamsException.
    */
   protected String getStagingDirectoryPath(Map<String, Object> processDataMap, String eldanexUserId)
      throws BaseTeamsException
   {
      String managedDirectoryIdString = (String)getProcessDataValue(MANAGED_DIRECTORY_ID, processDataMap);

      TeamsIdentifier managedDirectoryId = new TeamsIdentifier(managedDirectoryIdString);

      ManagedDirectoryWebServices service = getManagedDirectoryWebServices(processDataMap);
      ManagedDirectory directory=null;
      try
      {
         directory = service.retrieveManagedDirectory(managedDirectoryId, eldanexUserId);
      }
      catch(Exception e)
      {
         throwBaseTeamsException(e);
      }
      String path = directory.getFullyQualifiedPath();
      return path;
   }

   /**
    * Delegates to the video-processing service's getFullVideoPath with the directory path, the
    * file name and the user id; any exception is handed to throwBaseTeamsException.
    */
   private String retrieveFullWorkingAreaPath(String path, String fileName, Map<String, Object> processDataMap,
                                              String eldanexUserId) throws BaseTeamsException {

       VideoProcessingServices services = getVideoTranscodeWebServices(processDataMap);
       String absfileName = null;
       try {
           absfileName = services.getFullVideoPath(path, fileName, eldanexUserId);
       } catch (Exception e) {
           throwBaseTeamsException(e);
       }

       return absfileName;
   }

   /**
    * Fetches the given metadata fields for the given assets through the Eldanex web services.
    */
   public MetadataCollectionArray retrieveAssetMetaData(AssetIdentifierArray assetIds,
                                                        TeamsIdentifierArray metadataFieldIds,
                                                        String eldanexUserId,
                                                        Map<String, Object> processDataMap)
   throws BaseTeamsException
   {
      MetadataCollectionArray metadataCollectionArray = null;

      EldanexWebServices service = getEldanexWebServices(processDataMap);
      log.debug("EldanexWebServices --------------> " + service.getClass().getName() + service);

      try
      {
         metadataCollectionArray = service.retrieveAssetMetaData(assetIds, metadataFieldIds, eldanexUserId);
      }
      catch(Exception e)
      {
         throwBaseTeamsException(e);
      }

      return metadataCollectionArray;
   }

   /**
    * Turns the AssetIds process value into identifiers: a Vector of Strings gives one
    * AssetIdentifier per element in iteration order, anything else is cast to String and gives a
    * one-element array, and null gives null. isAssignableFrom matches only when the runtime class
    * is Vector itself or a supertype of it, so a Vector subclass takes the String branch and its
    * cast fails. Any exception, including that ClassCastException, becomes a BaseTeamsException.
    */
   @SuppressWarnings("unchecked")
	private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString)
      throws BaseTeamsException
   {

	  log.info(">>getAssetIdentifiers");
      try{
    	  
    	  AssetIdentifier[] assetIdentifiers=null;
	      if(assetIdsString != null)
	      {
	    	  log.info("assetIdsString is not null");
	    	  if(assetIdsString.getClass().isAssignableFrom(Vector.class)){
	    		  log.info("Object of type vector");
		    	  Vector<String> assetIds = (Vector<String>)assetIdsString;
		          assetIdentifiers = new AssetIdentifier[assetIds.size()];
		          int i = 0;
		          for(String assetId : assetIds)
		          {
		             assetIdentifiers[i++] = new AssetIdentifier(assetId);
		          }
	    	  }else{
	    		  log.info("Not vector");
	    		  log.info(assetIdsString.getClass());
	    		  assetIdentifiers =  new AssetIdentifier[]{new AssetIdentifier((String)assetIdsString)};
	    	  }
	      }
	      // Logging only; the returned array is not changed here.
	      if(assetIdentifiers != null && assetIdentifiers.length>0){
	    	  log.info("Number of assets "+assetIdentifiers.length);
	    	  for(int i=0; i< assetIdentifiers.length;i++){
	    		  log.info("AssetId "+assetIdentifiers[i]);
	    	  }
	      }
	      
	      return assetIdentifiers;
	      
      }catch(Exception e){
    	  // The original exception survives only as this logged message; the thrown exception is
    	  // built without it as a cause.
    	  log.info(e.getMessage());
    	  throw new BaseTeamsException("Error in constructing the AssetIdentifiers ", "Error in constructing the AssetIdentifiers ");
      }
   }

}
