/*
 * Request parameter wrapping a list of search element references, bound by JAXB to
 * candidate_field_list elements. The list starts null and stays null when nothing sets it, so
 * callers must check it before iterating.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.search.SearchElementReference;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "candidate_field_list_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class CandidateFieldListParam extends BaseParameter
{
    @XmlElement(name = "candidate_field_list")
    private List<SearchElementReference> candidateFieldList = null;

    public List<SearchElementReference> getCandidateFieldList()
    {
        return candidateFieldList;
    }

    public void setCandidateFieldList(List<SearchElementReference> sers)
    {
        this.candidateFieldList = sers;
    }

}
