/*
 * Stand-in for the media-management server's asset search service: runs searches (keywords,
 * conditions, facet restrictions, folder, collection and color filters, sort, paging, facets) over the
 * assets of the stand-in store, keeps saved searches in the store's table "searches", and reads the search
 * configurations, facet configurations, search scopes and relational operators that an
 * administrator set up (tables "searchconfigurations", "facetconfigurations", "searchscopes",
 * "searchrelationaloperators", seeded from standin/seed/). Not the server's own code.
 */
package com.eldanex.search.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.metadata.MetadataField;
import com.eldanex.search.SavedSearchCriteria;
import com.eldanex.search.SavedSearchSortCriteria;
import com.eldanex.search.Search;
import com.eldanex.search.SearchCondition;
import com.eldanex.search.SearchConfiguration;
import com.eldanex.search.SearchConstants;
import com.eldanex.search.SearchContainerFilter;
import com.eldanex.search.SearchFulltextCondition;
import com.eldanex.search.SearchPagedResult;
import com.eldanex.search.SearchRelationalOperator;
import com.eldanex.search.SearchScalarCondition;
import com.eldanex.search.SearchScope;
import com.eldanex.search.SearchSortField;
import com.eldanex.search.SearchSuggestionRequest;
import com.eldanex.search.SearchSuggestionResult;
import com.eldanex.search.facet.FacetConfiguration;
import com.eldanex.search.facet.FacetFieldRequest;
import com.eldanex.search.facet.FacetFieldResponse;
import com.eldanex.search.facet.FacetFieldRestriction;
import com.eldanex.search.facet.FacetValue;
import com.eldanex.search.util.SearchServiceUtil;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserGroup;
import com.eldanex.security.services.UserGroupServices;
import com.eldanex.security.session.services.AuthenticationServices;
import com.weldero.collection.Collection;
import com.weldero.collection.services.CollectionServices;
import com.weldero.common.SortOrder;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Store;

public class AssetSearchServices {
	private static final AssetSearchServices INSTANCE = new AssetSearchServices();

	/** The fields that stand for an asset's name and content type when it has no metadata field of that id. */
	private static final TeamsIdentifier NAME_FIELD_ID = new TeamsIdentifier("ELDANEX.FIELD.ASSET NAME");
	private static final TeamsIdentifier CONTENT_TYPE_FIELD_ID = new TeamsIdentifier("ELDANEX.FIELD.CONTENT TYPE");

	private AssetSearchServices() {
	}

	public static AssetSearchServices getInstance() {
		return INSTANCE;
	}

	/** The color filter options (table "colorfilteroptions", seeded from standin/seed/colorfilteroptions.json), by id. */
	public java.util.List<com.eldanex.search.colorfilter.ColorFilterOption> retrieveColorFilterOptionList(
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		java.util.List<com.eldanex.search.colorfilter.ColorFilterOption> options =
				new java.util.ArrayList<com.eldanex.search.colorfilter.ColorFilterOption>(colorFilterOptions().values());
		options.sort(java.util.Comparator.comparing(o -> o.getId().asString()));
		return options;
	}

	/** The color filter option of that id, or null when there is none. */
	public com.eldanex.search.colorfilter.ColorFilterOption retrieveColorFilterOptionById(
			com.eldanex.entity.TeamsIdentifier id, SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		return id == null || id.asString() == null ? null : colorFilterOptions().get(id.asString());
	}

	private static Map<String, com.eldanex.search.colorfilter.ColorFilterOption> colorFilterOptions() {
		return standin.Store.get().table("colorfilteroptions", com.eldanex.search.colorfilter.ColorFilterOption.class,
				o -> o.getId().asString());
	}

	/**
	 * Returns the search configuration with the given id, or null when there is none.
	 */
	public SearchConfiguration retrieveSearchConfiguration(TeamsNumberIdentifier searchConfigId,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		if (searchConfigId == null || searchConfigId.isEmpty()) {
			return null;
		}
		return Store.copy(searchConfigurations().get(searchConfigId.asString()));
	}

	// ---------------------------------------------------------------- tables of the store

	private static Map<String, SearchConfiguration> searchConfigurations() {
		return Store.get().table("searchconfigurations", SearchConfiguration.class, c -> c.getId().asString());
	}

	private static Map<String, FacetConfiguration> facetConfigurations() {
		return Store.get().table("facetconfigurations", FacetConfiguration.class, c -> c.getId().asString());
	}

	private static Map<String, SearchScope> searchScopes() {
		return Store.get().table("searchscopes", SearchScope.class, s -> s.getId().asString());
	}

