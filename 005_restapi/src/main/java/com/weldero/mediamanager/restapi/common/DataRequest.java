/*
 * Turns REST query parameters into an AssetDataLoadRequest that tells the asset service which
 * parts of an asset to load. The constructor checks the load type against VALID_LOAD_DATA_TYPES
 * and parses the two boolean flags. For a custom load it builds the request from a caller-supplied
 * DataLoadRequestParam; for any other type it starts from a fresh request and switches on flags
 * for the chosen type. getMetadataFields must run before setMetadataRequest, because the second
 * reads requestedMetadataFields, preferenceId and filterFieldsByModelFlag to configure the
 * metadata part. Callers then read the result through getDataLoadRequest.
 */
package com.weldero.mediamanager.restapi.common;

import com.eldanex.asset.AssetFilterRequest;
import com.eldanex.asset.metadata.AssetMetadataRequest;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.InheritedMetadataLoadRequest;
import com.eldanex.container.ContainerConstants;
import com.eldanex.content.ContentDataRequest;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.util.ObjectUtils;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;

public class DataRequest {

    // Types of metadata load
    public static final String FULL = "full";
    public static final String SYSTEM = "system";
    public static final String METADATA = "metadata";
    public static final String INHERITED_METADATA = "inherited_metadata";
    public static final String CUSTOM = "custom";

    // Request Parameter key
    public static final String PARAM_LOAD_DATA_TYPE = "load_type";
    public static final String PARAM_EXPORT_CONTENTS = "export_contents";
    public static final String PARAM_CUSTOM_DATALOAD_REQUEST = "data_load_request";
    public static final String PARAM_METADATA_TO_LOAD = "metadata_to_return";
    public static final String PARAM_PREFERENCE_ID = "preference_id";
    public static final String PARAM_FILTER_FIELDS_BY_MODEL = "filter_fields_by_model";
    public static final String PARAM_FILTER_SECURITY_POLICIES_BY_ASSIGNED_PERMISSIONS = "filter_security_policies_by_permissions_assigned";
    public static final String PARAM_LOAD_ML_VALUES = "load_multilingual_values";
    // Flag to hide the deleted assets in a vault.
    public static final String PARAM_HIDE_DELETED_ASSETS = "hide_deleted_assets";


    /**
     * Allowed values for load_type, checked ignoring case in the constructor. SYSTEM matches none
     * of the type branches below, so it yields only the base flags.
     */
    public static final String[] VALID_LOAD_DATA_TYPES = new String[]{FULL, SYSTEM, METADATA, INHERITED_METADATA, CUSTOM};
    /**
     * Allowed values for an export load type; DEFAULT_EXPORT_LOAD_TYPE is the first of them.
     */
    public static final String[] VALID_EXPORTLOAD_DATA_TYPES = new String[]{"assets_and_metadata", "assets_and_assets_list", "metadata_only"};

    //Defaults exportLoadType
    public static final String DEFAULT_EXPORT_LOAD_TYPE = "assets_and_metadata";

    /**
     * The constructor always overwrites this with the validated load_type.
     */
    private String loadType = SYSTEM;
    /**
     * Built once in the constructor and handed out by getDataLoadRequest without copying, so a
     * caller that changes the returned object changes this request's state.
     */
    private AssetDataLoadRequest assetDataLoadRequest = null;
    private AssetFilterRequest assetFilterRequest = null;
    private String metadataFieldsToReturn = null;
    /**
     * Ids parsed from metadata_to_return, or from the custom parameter's field list. It stays null
     * for full and system loads until getRequestedMetadataFields replaces it with an empty list.
     */
    private List<TeamsIdentifier> requestedMetadataFields = null;
    private boolean filterFieldsByModelFlag = true;  // the request will default to filtering metadata by model if none is passed in.
    private boolean loadMultilingualMetadataFlag = false;  // the request will default to  not loading multi-lingual values .

    //preference Id used for the requested metadata
    private String preferenceId = null;

    /**
     * Passes null for every other parameter, so the two flags take the defaults the full
     * constructor supplies and no field ids or preference id are set. A custom load type fails
     * here, because the data_load_request not-null assertion gets null.
     */
    public DataRequest(String loadType) {
        this(loadType, null, null, null, null, null,null,null);
    }

    /**
     * Always passes getLoadDataReq as false, so non-custom requests built through here also load
     * previews, thumbnails, content info and the other display data set up below.
     */
    public DataRequest(String loadType, String metadataFieldsToReturn, String preferenceId, String filterFieldsByModel, DataLoadRequestParam dataLoadRequestParam,String loadMultilingualValues, MediaType mediaType, SecuritySession securitySession) {
        this(false, loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequestParam,loadMultilingualValues, mediaType, securitySession);
    }

