package com.weldero.mediamanager.restapi.common;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Paging summary for a collection. JAXB binds the fields directly, not the getters. The fields are
 * boxed, so unset values stay null and are left out of the output.
 */
@XmlRootElement(name = "collection_summary")
@XmlAccessorType(XmlAccessType.FIELD)
public class RestApiCollectionSummary implements Serializable {
	
	@XmlElement(name = "after_index" )
	private Integer afterIndex;
	
	@XmlElement(name = "before_index")
	private Integer beforeIndex;
	
	
	@XmlElement(name = "limit")
	private Integer limit;
	
	@XmlElement(name="actual_count_of_items")
	private Integer actualCountOfItems;
	
	/**
	 * A Long, unlike the Integer counts, so a total above the int range still fits.
	 */
	@XmlElement(name = "total_number_of_items")
	private Long totalNumberOfItems;
	
	@XmlElement(name = "group_to_count_map")
	private Map<String, Long> groupToCountMap;
	

	/**
	 * @return the afterIndex
	 */
	public Integer getAfterIndex() {
		return afterIndex;
	}

	/**
	 * @param afterIndex the afterIndex to set
	 */
	public void setAfterIndex(Integer afterIndex) {
		this.afterIndex = afterIndex;
	}

	/**
	 * @return the beforeIndex
	 */
	public Integer getBeforeIndex() {
		return beforeIndex;
	}

	/**
	 * @param beforeIndex the beforeIndex to set
	 */
	public void setBeforeIndex(Integer beforeIndex) {
		this.beforeIndex = beforeIndex;
	}

	/**
	 * @return the limit
	 */
	public Integer getLimit() {
		return limit;
	}

	/**
	 * @param limit the limit to set
	 */
	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	/**
	 * @return the actualCountOfItems
	 */
	public Integer getActualCountOfItems() {
		return actualCountOfItems;
	}

	/**
	 * @param actualCountOfItems the actualCountOfItems to set
	 */
	public void setActualCountOfItems(Integer actualCountOfItems) {
		this.actualCountOfItems = actualCountOfItems;
	}

	/**
	 * @return the totalNumberOfItems
	 */
	public Long getTotalNumberOfItems() {
		return totalNumberOfItems;
	}

	/**
	 * @param totalNumberOfItems the totalNumberOfItems to set
	 */
	public void setTotalNumberOfItems(Long totalNumberOfItems) {
		this.totalNumberOfItems = totalNumberOfItems;
	}

	public Map<String, Long> getGroupToCountMap() {
		return groupToCountMap;
	}

	public void setGroupToCountMap(Map<String, Long> groupToCountMap) {
		this.groupToCountMap = groupToCountMap;
	}
}
