/*
 * Removes the links from each source asset named in the process data to one destination asset, for
 * one link type, through the web service. initializeProperties declares the three inputs, and
 * executeWebServiceWorkItem reads the same keys. It turns the source value into a String array and
 * builds one LinkIdentifier per source. removeLinks then fetches the service for this process data
 * and sends the source identifiers and link identifiers in a single removeLink call.
 */
package com.weldero.mediamanager.bpm.agent.link;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.links.LinkIdentifier;
import com.eldanex.links.LinkIdentifierArray;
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
 *      Action sample to remove links between the destination and a set of
 *      source assets [Remove Relationship]
 */
public class RemoveAssetLinkAction extends BaseWebServiceBPMAction {

      /**
       * Logger for this class; it traces which web service object removeLinks calls.
       */
      private static final Log log = LogFactory.getLog(RemoveAssetLinkAction.class);

      /**
       * Process-data key for the sources: one id as a String, or several as a Vector of Strings.
       */
      public static final String SOURCE_ASSET_IDS = "SourceAssetIds";
      public static final String DESTINATION_ASSET_ID = "DestinationAssetId";
      /**
       * Despite the plural constant name, the key is "LinkTypeId", the same text the create action
       * uses. One process data layout therefore serves both actions.
       */
      public static final String LINK_TYPE_IDS = "LinkTypeId";

      /**
       * Declares the inputs after the base class's own properties. The constants are the keys read
       * back during execution, so they must stay in step.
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
            propertyInfoSet.add(new PropertyInfo(LINK_TYPE_IDS,
                        "Type of relation to be formed", String.class.getName(), true,
                        null));

      }

      /**
       * Overridden to execute the removal of the link between the set of Assets.
       *
       * @param processNodeId
       *
       * @param eldanexUserId
       */
      @Override
      public void executeWebServiceWorkItem(ProcessStepId processNodeId,
                  Map<String, Object> processDataMap, ProcessInstanceId processInstanceId,
                  BaseBPMServer bpmServer, String eldanexUserId)
                  throws BaseTeamsException {

            AssetIdentifier[] assetIdentifiers = null;
            // Of the three values read here, only the sources are checked for null. The
            // destination and link type are cast to String and used as they come.
            Object sourceAssetIdStrings = getProcessDataValue(SOURCE_ASSET_IDS,
                        processDataMap);
            Object destinationAssetIdString = getProcessDataValue(DESTINATION_ASSET_ID,
                        processDataMap);
            Object resultLinkType = getProcessDataValue(LINK_TYPE_IDS, processDataMap);
            String destinationAssetId = (String) destinationAssetIdString;
            String linkTypeId = (String) resultLinkType;

            String[] sourceAssetIds = null;

            if (sourceAssetIdStrings != null) {
                  // The Vector branch runs when the value's runtime class is Vector, and it copies
                  // the elements into a String array; non-String elements throw
                  // ArrayStoreException. Otherwise the value is cast to one String, so "a1"
                  // becomes a one-element array.
                  if (sourceAssetIdStrings.getClass().isAssignableFrom(Vector.class)) {
                        sourceAssetIds =(String[]) ((Vector) sourceAssetIdStrings)
                                    .toArray(new String[0]);
                  } else {
                        sourceAssetIds = new String[] { (String) sourceAssetIdStrings };
                  }
            }

            // Null means the source key gave nothing. An empty Vector passes with a zero-length
            // array, so removeLink is still called, with empty arrays.
            if (sourceAssetIds == null) {
                  throw new BaseTeamsException("message.error.missing.required.data",
                              "No asset ids found.");
            }
            LinkIdentifier linkId=null;
            AssetIdentifier[] assetIdList= new AssetIdentifier[sourceAssetIds.length];
            // linkIds[i] always describes the same source as assetIdList[i], since the loop fills
            // both at index i.
            LinkIdentifier[] linkIds= new LinkIdentifier[sourceAssetIds.length];
            
            AssetIdentifier destinationAsset=new AssetIdentifier(destinationAssetId);
            TeamsIdentifier linkTypeIdentifiers=new TeamsIdentifier(linkTypeId);
            // Sources ["a1","a2"] with destination "d" and type "t" give identifiers for the links
            // a1 to d and a2 to d, both of type t. The destination and type objects are shared by
            // every entry.
            for(int i=0;i<sourceAssetIds.length;i++)
            {
            	assetIdList[i]=new AssetIdentifier(sourceAssetIds[i]);
            	linkId=new LinkIdentifier(assetIdList[i],destinationAsset,linkTypeIdentifiers);
               linkIds[i] = linkId;
            }
            AssetIdentifierArray assetIdentifierArray = new AssetIdentifierArray();
            assetIdentifierArray.setAssetIdentifiers(assetIdList);
           
            LinkIdentifierArray linkIdentifierArray = new LinkIdentifierArray();
            linkIdentifierArray.setLinkIdentifiers(linkIds);
            // The process data goes along so the base class can pick the web service for this
            // process.
            removeLinks(assetIdentifierArray, linkIdentifierArray, eldanexUserId, processDataMap);
      }

      /**
       * @param eldanexServices
       *            the eldanexWebServices to set
       */
      protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
            // Adds no behaviour; it only calls the base class setter.
            super.setEldanexWebServices(eldanexServices);
      }

      /**
       * @param assetIdentifierArray
       * @param linkIdentifierArray
       * @param eldanexUserId
       * @throws BaseTeamsException
       */
      private void removeLinks(AssetIdentifierArray assetIdentifierArray,
                  LinkIdentifierArray linkIdentifierArray, String eldanexUserId,
                  Map<String, Object> processDataMap) throws BaseTeamsException {
            // The service is looked up from the process data by the base class. The following log
            // line calls methods on it, so a null service fails before any removal.
            EldanexWebServices service = getEldanexWebServices(processDataMap);
            log.debug("EldanexWebServices --------------> "
                        + service.getClass().getName() + service);
            // Any exception from the remote removal is handed to the base class's
            // throwBaseTeamsException.
            try {
                  service.removeLink(assetIdentifierArray, linkIdentifierArray,
                              eldanexUserId);
            } catch (Exception e) {
                  throwBaseTeamsException(e);
            }
      }


}