    public DataRequest(boolean getLoadDataReq, String loadType, String metadataFieldsToReturn, String preferenceId, String filterFieldsByModel, DataLoadRequestParam dataLoadRequestParam,String loadMultilingualValues, MediaType mediaType, SecuritySession securitySession) {
        if(getLoadDataReq) {
            this.loadType = ParamValidationUtils.validatedCaseInsensitiveStringParameter(PARAM_LOAD_DATA_TYPE, loadType, VALID_LOAD_DATA_TYPES);
        }else{
            this.loadType = ParamValidationUtils.validatedCaseInsensitiveStringParameter(PARAM_LOAD_DATA_TYPE, loadType, VALID_LOAD_DATA_TYPES);
        }
        // Set the flag to filter metadata fields to return by the metadata model or not.
        this.filterFieldsByModelFlag = ParamValidationUtils.convertBooleanStringParameter(PARAM_FILTER_FIELDS_BY_MODEL, filterFieldsByModel, true);
        // Set the flag to load multilingual values
        this.loadMultilingualMetadataFlag = ParamValidationUtils.convertBooleanStringParameter(PARAM_LOAD_ML_VALUES, loadMultilingualValues, false);
        // Kept as the raw string; it is split into ids only in the metadata and inherited_metadata
        // branches.
        this.metadataFieldsToReturn = metadataFieldsToReturn;
        //set the preference id
        this.preferenceId=preferenceId;

        // The custom branch ignores metadataFieldsToReturn and getLoadDataReq: the field ids come
        // from the parameter object instead, and none of the display flags below are set.
        if (CUSTOM.equals(this.loadType)) {
            // an asset data load request should be specified and only this will be used
            ParamValidationUtils.assertParameterNotNull(PARAM_CUSTOM_DATALOAD_REQUEST, dataLoadRequestParam);
            this.assetDataLoadRequest = ObjectUtils.getAssetDataLoadRequest(dataLoadRequestParam);
            // Must be assigned before setMetadataRequest, which reads the field rather than taking
            // the list as an argument.
            requestedMetadataFields = getMetadataFields(dataLoadRequestParam.getMetadataFieldsToReturn());
            setMetadataRequest(assetDataLoadRequest);
        } else {
            // Fresh request; any flag not switched on below keeps the library's default.
            assetDataLoadRequest = new AssetDataLoadRequest();

            // When getLoadDataReq is true this block is skipped, leaving only the type-specific
            // flags below.
            if(!getLoadDataReq) {
                assetDataLoadRequest.setLoadPreviewAndSynopsisInfo(true);
                assetDataLoadRequest.setLoadThumbnailAndKeywordInfo(true);
                assetDataLoadRequest.setLoadThumbnailUrl(true);
                assetDataLoadRequest.setLoadAssetContentInfo(true);
                assetDataLoadRequest.setLoadPdfPreviewInfo(true);
                assetDataLoadRequest.setLoad3DPreviewInfo(true);
                assetDataLoadRequest.setLoadIsSubscribed(true);
                assetDataLoadRequest.setLoadVideoRolloverInfo(true);
                assetDataLoadRequest.setLoadDeepZoomInfo(true);
                // Content info is requested without storage attributes.
                ContentDataRequest contentDataRequest = new ContentDataRequest();
                contentDataRequest.setLoadStorageAttributes(false);
                assetDataLoadRequest.setContentDataRequest(contentDataRequest);
            }
            // Full loads turn on metadata with a new AssetMetadataRequest(true) instead of calling
            // setMetadataRequest. As a result, metadata_to_return, preference_id and the
            // filter-by-model flag do not reach the request here.
            if (FULL.equalsIgnoreCase(this.loadType)) {
                assetDataLoadRequest.setLoadMetadata(true);
                assetDataLoadRequest.setMetadataRequest(new AssetMetadataRequest(true));
                assetDataLoadRequest.setLoadAssetContentInfo(true);
                assetDataLoadRequest.setLoadAssetContentWithText(true);
                // Replaces the ContentDataRequest set above, so the storage-attribute setting made
                // there does not carry into full loads.
                assetDataLoadRequest.setContentDataRequest(new ContentDataRequest());
                assetDataLoadRequest.setLoadInheritedMetadata(true);
                assetDataLoadRequest.setInheritedMetadataRequest(new InheritedMetadataLoadRequest());
                assetDataLoadRequest.setLoadPath(true);
                assetDataLoadRequest.setLoadDestinationLinks(true);
                assetDataLoadRequest.setLoadSecurityPolicies(true);
                assetDataLoadRequest.setContainerChildCountType(ContainerConstants.ChildType.ASSETS_AND_CONTAINERS);
                assetDataLoadRequest.setLoadCreativeReviewInfo(true);
                assetDataLoadRequest.setLoadMultilingualFieldValues(this.loadMultilingualMetadataFlag);
                // load collections
                assetDataLoadRequest.setLoadCollections(true);
            } else if (METADATA.equalsIgnoreCase(this.loadType)) {
                assetDataLoadRequest.setLoadMetadata(true);
                // load metadata for the specified fields
                List<String> metadataFieldIds = ParamValidationUtils.splitCommaSeperatedParameter(metadataFieldsToReturn);
                requestedMetadataFields = getMetadataFields(metadataFieldIds);
                setMetadataRequest(assetDataLoadRequest);
                // Only the full and metadata branches pass the multilingual flag on;
                // inherited_metadata and custom loads never set it.
                assetDataLoadRequest.setLoadMultilingualFieldValues(this.loadMultilingualMetadataFlag);
            } else if (INHERITED_METADATA.equalsIgnoreCase(this.loadType)) {
                // load metadata for the specified fields
                List<String> metadataFieldIds = ParamValidationUtils.splitCommaSeperatedParameter(metadataFieldsToReturn);
                requestedMetadataFields = getMetadataFields(metadataFieldIds);
                setMetadataRequest(assetDataLoadRequest);
                // Unlike the metadata branch, this branch does not call setLoadMetadata(true)
                // directly. Metadata loading is on only if setMetadataRequest found field ids or a
                // preference id.
                assetDataLoadRequest.setLoadInheritedMetadata(true);
                assetDataLoadRequest.setInheritedMetadataRequest(new InheritedMetadataLoadRequest());
            }
        }
    }

