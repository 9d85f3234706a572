/*
 * Links each source asset named in the process data to one destination asset under one link type,
 * through the web service. The BPM framework learns the three inputs from initializeProperties.
 * executeWebServiceWorkItem reads the same keys, turns the source value into a String array and
 * builds one Link per source. It then hands the source identifiers and the links to createLinks,
 * which fetches the service for this process data and makes a single createLink call.
 */
package com.weldero.mediamanager.bpm.agent.link;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.links.Link;
import com.eldanex.links.LinkArray;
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
 * @see BaseWebServiceBPMAction
 *
 *      Action sample to Create Link between the destination and a set of source
 *      assets [Add Relationship]
 */
public class CreateAssetLinkAction extends BaseWebServiceBPMAction {

      /**
       * Logger for this class; it traces which web service object createLinks calls.
       */
      private static final Log log = LogFactory
                  .getLog(CreateAssetLinkAction.class);

      /**
       * Process-data key for the source ids: one id as a String, or several as a Vector of
       * Strings.
       */
      public static final String SOURCE_ASSET_IDS = "SourceAssetIds";
      /**
       * Key for the single destination asset id, which every link built in one run shares.
       */
      public static final String DESTINATION_ASSET_ID = "DestinationAssetId";
      /**
       * Key for the link type id; every link built in one run gets this type.
       */
      public static final String LINK_TYPE_ID = "LinkTypeId";

      /**
       * Adds these three inputs after the base class's own properties. The names are the same
       * constants executeWebServiceWorkItem reads, so changing a constant changes both sides.
       */
      @Override
      public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
            super.initializeProperties(propertyInfoSet);
            propertyInfoSet.add(new PropertyInfo(SOURCE_ASSET_IDS,
                        "Source of the asset from where a link should be formed.",
                        String.class.getName(), true, null));

            propertyInfoSet.add(new PropertyInfo(DESTINATION_ASSET_ID,
                        "Destination of the asset to which a link should be formed ",
                        String.class.getName(), true, null));
            propertyInfoSet.add(new PropertyInfo(LINK_TYPE_ID,
                        "Type of relation to be formed", String.class.getName(), true,
                        null));

      }

      /**
       * Overridden to execute the creation of the link between the set of Assets.
       * 
       * @param processNodeId
       * 
       * @param eldanexUserId
       */
      @Override
      public void executeWebServiceWorkItem(ProcessStepId processNodeId,
                  Map<String, Object> processDataMap,
                  ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
                  String eldanexUserId) throws BaseTeamsException {

            AssetIdentifier[] assetIdentifiers = null;
            // Only the source ids are checked for null below. The destination and link type values
            // are cast to String and passed on as they are.
            Object sourceAssetIdStrings = getProcessDataValue(SOURCE_ASSET_IDS, processDataMap);
            Object destinationAssetIdString = getProcessDataValue(DESTINATION_ASSET_ID, processDataMap);
            Object resultLinkType = getProcessDataValue(LINK_TYPE_ID, processDataMap);
            String destinationAssetId = (String) destinationAssetIdString;
            String linkTypeId = (String) resultLinkType;
            // Get the values associated with these properties
            String[] sourceAssetIds = null;

            if (sourceAssetIdStrings != null) {
                   // This branch runs when the value's runtime class is Vector, and its elements
                   // are copied into a String array. A non-String element throws
                   // ArrayStoreException there. Any other value is cast to one String, so "a1"
                   // becomes ["a1"].
                   if (sourceAssetIdStrings.getClass().isAssignableFrom(Vector.class)) {
                         sourceAssetIds =(String[]) ((Vector) sourceAssetIdStrings)
                                     .toArray(new String[0]);
                   } else {
                         sourceAssetIds = new String[] { (String) sourceAssetIdStrings };
                   }
            }

            // Null here means the source key gave no value. An empty Vector gives an empty array,
            // which passes this check and leads to a createLink call with no links.
            if (sourceAssetIds == null) {
                   throw new BaseTeamsException("message.error.missing.required.data",
                               "No Asset Ids found.");
            }
            Link link=null;
            // The two arrays are filled in step: assetIdList[i] and linkList[i] describe the same
            // source.
            AssetIdentifier[] assetIdList= new AssetIdentifier[sourceAssetIds.length];
            Link[] linkList= new Link[sourceAssetIds.length];
            
            AssetIdentifier destinationAsset=new AssetIdentifier(destinationAssetId);
            TeamsIdentifier linkTypeIdentifier=new TeamsIdentifier(linkTypeId);
            // For sources ["a1","a2"], destination "d" and type "t", this builds two links, a1 to
            // d and a2 to d, each of type t. All of them share one destination and one type
            // identifier object.
            for(int i=0;i<sourceAssetIds.length;i++)
            {
            	assetIdList[i]=new AssetIdentifier(sourceAssetIds[i]);
            	link=new Link(assetIdList[i],destinationAsset,linkTypeIdentifier);
               linkList[i] = link;
            }
            AssetIdentifierArray assetIdentifierArray = new AssetIdentifierArray();
            assetIdentifierArray.setAssetIdentifiers(assetIdList);
           
            LinkArray linkArray = new LinkArray();
            linkArray.setLinks(linkList);
            // The process data is passed along so the base class can pick the web service for this
            // process.
            createLinks(assetIdentifierArray, linkArray, eldanexUserId, processDataMap);

      }



      /**
       * @param eldanexServices
       *            the eldanexWebServices to set
       */
      protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
            // Adds no behaviour of its own; it only calls the base class setter.
            super.setEldanexWebServices(eldanexServices);
      }

      /**
       * @param assetIdentifierArray
       * @param linkArray
       * @param eldanexUserId
       * @throws BaseTeamsException
       */
      private void createLinks(AssetIdentifierArray assetIdentifierArray,
                  LinkArray linkArray, String eldanexUserId,Map<String, Object> processDataMap)
                  throws BaseTeamsException {

            // The service comes from the base class for this process data. The log line below
            // calls methods on it, so a null service fails there, before the remote call.
            EldanexWebServices service = getEldanexWebServices(processDataMap);
            log.debug("EldanexWebServices --------------> "
                        + service.getClass().getName() + service);
            // Any exception from the remote call, checked or unchecked, is handed to the base
            // class's throwBaseTeamsException.
            try {
            	service.createLink(assetIdentifierArray, linkArray,eldanexUserId);
            } catch (Exception e) {
                  throwBaseTeamsException(e);
            }
      }       

}
