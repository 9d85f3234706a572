/*
 * Produces the full path of each asset's master file and stores these paths as a Vector under
 * FileNames. First it resolves the managed directory's fully qualified path. Then it reads the
 * asset ids and fetches the asset-name metadata for all assets in one call. Finally it asks the
 * video service to combine the directory path with each asset name. Failures inside the per-asset
 * loop are rewrapped as a communications error.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsIdentifierArray;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataCollectionArray;
import com.eldanex.metadata.MetadataField;
import com.eldanex.ws.EldanexWebServices;
import com.eldanex.ws.ManagedDirectoryWebServices;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenerateMasterFileLocationAction extends BaseVideoAction{
	/**
	 * Process-data keys: asset ids in, file paths out, and the managed directory id in.
	 */
	public static final String ASSET_IDS = "AssetIds";
	public static final String FILE_NAMES = "FileNames";
	public static final String MANAGED_DIRECTORY_ID = "ManagedDirectoryId";
	
	private static final Log log = LogFactory.getLog(GenerateMasterFileLocationAction.class);
	
	/**
	 * The three properties are added after the base video properties.
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The variable that will contain the assetIds.", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(FILE_NAMES, "The variable that will contain the paths to the master content.", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(MANAGED_DIRECTORY_ID, "The variable that will contain the directory the content is in.", String.class.getName(), true, null));
		
	}
	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
			Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
			String eldanexUserId) throws BaseTeamsException {
		// The directory is resolved here, before the map is checked for null below.
		String path = getStagingDirectoryPath(processDataMap, eldanexUserId);
		log.info("Submit video transcode >>");
		
		 
		
		// Use the metadata from the workflow
		if (processDataMap == null) {
			processDataMap = new HashMap<String, Object>();
			// A null map ends the step with a BaseTeamsException.
			throw new BaseTeamsException("No process data",
					"The process data map is null.");
		}
		
		Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
		// A missing asset-id variable stops the step before any metadata is requested.
		if (assetIdStrings == null) {
			log.info("AssetId is null");
			
			throw new BaseTeamsException("AssetIds is null",
					"The Specified assetIds on process data is null");
		}
		
		log.info("retrieved asset Ids from process data");
		
		AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);
		
		AssetIdentifierArray assetIdArray = new AssetIdentifierArray();
		assetIdArray.setAssetIdentifiers(assetIds);
		String fileName =null;
		
		TeamsIdentifierArray metadataFieldIds  = new TeamsIdentifierArray();
		// Two fields are requested, but the loop below reads only the asset name.
		TeamsIdentifier[] mFIds = { new TeamsIdentifier("ELDANEX.FIELD.ASSET NAME"), new TeamsIdentifier("ELDANEX.FIELD.CONTENT TYPE") };
		metadataFieldIds.setTeamsIdentifiers(mFIds);
		
		MetadataCollectionArray metadataCollectionArray = retrieveAssetMetaData(assetIdArray, metadataFieldIds, eldanexUserId, processDataMap);
		MetadataCollection[] collection = metadataCollectionArray.getMetadataCollections();
		log.info("Metadata Retrieved");
		Vector<String> fileNames = new Vector<String>();
		try{  
			// One path is added per returned collection, in the order the service returns them.
			for (MetadataCollection metadataCollection : collection) {
				
				MetadataField mFilePathId = (MetadataField)metadataCollection.findElementById(new TeamsIdentifier("ELDANEX.FIELD.ASSET NAME"));	

				fileName = null;
				// A field with no value leaves fileName null, and null is then passed to the path
				// service.
				if (mFilePathId.getValue() != null ) {
					fileName = mFilePathId.getValue().getStringValue();
					log.info("File Name : "+fileName);
				}
				fileName = retrieveFullWorkingAreaPath(path, fileName, processDataMap, eldanexUserId);
				fileNames.add(fileName);
			}
			
		}
		catch(Exception e){
			// Any exception in the loop, including a missing asset-name field, is reported with
			// this communications error key.
			throw new BaseTeamsException( "message.error.communications.error", "Error in webservice call." , e);
		}
		
		setProcessDataValue(FILE_NAMES, fileNames, processDataMap);
		
	}
	
	/**
	 * The MANAGED_DIRECTORY_ID value is cast to String and looked up through the managed directory
	 * web service to obtain its fully qualified path.
	 */
	protected String getStagingDirectoryPath(Map<String, Object> processDataMap, String eldanexUserId) throws BaseTeamsException{
		String managedDirectoryIdString = (String)getProcessDataValue(MANAGED_DIRECTORY_ID,
				processDataMap);
		
		TeamsIdentifier managedDirectoryId = new TeamsIdentifier(
				managedDirectoryIdString);
		
		ManagedDirectoryWebServices service = getManagedDirectoryWebServices(processDataMap);
		
		ManagedDirectory directory = null;
		try{
		 directory = service
				.retrieveManagedDirectory(managedDirectoryId, eldanexUserId);
		}
		catch(Exception e){
			throwBaseTeamsException(e);
		}
		
		String path = directory.getFullyQualifiedPath();
		return path;
	}
	/**
	 * The video service builds the absolute path from the directory path and the file name;
	 * exceptions go to throwBaseTeamsException.
	 */
	private String retrieveFullWorkingAreaPath(String path, String fileName,
			Map<String, Object> processDataMap, String eldanexUserId) throws BaseTeamsException {
		VideoProcessingServices services = getVideoTranscodeWebServices(processDataMap);
		String absfileName = null;
		
		try{
			absfileName = services.getFullVideoPath(path, fileName, eldanexUserId);
		}
		catch(Exception e){
			throwBaseTeamsException(e);
		}
		return absfileName;
	}
	
	/**
	 * Fetches the requested metadata fields for all given assets in a single web-service call.
	 */
	public MetadataCollectionArray retrieveAssetMetaData( AssetIdentifierArray assetIds,TeamsIdentifierArray metadataFieldIds , String eldanexUserId, Map<String, Object> processDataMap ) throws BaseTeamsException
	{
		MetadataCollectionArray metadataCollectionArray  = null;
		EldanexWebServices service = getEldanexWebServices(processDataMap);
		log.debug("EldanexWebServices --------------> "+service.getClass().getName()+service);
		try
		{	
			
			metadataCollectionArray = service.retrieveAssetMetaData(assetIds, metadataFieldIds, eldanexUserId);
		}
		catch (Exception e)
		{
			throwBaseTeamsException(e);
		}
		return metadataCollectionArray;
	}
	
	/**
	 * Constructs the AssetIdentifiers from the asset id string 
	 * 
	 * @param assetIdsString
	 * @return
	 * @throws BaseTeamsException
	 */
	private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString) throws BaseTeamsException
	{
		log.info(">>getAssetIdentifiers");
		AssetIdentifier[] assetIdentifiers = null;
		
		try{
		
			if (assetIdsString != null)
			{
				log.info("assetIdsString is not null");
				
				// True only when the class is Vector itself or one of its supertypes; a Vector
				// holding "a" and "b" gives two identifiers in that order.
				if (assetIdsString.getClass().isAssignableFrom(Vector.class)){
					log.info("Object of type vector");
					Vector<String> assetIds = (Vector<String>)assetIdsString;
					assetIdentifiers  = new AssetIdentifier[assetIds.size()];
					int i = 0;
					for (String assetId : assetIds)
					{				
						assetIdentifiers[i++] = new AssetIdentifier(assetId); 
					}
				} else {
					log.info("Not vector");	
					log.info(assetIdsString.getClass());
					// Any other object is cast to String; a non-String value throws here, and the
					// catch below reports a generic error with only the message logged.
					assetIdentifiers  = new AssetIdentifier[] {new AssetIdentifier ((String) assetIdsString)}; 
				}
			}
		
			if(assetIdentifiers != null && assetIdentifiers.length>0){
				log.info("Number of assets "+assetIdentifiers.length);
				for( int i=0; i<assetIdentifiers.length; i++){
					log.info("AssetId "+assetIdentifiers[i]);
				}
			}
		}
		catch(Exception e){
			log.info(e.getMessage());
			throw new BaseTeamsException( "Error in constructing the AssetIdentifiers " , "Error in constructing the AssetIdentifiers ");
		}
		return assetIdentifiers;
		
	}
}