    public AssetDataLoadRequest getDataLoadRequest() {
        return assetDataLoadRequest;
    }

    /**
     * Wraps each id string in a TeamsIdentifier, keeping order and duplicates. A null or empty
     * input yields an empty list, never null.
     */
    private List<TeamsIdentifier> getMetadataFields(List<String> metadataFieldIds) {
        // convert to list
        List<TeamsIdentifier> fieldIds = new ArrayList<TeamsIdentifier>();

        if (metadataFieldIds != null && metadataFieldIds.size() > 0) {
            // add identifiers to list
            for (String metadataFieldId : metadataFieldIds)  {
                fieldIds.add(new TeamsIdentifier(metadataFieldId));
            }
        }
        return fieldIds;
    }

    /**
     * Configures the metadata request already attached to the given load request, so that request
     * must carry one before this is called. When fields were requested, it sets them as the
     * field-id array, applies the filter-by-model flag and turns metadata loading on; otherwise it
     * asks for the model's metadata. A non-null preference id is applied independently of that
     * choice, again setting the filter flag and metadata loading. The returned object is the one
     * that was modified.
     */
    private AssetMetadataRequest setMetadataRequest(AssetDataLoadRequest assetDataLoadRequest) {

        AssetMetadataRequest assetMetadataRequest = assetDataLoadRequest.getMetadataRequest();
        List<TeamsIdentifier> fieldIds = new ArrayList<TeamsIdentifier>();

        // first do requested fields
        if (requestedMetadataFields != null) {
            fieldIds.addAll(requestedMetadataFields);
        }

        if (fieldIds != null && fieldIds.size() > 0) {
            assetMetadataRequest.setFieldIds(fieldIds.toArray(new TeamsIdentifier[fieldIds.size()]));
            // since the field ids are set then explicitly set filtering by model flag
            assetDataLoadRequest.getMetadataRequest().setFilterFieldsByModel(filterFieldsByModelFlag);
            // load metadata if metadata fields are passed in
            assetDataLoadRequest.setLoadMetadata(true);
        } else {
            // No explicit fields: load the metadata defined by the model, leaving the filter flag
            // and loadMetadata as they were.
            assetMetadataRequest.setLoadModelMetadata(true);
        }
        if ( preferenceId != null ) {
            assetDataLoadRequest.getMetadataRequest().setPreferenceId(new TeamsIdentifier(preferenceId));
            // since the preference id is set then explicitly set filtering by model flag
            assetDataLoadRequest.getMetadataRequest().setFilterFieldsByModel(filterFieldsByModelFlag);
            // loading metadata for the specified preference id
            assetDataLoadRequest.setLoadMetadata(true);
        }
        return assetMetadataRequest;
    }

    /**
     * Replaces null with an empty list on first call and returns the stored list itself, so
     * additions by the caller change this object's list. They do not reach the field ids already
     * copied into the AssetDataLoadRequest.
     */
    public List<TeamsIdentifier> getRequestedMetadataFields() {
        if (requestedMetadataFields == null) {
            requestedMetadataFields = new ArrayList<TeamsIdentifier>();
        }
        return requestedMetadataFields;
    }

    /**
     * Replacing the list after construction does not change the field-id array already built into
     * the load request.
     */
    public void setRequestedMetadataFields(List<TeamsIdentifier> requestedMetadataFields) {
        this.requestedMetadataFields = requestedMetadataFields;
    }

    /**
     * No constructor sets this, so it is null until setAssetFilterRequest is called.
     */
    public AssetFilterRequest getAssetFilterRequest() {
        return assetFilterRequest;
    }

    public void setAssetFilterRequest(AssetFilterRequest assetFilterRequest) {
        this.assetFilterRequest = assetFilterRequest;
    }
}
