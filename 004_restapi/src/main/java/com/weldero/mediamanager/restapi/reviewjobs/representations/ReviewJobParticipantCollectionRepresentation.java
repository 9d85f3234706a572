/*
 * Returns the participants of a review job under the JAXB root participants_resource, binding the
 * private list by field access.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobParticipant;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "participants_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobParticipantCollectionRepresentation extends BaseRepresentation {

    /**
     * No XmlElement is given, so JAXB names each repeated element after the field, participants.
     */
    private List<ReviewJobParticipant> participants;

    public List<ReviewJobParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ReviewJobParticipant> participants) {
        this.participants = participants;
    }
}