	private static Map<String, SearchRelationalOperator> searchRelationalOperators() {
		return Store.get().table("searchrelationaloperators", SearchRelationalOperator.class, o -> o.getId().asString());
	}

	/** The saved searches: Search objects that have an id. */
	private static Map<String, Search> savedSearches() {
		return Store.get().table("searches", Search.class, s -> s.getId().asString());
	}

	// ---------------------------------------------------------------- configurations

	/**
	 * All search configurations, sorted by name. Without criteria the configurations come without
	 * their search.
	 */
	public List<SearchConfiguration> retrieveSearchConfigurationList(boolean withCriteria,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		List<SearchConfiguration> list = new ArrayList<SearchConfiguration>();
		for (SearchConfiguration configuration : searchConfigurations().values()) {
			SearchConfiguration c = Store.copy(configuration);
			if (!withCriteria) {
				c.setSearch(null);
			}
			list.add(c);
		}
		list.sort(Comparator.comparing(SearchConfiguration::getName, Comparator.nullsLast(String::compareToIgnoreCase)));
		return list;
	}

	/** The facet configuration with the given id, or null when there is none. */
	public FacetConfiguration retrieveFacetConfigurationById(TeamsNumberIdentifier facetConfigId,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		if (facetConfigId == null || facetConfigId.isEmpty()) {
			return null;
		}
		return Store.copy(facetConfigurations().get(facetConfigId.asString()));
	}

