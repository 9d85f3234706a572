/*
 * Carries a list of ReviewJobParticipantData in a request body rooted at
 * review_job_participant_param, and with FIELD access JAXB binds the private list directly,
 * leaving the getter and setter for Java callers.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.reviewjob.ReviewJobParticipantData;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is the class representation of an ReviewJobParticipant data parameter
 * 
 */
@XmlRootElement(name = "review_job_participant_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobParticipantParam extends BaseParameter
{
    @XmlElement(name = "participant_data_list")
    private List<ReviewJobParticipantData> participantDataList;
    
    public List<ReviewJobParticipantData> getParticipantDataList()
    {
        return participantDataList;
    }
    
    /**
     * Stores the given list itself rather than a copy, so later changes by the caller show through
     * the getter.
     */
    public void setParticipantDataList(List<ReviewJobParticipantData> participantDataList)
    {
        this.participantDataList = participantDataList;
    }
    
}
