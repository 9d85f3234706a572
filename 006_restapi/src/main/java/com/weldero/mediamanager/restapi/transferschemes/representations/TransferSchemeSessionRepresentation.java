/*
 * Wraps one set of transfer scheme credentials so JAXB can write or read it as a
 * "transferschemes_session_resource" XML root. JAXB binds the field directly, not the accessors.
 */
package com.weldero.mediamanager.restapi.transferschemes.representations;

import com.eldanex.transfer.TransferSchemeCredentials;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "transferschemes_session_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TransferSchemeSessionRepresentation extends BaseRepresentation {

    /**
     * Written as a "transfer_session" child element. When null, JAXB leaves the element out.
     */
    @XmlElement(name="transfer_session")
    private TransferSchemeCredentials transferCredentials;


    /**
     * JAXB needs this no-argument constructor to create the object when unmarshalling.
     */
    public TransferSchemeSessionRepresentation(){}

    public TransferSchemeSessionRepresentation(TransferSchemeCredentials credentials){
        this.transferCredentials = credentials;
    }


    public TransferSchemeCredentials getTransferCredentials() {
        return transferCredentials;
    }

    public void setTransferCredentials(TransferSchemeCredentials transferCredentials) {
        this.transferCredentials = transferCredentials;
    }

}
