/*
 * Carries a list of transfer scheme configurations as the XML root "transferschemes_resource".
 * JAXB reads and writes the field directly.
 */
package com.weldero.mediamanager.restapi.transferschemes.representations;

import com.eldanex.transfer.TransferSchemeConfiguration;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "transferschemes_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TransferSchemesCollectionRepresentation extends BaseRepresentation {

    /**
     * Each configuration becomes its own repeated "transfer_scheme" element, with no wrapper
     * element. A null or empty list produces none. The field is package-private, so code in the
     * same package can set it directly.
     */
    @XmlElement(name="transfer_scheme")
    List<TransferSchemeConfiguration> transferSchemes = null;


    /**
     * No-argument form for JAXB. It leaves the list null.
     */
    public TransferSchemesCollectionRepresentation(){}

    public TransferSchemesCollectionRepresentation(List<TransferSchemeConfiguration> schemeList){
        this.transferSchemes = schemeList;

    }


    public List<TransferSchemeConfiguration> getTransferSchemes() {
        return transferSchemes;
    }

    public void setTransferSchemes(List<TransferSchemeConfiguration> transferSchemes) {
        this.transferSchemes = transferSchemes;
    }

 }