	/** The facet configuration with the given name (case ignored), or null when there is none. */
	public FacetConfiguration retrieveFacetConfigurationByName(String name, SecuritySession securitySession)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		for (FacetConfiguration configuration : facetConfigurations().values()) {
			if (configuration.getName() != null && configuration.getName().equalsIgnoreCase(name)) {
				return Store.copy(configuration);
			}
		}
		return null;
	}

	/**
	 * All facet configurations, sorted by name. Without criteria the configurations come without
	 * their field requests.
	 */
	public List<FacetConfiguration> retrieveFacetConfigurationList(boolean withCriteria,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		List<FacetConfiguration> list = new ArrayList<FacetConfiguration>();
		for (FacetConfiguration configuration : facetConfigurations().values()) {
			FacetConfiguration c = Store.copy(configuration);
			if (!withCriteria) {
				c.setFacetFieldRequestList(null);
			}
			list.add(c);
		}
		list.sort(Comparator.comparing(FacetConfiguration::getName, Comparator.nullsLast(String::compareToIgnoreCase)));
		return list;
	}

	/**
	 * The relational operators, in display order; only those of the given data type (CHAR, NUMBER,
	 * DATE) when one is given.
	 */
	public SearchRelationalOperator[] retrieveSearchRelationalOperators(String datatype,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		List<SearchRelationalOperator> list = new ArrayList<SearchRelationalOperator>();
		for (SearchRelationalOperator operator : searchRelationalOperators().values()) {
			if (datatype == null || datatype.equalsIgnoreCase(operator.getDatatype())) {
				list.add(Store.copy(operator));
			}
		}
		list.sort(Comparator.comparingInt(SearchRelationalOperator::getDisplaySequence));
		return list.toArray(new SearchRelationalOperator[0]);
	}

	/** The keyword search scopes, by id. */
	public SearchScope[] retrieveSearchScopes(SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		List<SearchScope> list = new ArrayList<SearchScope>();
		for (SearchScope scope : searchScopes().values()) {
			list.add(Store.copy(scope));
		}
		list.sort(Comparator.comparing(s -> s.getId().asString()));
		return list.toArray(new SearchScope[0]);
	}

	// ---------------------------------------------------------------- saved searches

	/**
	 * Stores a copy of the search as a new saved search with a new id, created by the session's
	 * user now, and returns it. A saved search needs a name.
	 */
	public Search createSavedSearch(Search search, SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		requireName(search);
		Search stored = Store.copy(search);
		stored.setId(new TeamsNumberIdentifier(Store.get().newId()));
		stored.setCreateUserId(securitySession.getUserId());
		stored.setCreateDate(new Date());
		// the facet configuration object of a run is not saved, only its id
		stored.setFacetConfiguration(null);
		savedSearches().put(stored.getId().asString(), stored);
		return Store.copy(stored);
	}

	/**
	 * Replaces a saved search that the session's user may change (their own, or any public one for
	 * an administrator) with the given one; its creator and create date are kept.
	 */
	public Search updateSavedSearch(Search search, SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		Search existing = changeable(search.getId(), "change", securitySession);
		requireName(search);
		Search stored = Store.copy(search);
		stored.setId(new TeamsNumberIdentifier(existing.getId().asLong()));
		stored.setCreateUserId(existing.getCreateUserId());
		stored.setCreateDate(existing.getCreateDate());
		if (stored.getThumbnailAssetId() == null) {
			stored.setThumbnailAssetId(existing.getThumbnailAssetId());
		}
		stored.setFacetConfiguration(null);
		savedSearches().put(stored.getId().asString(), stored);
		return Store.copy(stored);
	}

	/** Deletes a saved search that the session's user may change. */
	public void deleteSavedSearch(TeamsNumberIdentifier searchId, SecuritySession securitySession)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		Search existing = changeable(searchId, "delete", securitySession);
		savedSearches().remove(searchId.asString());
	}

	/** The saved search of that id, which the session's user must see and may change (verb: what is refused). */
	private static Search changeable(TeamsNumberIdentifier searchId, String verb, SecuritySession securitySession)
			throws BaseTeamsException {
		Search existing = searchId == null ? null : savedSearches().get(searchId.asString());
		if (existing == null || !isVisible(existing, securitySession)) {
			throw new BaseTeamsException("message.error.search.id.not.found", "Saved search not found with the id "
					+ (searchId == null ? null : searchId.asString()));
		}
		if (!mayChange(existing, securitySession)) {
			BaseTeamsException e = new BaseTeamsException("message.error.search.permission.denied",
					"Only the creator of a saved search may " + verb + " it.");
			e.setErrorCode(ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY);
			throw e;
		}
		return existing;
	}

	private static void requireName(Search search) throws BaseTeamsException {
		if (search.getName() == null || search.getName().trim().isEmpty()) {
			throw new BaseTeamsException("message.error.search.name.required", "A saved search needs a name.");
		}
	}

	/** The saved search with the given id that the session's user may see, or null. */
	public Search retrieveSavedSearch(TeamsNumberIdentifier searchId, SecuritySession securitySession)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		if (searchId == null || searchId.isEmpty()) {
			return null;
		}
		Search existing = savedSearches().get(searchId.asString());
		return existing != null && isVisible(existing, securitySession) ? Store.copy(existing) : null;
	}

	/**
	 * The saved searches with the given ids that the session's user may see, whole, in the order of
	 * the ids; unknown ids are skipped. (The stand-in always loads them whole: callers store them
	 * back after changing some properties.)
	 */
	public Search[] retrieveSavedSearchesByIds(TeamsNumberIdentifier[] searchIds, boolean loadFull,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		List<Search> list = new ArrayList<Search>();
		if (searchIds != null) {
			for (TeamsNumberIdentifier searchId : searchIds) {
				Search search = retrieveSavedSearch(searchId, securitySession);
				if (search != null) {
					list.add(search);
				}
			}
		}
		return list.toArray(new Search[0]);
	}

	/**
	 * The saved searches that the criteria select and the session's user may see: by ids, or by
	 * access type ("public", "private" = the user's own private ones, "all" or null = both). BASE
	 * retrieval leaves out the conditions and SORT_CONDITIONS keeps only the sort fields.
	 * Without sort criteria they come by name.
	 */
	public List<Search> retrieveSavedSearchesByCriteria(SavedSearchCriteria criteria, SecuritySession securitySession)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		List<Search> list = new ArrayList<Search>();
		for (Search search : savedSearches().values()) {
			if (!isVisible(search, securitySession)) {
				continue;
			}
			if (criteria.getSearchIdList() != null) {
				if (!criteria.getSearchIdList().contains(search.getId())) {
					continue;
				}
			} else {
				boolean isPublic = Boolean.TRUE.equals(search.getPublic());
				if ("public".equalsIgnoreCase(criteria.getSaveType()) && !isPublic) {
					continue;
				}
				if ("private".equalsIgnoreCase(criteria.getSaveType()) && isPublic) {
					continue;
				}
			}
			Search c = Store.copy(search);
			if (criteria.getRetrievalType() != SearchConstants.SaveSearchRetrievalType.FULL) {
				c.setConditionList(null);
				c.setFixedConditionList(null);
				c.setFulltextConditionList(null);
				c.setFacetFieldRestrictionList(null);
				if (criteria.getRetrievalType() != SearchConstants.SaveSearchRetrievalType.SORT_CONDITIONS) {
					c.setSortFieldList(null);
				}
			}
			list.add(c);
		}
		SavedSearchSortCriteria sort = criteria.getSortCriteria();
		Comparator<Search> byName = Comparator.comparing(Search::getName, Comparator.nullsLast(String::compareToIgnoreCase));
		Comparator<Search> comparator = byName;
		if (sort != null && sort.getSortField() != null) {
			switch (sort.getSortField()) {
			case CREATE_DATE:
				comparator = Comparator.comparing(Search::getCreateDate, Comparator.nullsLast(Comparator.naturalOrder()));
				break;
			case IS_FAVORITE:
				comparator = Comparator.comparing(s -> Boolean.TRUE.equals(s.getFavorite()));
				break;
			default:
				comparator = byName;
			}
			if (sort.getSortOrder() == SortOrder.DESCENDING) {
				comparator = comparator.reversed();
			}
			comparator = comparator.thenComparing(byName);
		}
		list.sort(comparator);
		return list;
	}

	/** Sets the asset whose thumbnail stands for a saved search that the session's user may change. */
	public void setSavedSearchThumbnail(TeamsNumberIdentifier searchId, AssetIdentifier assetId,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		Search existing = changeable(searchId, "change", securitySession);
		if (assetId == null || !AssetServices.assets().containsKey(assetId.asString())) {
			BaseTeamsException e = new BaseTeamsException("message.error.asset.not.found", "Asset not found with the id "
					+ (assetId == null ? null : assetId.asString()));
			e.setErrorCode(ErrorCode.ASSET.RETRIEVAL_FAILED);
			throw e;
		}
		existing.setThumbnailAssetId(assetId);
	}

	/**
	 * A public saved search is seen by everyone, or, when it names user groups, by their members; a
	 * private one by its creator only.
	 */
	private static boolean isVisible(Search search, SecuritySession securitySession) {
		return Boolean.TRUE.equals(search.getPublic()) && inUserGroups(search, securitySession) || isCreator(search, securitySession);
	}

	private static boolean inUserGroups(Search search, SecuritySession securitySession) {
		if (search.getUserGroupIds() == null || search.getUserGroupIds().isEmpty()) {
			return true;
		}
		for (UserGroup group : UserGroupServices.getInstance().allGroups()) {
			if (search.getUserGroupIds().contains(group.getId()) && securitySession.getUserId() != null
					&& group.getUserIds().contains(securitySession.getUserId().asString())) {
				return true;
			}
		}
		return false;
	}

	/** The creator may change a saved search; an administrator may also change a public one. */
	private static boolean mayChange(Search search, SecuritySession securitySession) {
		return isCreator(search, securitySession)
				|| (securitySession.isSystemAdministrator() && Boolean.TRUE.equals(search.getPublic()));
	}

	private static boolean isCreator(Search search, SecuritySession securitySession) {
		return search.getCreateUserId() != null && securitySession.getUserId() != null
				&& search.getCreateUserId().equalsId(securitySession.getUserId());
	}

	// ---------------------------------------------------------------- running searches

	/**
	 * Runs the search over the stored assets and returns the page of hits from offset on, at most
	 * pageSize of them, with the total and the facets of the search's facet configuration.
	 */
	public SearchPagedResult runPagedAssetSearch(Search search, Long offset, Long pageSize,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		List<Asset> hits = findHits(search);
		SearchPagedResult result = new SearchPagedResult();
		result.setTotalHitCount(hits.size());
		int from = (int) Math.min(hits.size(), Math.max(0L, offset == null ? 0L : offset));
		int to = pageSize == null ? hits.size() : (int) Math.min(hits.size(), from + Math.max(0L, pageSize));
		List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>();
		for (Asset asset : hits.subList(from, to)) {
			ids.add(asset.getAssetId());
		}
		result.setAssetIdList(ids);
		result.setHitCount(ids.size());
		if (search.getFacetConfiguration() != null) {
			result.setFacetFieldResponseList(computeFacets(search.getFacetConfiguration(), hits));
		}
		return result;
	}

	/** How many stored assets the search finds. */
	public Integer retrieveAssetSearchExpectedHitCount(Search search, SecuritySession securitySession)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		return findHits(search).size();
	}

	/**
	 * Up to maxSuggestions words (10 when not given) of the stored assets' names and metadata
	 * values that begin with the input, case ignored, in alphabetical order.
	 */
	public SearchSuggestionResult retrieveSearchSuggestions(SearchSuggestionRequest request, Integer maxSuggestions,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		String input = request.getInput() == null ? "" : request.getInput().trim().toLowerCase(Locale.ROOT);
		TreeSet<String> words = new TreeSet<String>();
		if (!input.isEmpty()) {
			for (Asset asset : AssetServices.assets().values()) {
				for (String text : metadataTexts(asset)) {
					for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
						if (word.startsWith(input)) {
							words.add(word);
						}
					}
				}
			}
		}
		int max = maxSuggestions == null || maxSuggestions < 1 ? 10 : maxSuggestions;
		SearchSuggestionResult result = new SearchSuggestionResult();
		result.setSuggestionList(new ArrayList<String>(words).subList(0, Math.min(max, words.size())));
		return result;
	}

	/** The stored assets that the search finds (current versions, not deleted), sorted. */
	private List<Asset> findHits(Search search) throws BaseTeamsException {
		String defaultOperator = search.getDefaultOperator();
		if (defaultOperator == null) {
			defaultOperator = Preferences.getPreference("SEARCH", "SERVER", "DEFAULT_OPERATOR", "and");
		}
		List<Asset> hits = new ArrayList<Asset>();
		for (Asset asset : AssetServices.assets().values()) {
			if (asset.isDeleted() || !asset.isLatestVersion()) {
				continue;
			}
			if (matchesAll(asset, search.getFulltextConditionList(), defaultOperator)
					&& matchesAll(asset, search.getConditionList(), defaultOperator)
					&& matchesAll(asset, search.getFixedConditionList(), defaultOperator)
					&& matchesRestrictions(asset, search.getFacetFieldRestrictionList())
					&& matchesFolder(asset, search.getContainerFilter())
					&& matchesCollections(asset, search)
					&& matchesColor(asset, search.getColorFilter())) {
				hits.add(asset);
			}
		}
		hits.sort(comparator(search));
		return hits;
	}

	/**
	 * Joins the conditions from left to right, each with its relational operator ("and" or "or";
	 * when it has none, "and"). An empty list matches every asset.
	 */
	private boolean matchesAll(Asset asset, List<? extends SearchCondition> conditions, String defaultOperator)
			throws BaseTeamsException {
		if (conditions == null || conditions.isEmpty()) {
			return true;
		}
		Boolean result = null;
		for (SearchCondition condition : conditions) {
			boolean match = matches(asset, condition, defaultOperator);
			if (result == null) {
				result = match;
			} else if ("or".equalsIgnoreCase(condition.getRelationalOperator())) {
				result = result || match;
			} else {
				result = result && match;
			}
		}
		return result;
	}

	private boolean matches(Asset asset, SearchCondition condition, String defaultOperator) throws BaseTeamsException {
		if (condition instanceof SearchFulltextCondition) {
			SearchFulltextCondition fulltext = (SearchFulltextCondition) condition;
			return matchesKeywords(fulltext.getKeyword(), scopeTexts(asset, fulltext.getScopeId()), defaultOperator);
		}
		if (condition instanceof SearchScalarCondition) {
			SearchScalarCondition scalar = (SearchScalarCondition) condition;
			if (scalar.getMetadataFieldId() == null || scalar.getMetadataFieldId().isEmpty()) {
				BaseTeamsException e = new BaseTeamsException("message.error.search.condition.field.missing",
						"A search condition names no metadata field.");
				e.setErrorCode(ErrorCode.METADATA.INVALID_METADATA_FIELD_ID);
				throw e;
			}
			return matchesOperator(fieldValues(asset, scalar.getMetadataFieldId()), scalar.getRelationalOperatorId(),
					scalar.getValue(), scalar.getValue2());
		}
		if (condition instanceof com.eldanex.search.SearchVocabularyCondition) {
			com.eldanex.search.SearchVocabularyCondition vocabulary = (com.eldanex.search.SearchVocabularyCondition) condition;
			return com.eldanex.vocabulary.services.VocabularyServices.isAssetAssigned(asset.getAssetId().asString(),
					vocabulary.getTermId(), vocabulary.isShouldMatchNarrowerThan());
		}
		throw new BaseTeamsException("message.error.search.condition.unsupported",
				"Unsupported search condition " + condition.getClass().getName());
	}

	/** The texts of an asset in a keyword scope: 1 metadata, 2 file content, 3 both. */
	private List<String> scopeTexts(Asset asset, TeamsIdentifier scopeId) {
		String scope = scopeId == null ? "3" : scopeId.asString();
		List<String> texts = new ArrayList<String>();
		if (!"2".equals(scope)) {
			texts.addAll(metadataTexts(asset));
		}
		// The stand-in indexes no file content: scope 2 adds no texts.
		return texts;
	}

	/** The asset's name and the values of its metadata fields. */
	private List<String> metadataTexts(Asset asset) {
		List<String> texts = new ArrayList<String>();
		if (asset.getName() != null) {
			texts.add(asset.getName());
		}
		if (asset.getMetadata() != null) {
			for (MetadataField field : asset.getMetadata().getAllMetadataFields()) {
				if (field.getValue() != null && field.getValue().getValue() != null) {
					texts.add(field.getValue().getValue());
				}
			}
		}
		return texts;
	}

	/**
	 * A keyword query: words and "quoted phrases", joined by AND / OR / NOT between them or by the
	 * default operator; a word may hold * and ? wildcards. Case is ignored. A word matches a whole
	 * word of the texts, a phrase a run of words.
	 */
	private boolean matchesKeywords(String query, List<String> texts, String defaultOperator) {
		if (query == null || query.trim().isEmpty() || "*".equals(query.trim())) {
			return true;
		}
		List<String> words = new ArrayList<String>();
		for (String text : texts) {
			for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
				if (!word.isEmpty()) {
					words.add(word);
				}
			}
		}
		String joined = " " + String.join(" ", words) + " ";
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(query);
		Boolean result = null;
		String operator = null;
		boolean negate = false;
		while (m.find()) {
			String term = m.group(1) != null ? m.group(1) : m.group(2);
			if (m.group(1) == null && ("AND".equals(term) || "OR".equals(term))) {
				operator = term.toLowerCase(Locale.ROOT);
				continue;
			}
			if (m.group(1) == null && "NOT".equals(term)) {
				negate = true;
				continue;
			}
			boolean match;
			if (m.group(1) != null) {
				String phrase = String.join(" ", term.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).trim();
				match = !phrase.isEmpty() && joined.contains(" " + phrase + " ");
			} else {
				Pattern wildcard = wildcard(term.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}*?]", ""));
				match = false;
				for (String word : words) {
					if (wildcard.matcher(word).matches()) {
						match = true;
						break;
					}
				}
			}
			if (negate) {
				match = !match;
				negate = false;
			}
			String join = operator != null ? operator : defaultOperator;
			if (result == null) {
				result = match;
			} else if ("or".equalsIgnoreCase(join)) {
				result = result || match;
			} else {
				result = result && match;
			}
			operator = null;
		}
		return result == null || result;
	}

	private static Pattern wildcard(String term) {
		return Pattern.compile(SearchServiceUtil.wildcardRegex(term));
	}

	/**
	 * The values of a field on an asset: those of its metadata field with that id, or else, for the
	 * name and content type fields, the asset's name and content type.
	 */
	private List<String> fieldValues(Asset asset, TeamsIdentifier fieldId) {
		List<String> values = new ArrayList<String>();
		if (asset.getMetadata() != null) {
			for (MetadataField field : asset.getMetadata().getAllMetadataFields()) {
				if (field.getId() != null && field.getId().equalsId(fieldId) && field.getValue() != null
						&& field.getValue().getValue() != null && !field.getValue().getValue().isEmpty()) {
					values.add(field.getValue().getValue());
				}
			}
		}
		if (values.isEmpty()) {
			if (NAME_FIELD_ID.equalsId(fieldId) && asset.getName() != null) {
				values.add(asset.getName());
			} else if (CONTENT_TYPE_FIELD_ID.equalsId(fieldId) && asset.getContentType() != null) {
				values.add(asset.getContentType());
			}
		}
		return values;
	}

	/** Whether any value (or, for the negative operators, no value) satisfies the operator. */
	private boolean matchesOperator(List<String> values, TeamsIdentifier operatorId, String value, String value2)
			throws BaseTeamsException {
		String op = operatorId == null ? "" : operatorId.asString();
		if (op.endsWith(".IS EMPTY")) {
			return values.isEmpty();
		}
		if (op.endsWith(".IS NOT EMPTY")) {
			return !values.isEmpty();
		}
		if (op.equals(SearchConstants.OPERATOR_ID__CHAR_IS_NOT.asString())
				|| op.equals(SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_BEGIN_WITH.asString())
				|| op.equals(SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_CONTAIN.asString())
				|| op.equals(SearchConstants.OPERATOR_ID__CHAR_IS_NOT_LIKE.asString())
				|| op.equals(SearchConstants.OPERATOR_ID__NUMBER_IS_NOT.asString())) {
			String positive = op.replace("IS NOT LIKE", "IS LIKE").replace("IS NOT", "IS")
					.replace("DOES NOT BEGIN WITH", "BEGINS WITH").replace("DOES NOT CONTAIN", "CONTAINS");
			return !matchesOperator(values, new TeamsIdentifier(positive), value, value2);
		}
		for (String v : values) {
			if (matchesValue(v, op, value, value2)) {
				return true;
			}
		}
		return false;
	}

	private boolean matchesValue(String v, String op, String value, String value2) throws BaseTeamsException {
		String a = v.toLowerCase(Locale.ROOT);
		String b = value == null ? "" : value.toLowerCase(Locale.ROOT);
		if (op.startsWith("ELDANEX.OPERATOR.CHAR.")) {
			switch (op.substring("ELDANEX.OPERATOR.CHAR.".length())) {
			case "IS":
				return a.equals(b);
			case "BEGINS WITH":
				return a.startsWith(b);
			case "CONTAINS":
				return a.contains(b);
			case "IS LIKE":
				return wildcard(b).matcher(a).matches();
			case "IS ONE OF":
				for (String one : b.split(",")) {
					if (a.equals(one.trim())) {
						return true;
					}
				}
				return false;
			default:
			}
		} else if (op.startsWith("ELDANEX.OPERATOR.NUMBER.")) {
			Double x = number(v), y = number(value), z = number(value2);
			if (x == null) {
				return false;
			}
			switch (op.substring("ELDANEX.OPERATOR.NUMBER.".length())) {
			case "IS":
				return y != null && x.doubleValue() == y.doubleValue();
			case "IS AT LEAST":
				return y != null && x >= y;
			case "IS AT MOST":
				return y != null && x <= y;
			case "IS LESS THAN":
				return y != null && x < y;
			case "IS MORE THAN":
				return y != null && x > y;
			case "IS BETWEEN":
				return y != null && z != null && x >= y && x <= z;
			default:
			}
		} else if (op.startsWith("ELDANEX.OPERATOR.DATE.")) {
			LocalDate x = date(v), y = date(value), z = date(value2), today = LocalDate.now();
			if (x == null) {
				return false;
			}
			switch (op.substring("ELDANEX.OPERATOR.DATE.".length())) {
			case "IS":
				return x.equals(y);
			case "IS AFTER":
				return y != null && x.isAfter(y);
			case "IS BEFORE":
				return y != null && x.isBefore(y);
			case "IS ON OR AFTER":
				return y != null && !x.isBefore(y);
			case "IS ON OR BEFORE":
				return y != null && !x.isAfter(y);
			case "IS BETWEEN":
				return y != null && z != null && !x.isBefore(y) && !x.isAfter(z);
			case "IS TODAY":
				return x.equals(today);
			case "IS YESTERDAY":
				return x.equals(today.minusDays(1));
			case "IS IN LAST 7 DAYS":
				return !x.isAfter(today) && x.isAfter(today.minusDays(7));
			case "IS IN LAST 30 DAYS":
				return !x.isAfter(today) && x.isAfter(today.minusDays(30));
			case "IS WITHIN 7 DAYS OF":
				return y != null && Math.abs(x.toEpochDay() - y.toEpochDay()) <= 7;
			case "IS WITHIN 30 DAYS OF":
				return y != null && Math.abs(x.toEpochDay() - y.toEpochDay()) <= 30;
			default:
			}
		}
		throw new BaseTeamsException("message.error.search.operator.unknown", "Unknown relational operator " + op);
	}

	private static Double number(String s) {
		try {
			return s == null ? null : Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A date given as yyyy-MM-dd, optionally followed by a time. */
	private static LocalDate date(String s) {
		try {
			return s == null || s.trim().length() < 10 ? null : LocalDate.parse(s.trim().substring(0, 10));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Each restriction keeps the hits that carry one of its values in its field. */
	private boolean matchesRestrictions(Asset asset, List<FacetFieldRestriction> restrictions) {
		if (restrictions != null) {
			for (FacetFieldRestriction restriction : restrictions) {
				if (restriction.getFieldId() == null || restriction.getValueList() == null) {
					continue;
				}
				boolean match = false;
				for (String value : fieldValues(asset, restriction.getFieldId())) {
					for (String wanted : restriction.getValueList()) {
						if (value.equalsIgnoreCase(wanted)) {
							match = true;
						}
					}
				}
				if (!match) {
					return false;
				}
			}
		}
		return true;
	}

	/** The folder filter keeps the assets that lie in the folder (directly, or anywhere below it for "all"). */
	private boolean matchesFolder(Asset asset, SearchContainerFilter filter) {
		if (filter == null || filter.getContainerId() == null) {
			return true;
		}
		return SearchServiceUtil.isInContainer(asset, filter.getContainerId(), !"direct".equalsIgnoreCase(filter.getFilterType()));
	}

	/**
	 * The color filter keeps the assets that show the color: those whose score for it passed the
	 * threshold when the server analysed them (table "assetcolors", seeded from
	 * standin/seed/assetcolors.json: an asset id and the ids of the colors it shows).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private boolean matchesColor(Asset asset, com.eldanex.search.colorfilter.SearchColorFilter filter) {
		if (filter == null || filter.getColorId() == null) {
			return true;
		}
		Map colors = Store.get().table("assetcolors", Map.class, row -> (String) row.get("assetId")).get(asset.getAssetId().asString());
		return colors != null && ((List<String>) colors.get("colorIds")).contains(filter.getColorId().asString());
	}

	/**
	 * The collection filter keeps the assets of that collection; the collection list filter those of
	 * any collection in the list (stand-in table "collections").
	 */
	private boolean matchesCollections(Asset asset, Search search) {
		List<TeamsIdentifier> collectionIds = new ArrayList<TeamsIdentifier>();
		if (search.getCollectionFilter() != null && search.getCollectionFilter().getCollectionId() != null) {
			collectionIds.add(search.getCollectionFilter().getCollectionId());
		} else if (search.getCollectionListFilter() != null && search.getCollectionListFilter().getCollectionIdList() != null) {
			collectionIds.addAll(search.getCollectionListFilter().getCollectionIdList());
		}
		if (collectionIds.isEmpty()) {
			return true;
		}
		Map<String, Collection> collections = CollectionServices.collections();
		for (TeamsIdentifier collectionId : collectionIds) {
			Collection collection = collectionId == null ? null : collections.get(collectionId.asString());
			if (collection != null && collection.getAssetIds() != null
					&& collection.getAssetIds().contains(asset.getAssetId().asString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The order of the hits: by the group-by attribute first, then by the sort fields (numbers as
	 * numbers), then by name and id.
	 */
	private Comparator<Asset> comparator(Search search) {
		Comparator<Asset> comparator = (x, y) -> 0;
		if (search.getGroupBy() != null) {
			switch (search.getGroupBy()) {
			case CONTENT_TYPE:
				comparator = Comparator.comparing(Asset::getContentType, Comparator.nullsLast(String::compareTo));
				break;
			case METADATA_MODEL:
				comparator = Comparator.comparing(Asset::getMetadataModelId, Comparator.nullsLast(String::compareTo));
				break;
			default:
			}
		}
		if (search.getSortFieldList() != null) {
			for (SearchSortField sortField : search.getSortFieldList()) {
				TeamsIdentifier fieldId = sortField.getMetadataFieldId();
				Comparator<Asset> byField = (x, y) -> compareValues(first(fieldValues(x, fieldId)), first(fieldValues(y, fieldId)));
				if ("desc".equalsIgnoreCase(sortField.getSortOrder())) {
					byField = byField.reversed();
				}
				comparator = comparator.thenComparing(byField);
			}
		}
		return comparator.thenComparing(Asset::getName, Comparator.nullsLast(String::compareToIgnoreCase))
				.thenComparing(a -> a.getAssetId().asString());
	}

	private static String first(List<String> values) {
		return values.isEmpty() ? null : values.get(0);
	}

	/** Missing values last; numbers by value; otherwise text, case ignored. */
	private static int compareValues(String x, String y) {
		if (x == null || y == null) {
			return x == null ? (y == null ? 0 : 1) : -1;
		}
		Double nx = number(x), ny = number(y);
		if (nx != null && ny != null) {
			return nx.compareTo(ny);
		}
		return x.compareToIgnoreCase(y);
	}

	/**
	 * For each field of the facet configuration, the values that the hits carry in it, with how
	 * many hits carry each: most frequent first, at most the request's maximum.
	 */
	private List<FacetFieldResponse> computeFacets(FacetConfiguration configuration, List<Asset> hits) {
		List<FacetFieldResponse> responses = new ArrayList<FacetFieldResponse>();
		if (configuration.getFacetFieldRequestList() == null) {
			return responses;
		}
		for (FacetFieldRequest request : configuration.getFacetFieldRequestList()) {
			Map<String, Integer> counts = new TreeMap<String, Integer>();
			for (Asset asset : hits) {
				for (String value : new TreeSet<String>(fieldValues(asset, request.getFieldId()))) {
					counts.merge(value, 1, Integer::sum);
				}
			}
			List<FacetValue> values = new ArrayList<FacetValue>();
			for (Map.Entry<String, Integer> entry : counts.entrySet()) {
				FacetValue facetValue = new FacetValue();
				facetValue.setValue(entry.getKey());
				facetValue.setAssetCount(entry.getValue());
				values.add(facetValue);
			}
			values.sort(Comparator.comparingInt(FacetValue::getAssetCount).reversed());
			FacetFieldResponse response = new FacetFieldResponse();
			response.setFieldId(request.getFieldId());
			response.setFacetValueList(new ArrayList<FacetValue>(values.subList(0,
					Math.min(values.size(), Math.max(0, request.getMaxValues())))));
			responses.add(response);
		}
		return responses;
	}
}
