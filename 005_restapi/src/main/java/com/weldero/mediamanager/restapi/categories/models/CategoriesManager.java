/*
 * Serves category requests for the REST layer by reading vocabulary terms through
 * VocabularyServices under the caller's SecuritySession and wrapping them in representation
 * objects. getCategories and getCategory turn the request parameters into an SDK TermDataRequest
 * and look terms up by numeric id. Session failures and vocabulary failures are turned into
 * OTMMRestException with an HTTP status. getAssets does not use the vocabulary service directly:
 * it builds a single vocabulary search condition and runs it through SearchManager's text search,
 * returning the assets of the result page. No state is kept between calls apart from the shared
 * logger.
 */
package com.weldero.mediamanager.restapi.categories.models;

import com.eldanex.asset.Asset;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SearchCondition;
import com.eldanex.search.SearchVocabularyCondition;
import com.eldanex.security.SecuritySession;
import com.eldanex.vocabulary.Term;
import com.eldanex.vocabulary.TermDataRequest;
import com.eldanex.vocabulary.services.VocabularyServices;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.categories.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.categories.representations.CategoriesCollectionRepresentation;
import com.weldero.mediamanager.restapi.categories.representations.CategoryRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.params.TermDataRequestParam;
import com.weldero.mediamanager.restapi.search.models.SearchManager;
import com.weldero.mediamanager.restapi.search.representations.SearchResultRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CategoriesManager {
	private static final Log log = LogFactory.getLog(CategoriesManager.class);


	//Get Sub Categories for Category Id
	public CategoriesCollectionRepresentation getCategories(String parentId, TermDataRequestParam termDataRequestParam, SecuritySession securitySession){

		CategoriesCollectionRepresentation categoriesCollectionRepresentation = null;

		try {
			List<Term> categories = null;
			TermDataRequest termDataRequest = null;

			// A null parentId asks for the top-level categories; any other value is treated as the
			// numeric id of a parent term.
			if (null == parentId) {
				// Retrieve all "Root Categories"
				// Set the Data Retrieval values from the parameter list
				termDataRequest = getSDKTermDataRequest(termDataRequestParam, Boolean.FALSE);
				categories = VocabularyServices.getInstance().retrieveRootTerms(termDataRequest, securitySession);
			} else {
				//Retrieve the categories further underneath the category passed as  parent
				//Create a termDataRequest Object with just LoadChildren Set
				TermDataRequest defaultSDKTermDataRequest = getDefaultSDKTermDataRequest(Boolean.TRUE);
				// Long.parseLong throws NumberFormatException for a non-numeric id, and neither
				// catch clause below handles that exception.
				TeamsNumberIdentifier teamsId = new TeamsNumberIdentifier(Long.parseLong(parentId));
				// The parent is fetched with only loadChildren set, just to learn its child ids.
				// The caller's options are applied in the second lookup, so the parent itself
				// never carries asset counts, synonyms or related terms.
				Term parentCategory = VocabularyServices.getInstance().retrieveTermById(teamsId, defaultSDKTermDataRequest, securitySession);

				if (null != parentCategory){
					List<TeamsNumberIdentifier> childTeamsNumberIdentifiers =  new ArrayList<TeamsNumberIdentifier>();
					// If the parent has no children list, categories stays null and the collection
					// below is built from null.
					if(null !=parentCategory.getChildren()) {
						for (Term category : parentCategory.getChildren()) {
							childTeamsNumberIdentifiers.add(category.getTermId());
						}

						//Use the listOfTeamsIdentifiers to retrieveTermsById
						termDataRequest = getSDKTermDataRequest(termDataRequestParam, Boolean.FALSE);
						// This second lookup applies the caller's asset-count, synonym,
						// related-term and max-results settings to every child. loadChildren is
						// false here, so grandchildren are not loaded.
						categories = VocabularyServices.getInstance().retrieveTermsById(childTeamsNumberIdentifiers, termDataRequest, securitySession);
					}
				} else if (null == parentCategory) {
					// Error - Category Not found!
					throw new OTMMRestException(Response.Status.NOT_FOUND, "Category not found with the id " + parentId, MessageKeyCatalog.MESSAGE_ERROR_CATEGORY_ID_NOT_FOUND);
				}
			}

			categoriesCollectionRepresentation = new CategoriesCollectionRepresentation(categories, false);

			log.info("Retrieved sub-categories for Category with Id: "+parentId);

		} catch(InvalidSecuritySessionException se) {
			// An invalid or expired session becomes 401 Unauthorized.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch(BaseTeamsException bte) {
			// Only this vocabulary message id maps to 404. Every other BaseTeamsException goes
			// through the single-argument OTMMRestException constructor, which picks its own
			// status.
			if("message.error.vocabulary.invalid-term-id".equals(bte.getMessageId())) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, bte);
			}
			throw new OTMMRestException(bte);
		}
		return categoriesCollectionRepresentation;
	}

	//Get Category Details for Category Id
	public CategoryRepresentation getCategory(String id,  TermDataRequestParam termDataRequestParam, SecuritySession securitySession){

		CategoryRepresentation categoryRepresentation = null;
		try {
			// Derive the TermDataRequest Object from the TermDataRequestParam
			TermDataRequest termDataRequest = getSDKTermDataRequest(termDataRequestParam, Boolean.FALSE);
			TeamsNumberIdentifier teamsId = new TeamsNumberIdentifier(Long.parseLong(id));
			// Unlike getCategories, the caller's options are used in a single lookup, with
			// loadChildren forced to false.
			Term category = VocabularyServices.getInstance().retrieveTermById(teamsId, termDataRequest, securitySession);

			// A missing term is reported as 404 with the catalog message key. This throw is not
			// caught by the clauses below, because it is not a BaseTeamsException type listed
			// there.
			if (null == category) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "Category not found with the id " + id, MessageKeyCatalog.MESSAGE_ERROR_CATEGORY_ID_NOT_FOUND);
			}
			categoryRepresentation = new CategoryRepresentation(category);

			log.info("Retrieved Category with Id: " + id);
		} catch(InvalidSecuritySessionException se){
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch(BaseTeamsException bte) {
			if("message.error.vocabulary.invalid-term-id".equals(bte.getMessageId())) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, bte);
			}
			throw new OTMMRestException(bte);
		}

		return categoryRepresentation;
	}

	/**
	 * Builds a request whose only setting is loadChildren; every other field keeps the
	 * TermDataRequest defaults.
	 */
	private TermDataRequest getDefaultSDKTermDataRequest(boolean loadChildren) {
		TermDataRequest termDataRequest = new TermDataRequest();
		termDataRequest.setLoadChildren(loadChildren);

		return termDataRequest;
	}

	/**
	 * Method to Derive the TermDataRequest Object
	 */
	private TermDataRequest getSDKTermDataRequest(TermDataRequestParam termDataRequestParam, boolean loadChildren) {
		// Copies the four data flags from the request parameter and puts loadChildren first. Both
		// callers pass FALSE. termDataRequestParam must not be null, or this line fails.
		return new TermDataRequest(loadChildren, termDataRequestParam.isLoadAssetCount(),
				termDataRequestParam.isLoadSynonyms(), termDataRequestParam.isLoadRelatedTerms(), termDataRequestParam.getMaxResults());
	}

	/**
	 * Method to Retrieve the assets in the category
	 */
	public AssetCollectionRepresentation getAssets(String id, String sortParam, boolean includeSubCategoryAssets, boolean applySearchFilters,
	                                               PageRequest pageRequest, DataRequest dataRequest, String groupBy, SecuritySession securitySession) {
		SearchConditionListParam searchConditionListParam = new SearchConditionListParam();

		List<SearchCondition> searchConditions = new ArrayList<>();

		// new Long(id) throws NumberFormatException for a non-numeric id, and this method does not
		// catch it.
		SearchVocabularyCondition vocabCondition = new SearchVocabularyCondition(new TeamsNumberIdentifier(new Long(id)));
		// When true, assets tagged with narrower terms under this category also match. For
		// example, assets in a sub-category of category 42 are returned along with those in 42
		// itself.
		vocabCondition.setShouldMatchNarrowerThan(includeSubCategoryAssets);
		searchConditions.add(vocabCondition);
		searchConditionListParam.setSearchConditionList(searchConditions);

		String defaultOp = null;

		// The vocabulary condition is the only search criterion. Sorting, filtering, paging, data
		// options and grouping are passed straight through from the caller.
		SearchResultRepresentation searchResultRepresentation = new SearchManager().executeTextSearch(null, null, searchConditionListParam, defaultOp,
				null, null, null, false, null, false, null, null, null, null, null, null, sortParam,
				null, false, applySearchFilters, null, pageRequest, dataRequest, groupBy, "objects", false, false, securitySession);

		List<Asset> assets = searchResultRepresentation.getAssetList();

		// The page's reverse-output flag is passed on to the collection.
		return new AssetCollectionRepresentation(assets, pageRequest.getReverseOutput());
	}
}
