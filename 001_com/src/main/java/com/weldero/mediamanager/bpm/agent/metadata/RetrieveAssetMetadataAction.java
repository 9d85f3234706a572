/*
 * Reads metadata field values for one or more assets from the web service and writes them back
 * into the process data as a flat Vector of strings. executeWebServiceWorkItem requires both the
 * asset ids and the field names. It turns each into an identifier array with
 * getAssetIdentifierArray and getTeamsIdentifierArray, then calls retrieveAssetMetaData.
 * convertMetadataCollectionValuesToVector flattens the returned collections, and
 * setProcessDataValue stores the result. The output's length depends on how many fields actually
 * carry a value.
 */
package com.weldero.mediamanager.bpm.agent.metadata;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsIdentifierArray;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataCollectionArray;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataValue;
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
 * Action sample to retrieve Asset Metadata 
 */
public class RetrieveAssetMetadataAction extends BaseWebServiceBPMAction {
    /**
     * Key for the field ids to fetch: one String, or a Vector of Strings.
     */
    public static final String METADATA_NAMES = "MetadataNames";
    /**
     * Key for the asset ids: one String, or a Vector of Strings.
     */
    public static final String ASSET_IDS = "AssetIds";
    /**
     * Same text as the fixed key the results are written under in executeWebServiceWorkItem.
     */
    public static final String METADATA_VALUES = "MetadataValues";
    private static final Log log = LogFactory.getLog(RetrieveAssetMetadataAction.class);

