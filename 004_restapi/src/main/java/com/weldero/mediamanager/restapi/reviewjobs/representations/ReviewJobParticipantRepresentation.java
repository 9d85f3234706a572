/*
 * Returns a single participant under the JAXB root participant_resource, binding the private field
 * through field access.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobParticipant;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "participant_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobParticipantRepresentation extends BaseRepresentation {

    /**
     * Without an XmlElement annotation, the child element takes the field name, participant, and
     * it is left out when null.
     */
    private ReviewJobParticipant participant;

    public ReviewJobParticipant getParticipant() {
        return participant;
    }

    public void setParticipant(ReviewJobParticipant participant) {
        this.participant = participant;
    }
}
