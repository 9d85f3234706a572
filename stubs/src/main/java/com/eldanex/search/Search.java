/*
 * Stand-in for the media-management server's data class for a search's criteria, as held by a search configuration. A request body is
 * unmarshalled into it. A saved search is one of these with an id, a name and its access settings;
 * the stand-in's search service evaluates its conditions against the stored assets. Not the
 * server's own code.
 */
package com.eldanex.search;

import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.colorfilter.SearchColorFilter;
import com.eldanex.search.facet.FacetConfiguration;
import com.eldanex.search.facet.FacetFieldRestriction;
import com.eldanex.user.UserIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

@javax.xml.bind.annotation.XmlType
public class Search implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier id;
	private String name;
	private String description;
	private Boolean isPublic;
	private Boolean favorite;
	private TeamsIdentifier pluginId;
	private List<SearchCondition> conditionList;
	private List<SearchCondition> fixedConditionList;
	private List<SearchElementReference> candidateFieldList;
	private boolean keywordSearchAllowed;
	private List<SearchFulltextCondition> fulltextConditionList;
	private String defaultOperator;
	private FacetConfiguration facetConfiguration;
	private TeamsNumberIdentifier facetConfigId;
	private List<FacetFieldRestriction> facetFieldRestrictionList;
	private SearchCollectionFilter collectionFilter;
	private SearchCollectionListFilter collectionListFilter;
	private SearchColorFilter colorFilter;
	private SearchContainerFilter containerFilter;
	private List<SearchSortField> sortFieldList;
	private boolean typeCountsRequested;
	private boolean applySearchFilterUserPrefs;
	private String multilingualLanguageCode;
	private AssetConstants.GroupingAttribute groupBy;
	private UserIdentifier createUserId;
	private Date createDate;
	private Set<TeamsNumberIdentifier> userGroupIds;
	private AssetIdentifier thumbnailAssetId;

	public Search() {
	}

	public TeamsNumberIdentifier getId() {
		return id;
	}

	public void setId(TeamsNumberIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getPublic() {
		return isPublic;
	}

	public void setPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

	public Boolean getFavorite() {
		return favorite;
	}

	public void setFavorite(Boolean favorite) {
		this.favorite = favorite;
	}

	public TeamsIdentifier getPluginId() {
		return pluginId;
	}

	public void setPluginId(TeamsIdentifier pluginId) {
		this.pluginId = pluginId;
	}

	public List<SearchCondition> getConditionList() {
		return conditionList;
	}

	public void setConditionList(List<SearchCondition> conditionList) {
		this.conditionList = conditionList;
	}

	public List<SearchCondition> getFixedConditionList() {
		return fixedConditionList;
	}

	public void setFixedConditionList(List<SearchCondition> fixedConditionList) {
		this.fixedConditionList = fixedConditionList;
	}

	public List<SearchElementReference> getCandidateFieldList() {
		return candidateFieldList;
	}

	public void setCandidateFieldList(List<SearchElementReference> candidateFieldList) {
		this.candidateFieldList = candidateFieldList;
	}

	public boolean isKeywordSearchAllowed() {
		return keywordSearchAllowed;
	}

	public void setKeywordSearchAllowed(boolean keywordSearchAllowed) {
		this.keywordSearchAllowed = keywordSearchAllowed;
	}

	public List<SearchFulltextCondition> getFulltextConditionList() {
		return fulltextConditionList;
	}

	public void setFulltextConditionList(List<SearchFulltextCondition> fulltextConditionList) {
		this.fulltextConditionList = fulltextConditionList;
	}

	public String getDefaultOperator() {
		return defaultOperator;
	}

	public void setDefaultOperator(String defaultOperator) {
		this.defaultOperator = defaultOperator;
	}

	public FacetConfiguration getFacetConfiguration() {
		return facetConfiguration;
	}

	public void setFacetConfiguration(FacetConfiguration facetConfiguration) {
		this.facetConfiguration = facetConfiguration;
	}

	public TeamsNumberIdentifier getFacetConfigId() {
		return facetConfigId;
	}

	public void setFacetConfigId(TeamsNumberIdentifier facetConfigId) {
		this.facetConfigId = facetConfigId;
	}

	public List<FacetFieldRestriction> getFacetFieldRestrictionList() {
		return facetFieldRestrictionList;
	}

	public void setFacetFieldRestrictionList(List<FacetFieldRestriction> facetFieldRestrictionList) {
		this.facetFieldRestrictionList = facetFieldRestrictionList;
	}

	public SearchCollectionFilter getCollectionFilter() {
		return collectionFilter;
	}

	public void setCollectionFilter(SearchCollectionFilter collectionFilter) {
		this.collectionFilter = collectionFilter;
	}

	public SearchCollectionListFilter getCollectionListFilter() {
		return collectionListFilter;
	}

	public void setCollectionListFilter(SearchCollectionListFilter collectionListFilter) {
		this.collectionListFilter = collectionListFilter;
	}

	public SearchColorFilter getColorFilter() {
		return colorFilter;
	}

	public void setColorFilter(SearchColorFilter colorFilter) {
		this.colorFilter = colorFilter;
	}

	public SearchContainerFilter getContainerFilter() {
		return containerFilter;
	}

	public void setContainerFilter(SearchContainerFilter containerFilter) {
		this.containerFilter = containerFilter;
	}

	public List<SearchSortField> getSortFieldList() {
		return sortFieldList;
	}

	public void setSortFieldList(List<SearchSortField> sortFieldList) {
		this.sortFieldList = sortFieldList;
	}

	public boolean isTypeCountsRequested() {
		return typeCountsRequested;
	}

	public void setTypeCountsRequested(boolean typeCountsRequested) {
		this.typeCountsRequested = typeCountsRequested;
	}

	public boolean isApplySearchFilterUserPrefs() {
		return applySearchFilterUserPrefs;
	}

	public void setApplySearchFilterUserPrefs(boolean applySearchFilterUserPrefs) {
		this.applySearchFilterUserPrefs = applySearchFilterUserPrefs;
	}

	public String getMultilingualLanguageCode() {
		return multilingualLanguageCode;
	}

	public void setMultilingualLanguageCode(String multilingualLanguageCode) {
		this.multilingualLanguageCode = multilingualLanguageCode;
	}

	public AssetConstants.GroupingAttribute getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(AssetConstants.GroupingAttribute groupBy) {
		this.groupBy = groupBy;
	}

	public UserIdentifier getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(UserIdentifier createUserId) {
		this.createUserId = createUserId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Set<TeamsNumberIdentifier> getUserGroupIds() {
		return userGroupIds;
	}

	public void setUserGroupIds(Set<TeamsNumberIdentifier> userGroupIds) {
		this.userGroupIds = userGroupIds;
	}

	public AssetIdentifier getThumbnailAssetId() {
		return thumbnailAssetId;
	}

	public void setThumbnailAssetId(AssetIdentifier thumbnailAssetId) {
		this.thumbnailAssetId = thumbnailAssetId;
	}

	/** Appends a keyword condition to the fulltext conditions, starting the list when there is none. */
	public void addFulltextCondition(SearchFulltextCondition condition) {
		if (fulltextConditionList == null) {
			fulltextConditionList = new ArrayList<SearchFulltextCondition>();
		}
		fulltextConditionList.add(condition);
	}
}
