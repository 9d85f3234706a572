/*
 * Serves REST operations on the current user's lightboxes: listing them, reading one with an
 * optional page of its assets, adding or removing assets, clearing it and listing the sort
 * options. Each method parses the string parameters, calls the LightboxServices singleton with the
 * caller's session and wraps the result in a representation. Service failures (BaseTeamsException)
 * are rethrown as OTMMRestException. Reading assets takes two steps: a sorted, paged list of asset
 * ids comes from the lightbox service, and then AssetServices loads those assets using the
 * caller's data load request.
 */
package com.weldero.mediamanager.restapi.lightbox.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.asset.services.RetrieveAssetsCriteria;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.lightbox.Lightbox;
import com.eldanex.lightbox.LightboxConstants;
import com.eldanex.lightbox.LightboxOperationResult;
import com.eldanex.lightbox.LightboxSortCriteria;
import com.eldanex.lightbox.services.LightboxServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.SortOption;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.lightbox.representations.LightboxOperationResultRepresentation;
import com.weldero.mediamanager.restapi.lightbox.representations.LightboxRepresentation;
import com.weldero.mediamanager.restapi.lightbox.representations.LightboxSortOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.lightbox.representations.LightboxesCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LightboxManager {

	private static final Log log = LogFactory.getLog(LightboxManager.class);

	/**
	 * Returns every lightbox the session's user owns, wrapped without further filtering.
	 */
	public LightboxesCollectionRepresentation getLightboxesForUser(SecuritySession session) {

		List<Lightbox> lightBoxList = null;
		try {
			lightBoxList = LightboxServices.getInstance().retrieveUserLightboxList(session);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return new LightboxesCollectionRepresentation(lightBoxList);
	}

	public LightboxRepresentation getLightboxById(String id, String isLoadAssetData, DataRequest dataRequest,
			String afterIndex, String beforeIndex, String paginationLimit, String sortBy, SecuritySession session) {

		Lightbox lightBox = null;
		LightboxRepresentation representation = null;
		List<Asset> assetList = null;
		try {
			ParamValidationUtils.assertParameterNotNull("Lightbox id", id);
			// Lightbox ids are numeric; a non-numeric id makes Long.valueOf throw
			// NumberFormatException, which this catch does not translate.
			TeamsNumberIdentifier lightboxId = new TeamsNumberIdentifier(Long.valueOf(id));
			lightBox = LightboxServices.getInstance().retrieveLightbox(lightboxId, session);

			// Boolean.valueOf is true only for "true" in any case; null or any other text skips
			// asset loading, so only lightbox metadata is returned.
			if (Boolean.valueOf(isLoadAssetData)) {

				log.debug("Retrieving lightbox information along with assets for the lightbox:" + id);
				// The after, before and limit strings become an offset and limit, so only one page
				// of asset ids is fetched in the requested sort order.
				PageRequest page = new PageRequest(afterIndex, beforeIndex, paginationLimit);
				LightboxSortCriteria sortCriteria = extractSortOrder(sortBy);
				List<AssetIdentifier> assetIds = LightboxServices.getInstance().retrieveAssetIdsFromLightbox(lightboxId, sortCriteria, page.getOffset(), page.getLimit(), session);

				// An empty page skips the second service call and leaves assetList null.
				if (assetIds != null && assetIds.size() > 0) {
					RetrieveAssetsCriteria criteria = new RetrieveAssetsCriteria(assetIds.toArray(new AssetIdentifier[0]));
					// dataRequest is used only on this path, so it may be null when asset loading
					// is off.
					Asset[] assets = AssetServices.getInstance().retrieveAssets(criteria, dataRequest.getDataLoadRequest(), session);
					assetList = Arrays.asList(assets);
				}
			}
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		representation = new LightboxRepresentation(lightBox);
		// assetList is null when assets were not requested or the page had no ids; otherwise it is
		// a fixed-size list backed by the assets array.
		representation.setAssetList(assetList);
		return representation;
	}

	/**
	 * "add" takes its assets from a selection context, while "remove" takes a comma-separated list
	 * of asset ids.
	 */
	public LightboxOperationResultRepresentation addOrRemoveAssetsToLightbox(String id, String operation, SelectionContextParam selectionContextParam, String assetIds, SecuritySession session) {

		LightboxOperationResult operationResult = null;
		try {
			ParamValidationUtils.assertParameterNotNull("Lightbox id", id);
			// Validation accepts add or remove in any case, so the equalsIgnoreCase test below
			// sends "REMOVE" or "Remove" to the else branch.
			ParamValidationUtils.validatedCaseInsensitiveStringParameter("Lightbox's asset operation", operation, new String[] { "add", "remove" });
			if (operation.equalsIgnoreCase("add")) {
				ParamValidationUtils.assertParameterNotNull("Asset Selection Context", selectionContextParam);
				log.debug("Adding assets to lightbox:" + id);
				operationResult = LightboxServices.getInstance().addAssetsToLightbox(new TeamsNumberIdentifier(Long.valueOf(id)), selectionContextParam.getSelectionContext(), session);
			} else {
				ParamValidationUtils.assertParameterNotNull("Comma separated list of asset ids", assetIds);
				List<String> assetIdsList = ParamValidationUtils.splitCommaSeperatedParameter(assetIds);
				// If splitting yields no ids, the service is not called and operationResult stays
				// null when it is passed to the representation.
				if (assetIdsList != null && assetIdsList.size() > 0) {
					List<AssetIdentifier> assetIdentifiers = new ArrayList<AssetIdentifier>();
					for (String assetId : assetIdsList) {
						assetIdentifiers.add(new AssetIdentifier(assetId));
					}
					log.debug("Removing assets from lightbox:" + id);
					operationResult = LightboxServices.getInstance().removeAssetIdsFromLightbox(new TeamsNumberIdentifier(Long.valueOf(id)), assetIdentifiers, session);
				}
			}
		} 
		catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		} 
		return new LightboxOperationResultRepresentation(operationResult);
	}

	/**
	 * Either returns true after the service call succeeds or throws; it never returns false.
	 */
	public Boolean clearLightbox(String id, SecuritySession session) {

		Boolean cleared = false;
		try {
			ParamValidationUtils.assertParameterNotNull("Lightbox id", id);
			LightboxServices.getInstance().clearLightbox(new TeamsNumberIdentifier(Long.valueOf(id)), session);
			cleared = true;
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return cleared;
	}

	public LightboxSortOptionsCollectionRepresentation getSortOptions(SecuritySession otmmSession) {
		List<SortOption> sortOptionList = new ArrayList<SortOption>();
		// getEnumConstants returns the constants in declaration order, so the sort options keep
		// that order.
		LightboxConstants.LightboxSortField[] sortFields = LightboxConstants.LightboxSortField.class.getEnumConstants();
		for (LightboxConstants.LightboxSortField sortField : sortFields) {
			sortOptionList.add(new SortOption(sortField.name(), sortField.getMessageId(), sortField.getPrompt()));
		}
		return new LightboxSortOptionsCollectionRepresentation(sortOptionList, false);
	}

	/**
	 * Only the first comma-separated token is used: "desc_name,asc_x" sorts descending by NAME and
	 * ignores the rest.
	 */
	private LightboxSortCriteria extractSortOrder(String sortByParam) {

		LightboxSortCriteria sortCriteria = new LightboxSortCriteria();
		List<String> sortTokenList = ParamValidationUtils.splitCommaSeperatedParameter(sortByParam);
		// No tokens falls back to ascending by NAME.
		if (sortTokenList.isEmpty()) {
			sortCriteria.setSortOrder(LightboxConstants.LightboxSortOrder.ASCENDING);
			sortCriteria.setSortParameter(LightboxConstants.LightboxSortField.NAME);
		} else {
			String sortToken = sortTokenList.get(0);

			// The prefix sets the direction and is stripped, so "asc_name" leaves "name".
			if (sortToken.startsWith("asc_")) {
				sortCriteria.setSortOrder(LightboxConstants.LightboxSortOrder.ASCENDING);
				sortToken = sortToken.substring("asc_".length());
			} else if (sortToken.startsWith("desc_")) {
				sortCriteria.setSortOrder(LightboxConstants.LightboxSortOrder.DESCENDING);
				sortToken = sortToken.substring("desc_".length());
			} else
				sortCriteria.setSortOrder(LightboxConstants.LightboxSortOrder.ASCENDING);

			// A bare prefix such as "desc_" leaves an empty field name, which is rejected as a
			// 400.
			if (sortToken.isEmpty()) {
				throw new OTMMRestException(Response.Status.BAD_REQUEST, "sort parameter has empty sort option (" + sortByParam + ")", "restapi.error.invalid-param-value");
			}
			try {
				// The token is upper-cased to match a constant name, so "name" selects NAME; an
				// unknown name makes valueOf throw and the catch below turns that into a 400.
				sortCriteria.setSortParameter(LightboxConstants.LightboxSortField.valueOf(sortToken.toUpperCase()));
			} catch (Exception e) {
				throw new OTMMRestException(Response.Status.BAD_REQUEST, "sort parameter has invalid sort option (" + sortToken + ")", "restapi.error.invalid-param-value");
			}
		}
		return sortCriteria;
	}

}
