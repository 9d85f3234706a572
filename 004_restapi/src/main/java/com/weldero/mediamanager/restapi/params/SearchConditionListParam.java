package com.weldero.mediamanager.restapi.params;

import com.eldanex.search.SearchCondition;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list of search conditions, used as a request parameter (search_condition_list,
 * fixed_condition_list). Each condition names its sub-type with a 'type' discriminator holding the
 * fully qualified class name. The list stays null when no condition is sent.
 */
@XmlRootElement(name = "search_condition_list")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchConditionListParam extends BaseParameter
{
    @XmlElement(name = "search_condition")
    private List<SearchCondition> searchConditionList = null;

    public List<SearchCondition> getSearchConditionList()
    {
        return searchConditionList;
    }

    public void setSearchConditionList(List<SearchCondition> searchConditionList)
    {
        this.searchConditionList = searchConditionList;
    }

}
