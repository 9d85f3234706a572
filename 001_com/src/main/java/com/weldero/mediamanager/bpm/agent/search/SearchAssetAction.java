/*
 * Runs an asset search described by XML and stores the matching asset ids in the process data.
 * executeWebServiceWorkItem reads SearchXML and MaxHits, deserializes the XML into a Search with
 * JAXBSerializer and passes both to runAssetSearch. convertAssetIdentifiersToVector then turns the
 * returned identifiers into strings, which are written under AssetIds. Here AssetIds is an output,
 * while the metadata and MIME type actions read a property of the same name as their input.
 */
package com.weldero.mediamanager.bpm.agent.search;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.search.Search;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchAssetAction extends BaseWebServiceBPMAction {


	private static final Log log = LogFactory.getLog(SearchAssetAction.class);

	public final static String ASSET_IDS = "AssetIds";
	public final static String SEARCH_XML = "SearchXML";
	public final static String MAX_HITS = "MaxHits";

	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);

		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The asset ids.", String.class.getName(), true, null));
		
		propertyInfoSet.add(new PropertyInfo(SEARCH_XML, "The xml representation of the search object. ", String.class.getName(), true, null));
		
		propertyInfoSet.add(new PropertyInfo(MAX_HITS, "Maxmium hits for this search, pass 0 for unlimited hits.", Integer.class.getName(), true, null));
	}

	@Override
	public void executeWebServiceWorkItem(final ProcessStepId processNodeId,  Map<String,Object> processDataMap, 
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {
		
		
		if(processDataMap == null ){
			processDataMap = new HashMap<String, Object>();
		}
		   	
		String searchXML = (String)getProcessDataValue(SEARCH_XML, processDataMap);
		// MaxHits may be held as a number or a String and is parsed from its text form. A missing
		// or non-numeric value throws NumberFormatException.
		int maxHits = Integer.parseInt(String.valueOf(getProcessDataValue(MAX_HITS, processDataMap)));
		BeanXMLSerializer beanSerializer = new JAXBSerializer();
		// The XML must deserialize to a Search; any other result fails this cast with
		// ClassCastException.
		Search search = (Search) beanSerializer.deserializeBean(searchXML, Search.class);
		
		AssetIdentifierArray assetIdentiferArray = this.runAssetSearch(search, maxHits, eldanexUserId, processDataMap);
		
		Vector<Object> assetIds = convertAssetIdentifiersToVector(assetIdentiferArray);
		
		// When the search yields no identifier array, AssetIds is left unchanged, so any earlier
		// value stays in the process data; an empty result still writes an empty Vector.
		if(assetIds != null){
			setProcessDataValue(ASSET_IDS, assetIds, processDataMap);
		}
	}
	
	private Vector<Object> convertAssetIdentifiersToVector(AssetIdentifierArray assetIdentifierArray) {

		AssetIdentifier[] assetIdentifiers = null; 
		if(assetIdentifierArray != null){
			assetIdentifiers = assetIdentifierArray.getAssetIdentifiers();
		}
		Vector<Object> assetIds = null;

		if (assetIdentifiers != null) {

			assetIds = new Vector<Object>();

			for (AssetIdentifier assetIdentifier : assetIdentifiers) {

				// Each identifier is stored in its string form, in the order returned by the
				// search, so later steps get plain ids rather than AssetIdentifier objects.
				assetIds.add(assetIdentifier.asString());
			}
		}
		return assetIds;
	}
	
	/**
	 * The override only delegates, but declaring it here makes the protected setter callable from
	 * classes in the search package.
	 */
	@Override
	protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
		super.setEldanexWebServices(eldanexServices);
	}
	
	private AssetIdentifierArray runAssetSearch(Search search, int maxHits, String eldanexUserId, Map<String,Object> processDataMap) throws BaseTeamsException 
	{
		EldanexWebServices eldanexServices = getEldanexWebServices(processDataMap);
		AssetIdentifierArray assetIdentifierArray = null;
		// A null service fails here with NullPointerException, outside the try block, so it is not
		// passed to throwBaseTeamsException.
		log.debug("EldanexWebServices --------------> "+ eldanexServices.getClass().getName() + eldanexServices);
			try {
				// maxHits goes to the service unchanged; any exception from the search is handed
				// to throwBaseTeamsException.
				assetIdentifierArray = eldanexServices.runAssetSearch(search, maxHits, eldanexUserId);			
			} 
			catch (Exception e)
			{
				throwBaseTeamsException(e);
			}
			return assetIdentifierArray;
	}
	
}