    /**
     * Registers the three properties after the base class's own. ASSET_IDS and METADATA_NAMES are
     * the keys execution reads, and METADATA_VALUES matches the output key.
     */
    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
        super.initializeProperties(propertyInfoSet);
        propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The asset ids.",
                String.class.getName(), true, null));

        propertyInfoSet.add(new PropertyInfo(METADATA_NAMES,
                "The names of the metadata fields to be updates. ",
                String.class.getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(METADATA_VALUES,
                "Where to store the results in the process data. ",
                String.class.getName(), true, null));
    }

    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId,
                  Map<String, Object> processDataMap,
                  ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
                  String eldanexUserId) throws BaseTeamsException {

            Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
            Object metadataFieldIdStrings = getProcessDataValue(METADATA_NAMES, processDataMap);
            // Both inputs are required, so the helpers below never see null from this caller. An
            // empty Vector still passes and becomes an empty identifier array.
            if (assetIdStrings == null || metadataFieldIdStrings == null) {
                   throw new BaseTeamsException("message.error.missing.required.data",
                               "Either the asset ids or metadata fields is null");
            }
            // The helpers wrap any conversion failure, such as a non-String value, in a
            // BaseTeamsException.
            AssetIdentifierArray assetIdentifierArray = getAssetIdentifierArray(assetIdStrings);
            TeamsIdentifierArray metadataFieldIds = getTeamsIdentifierArray(metadataFieldIdStrings);
            MetadataCollectionArray metadataCollectionArray = retrieveAssetMetaData(assetIdentifierArray, metadataFieldIds, eldanexUserId, processDataMap);
            // Null when the service returns no collections; that null is what gets stored.
            Vector<Object> metadataValues = convertMetadataCollectionValuesToVector(metadataCollectionArray);
            // Writes under the literal "MetadataValues". This replaces the value for that key with
            // this run's list, or with null.
            setProcessDataValue("MetadataValues", metadataValues, processDataMap);
      }

      /**
       * Flattens every collection's field values into one list in service order, keeping only
       * getStringValue of each non-null value.
       */
      private Vector<Object> convertMetadataCollectionValuesToVector(MetadataCollectionArray metadataCollectionArray) {
            MetadataCollection metadataCollections[] = null;
            // A null array, or a null collections array, leaves metadataValues null rather than
            // empty.
            if (metadataCollectionArray != null) {
                   metadataCollections=metadataCollectionArray.getMetadataCollections();
            }
            Vector<Object> metadataValues=null;
            if(metadataCollections!=null)
            {
                 metadataValues = new Vector<Object>(); 
            // The list has no separators between assets or fields. For two assets with fields
            // title and desc, where one desc is empty, it holds three strings, so a position no
            // longer tells which asset or field it came from.
            for (MetadataCollection metadataCollection : metadataCollections) {
                   MetadataField metaDataFields[] = (MetadataField[]) metadataCollection.getAllMetadataFields();
                   for (MetadataField metadataField : metaDataFields) {
                   MetadataValue metadataValue = metadataField.getValue();
                   // Fields without a value are skipped, not stored as null placeholders.
                   if(metadataValue!=null)
                   {
                         metadataValues.add(metadataValue.getStringValue());
                   }
                   }
            }
            }
            return metadataValues;
      }

      /**
       * Turns the raw process-data value into an AssetIdentifierArray: null gives null, and a
       * Vector gives one identifier per element in order.
       */
      private AssetIdentifierArray getAssetIdentifierArray(Object assetIdStrings) throws BaseTeamsException {
            AssetIdentifierArray assetIdentifierArray = null;
            try {
                   if (assetIdStrings != null) {
                         assetIdentifierArray = new AssetIdentifierArray();
                         // Taken when the runtime class is Vector. A Vector subclass goes to the
                         // String cast below instead, and that fails.
                         if (assetIdStrings.getClass().isAssignableFrom(Vector.class)) {
                               Vector<String> assetIds = (Vector<String>) assetIdStrings;
                               AssetIdentifier assetIdentifiers[] = new AssetIdentifier[assetIds.size()];
                               int i = 0;
                               for (String assetId : assetIds) {
                                      assetIdentifiers[i++] = new AssetIdentifier(assetId);
                               }
                               assetIdentifierArray.setAssetIdentifiers(assetIdentifiers);
                         } else {
                               // A single String value becomes a one-element array.
                               assetIdentifierArray.setAssetIdentifiers(new AssetIdentifier[] { new AssetIdentifier((String) assetIdStrings) });
                         }
                   }
                   return assetIdentifierArray;
            } catch (Exception e) {
                   // Any exception in the conversion, such as a ClassCastException from a
                   // non-String element, is rethrown as a BaseTeamsException with the cause
                   // attached.
                   throw new BaseTeamsException("message.error.unexpected.result", "Unable to get Asset Identifer Array", e);
            }
      }

      /**
       * Same conversion as getAssetIdentifierArray, but it builds TeamsIdentifier entries for the
       * metadata field ids.
       */
      private TeamsIdentifierArray getTeamsIdentifierArray(Object metadataFieldIdStrings) throws BaseTeamsException {
            TeamsIdentifierArray teamsIdentifierArray = null;
            try {
                   if (metadataFieldIdStrings != null) {
                         teamsIdentifierArray = new TeamsIdentifierArray();
                         // A Vector ["title","desc"] gives two identifiers in that order; any
                         // other value must be a String.
                         if (metadataFieldIdStrings.getClass().isAssignableFrom(Vector.class)) {
                               Vector<String> metadataFieldIds = (Vector<String>) metadataFieldIdStrings;
                               TeamsIdentifier teamsIdentifiers[] = new TeamsIdentifier[metadataFieldIds.size()];
                               int i = 0;
                               for (String metadataField : metadataFieldIds) {
                                      teamsIdentifiers[i++] = new TeamsIdentifier(metadataField);
                               }
                               teamsIdentifierArray.setTeamsIdentifiers(teamsIdentifiers);
                         } else {
                               teamsIdentifierArray.setTeamsIdentifiers(new TeamsIdentifier[] { new TeamsIdentifier((String) metadataFieldIdStrings) });
                         }
                   }
                   return teamsIdentifierArray;
            } catch (Exception e) {
                   // Wraps any failure, such as a ClassCastException, with the cause attached.
                   throw new BaseTeamsException("message.error.unexpected.result", "Error in getTeamsIdentifierArray method ", e);
            }
      }

      /**
       * @param eldanexServices
       *            the eldanexWebServices to set
       */
      protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
            // Only delegates to the base class setter.
            super.setEldanexWebServices(eldanexServices);
      }

      /**
       * Public, so it can be called without going through the work item. It takes the identifier
       * arrays already built and returns the service's answer unchanged.
       */
      public MetadataCollectionArray retrieveAssetMetaData(
            AssetIdentifierArray assetIds,
            TeamsIdentifierArray metadataFieldIds, String eldanexUserId,
            Map<String, Object> processDataMap) throws BaseTeamsException {

          MetadataCollectionArray metadataCollectionArray = null;
          // The service comes from the base class for this process data. The log line calls
          // methods on it, so a null service fails there.
          EldanexWebServices service = getEldanexWebServices(processDataMap);
          log.debug("EldanexWebServices --------------> "
                  + service.getClass().getName() + service);
          // Any exception from the remote call is passed to the base class's
          // throwBaseTeamsException.
          try {
              metadataCollectionArray = service.retrieveAssetMetaData(assetIds,
                      metadataFieldIds, eldanexUserId);
          } catch (Exception e) {
              throwBaseTeamsException(e);
          }
          // Still null unless the service call returned normally.
          return metadataCollectionArray;

      }

}
