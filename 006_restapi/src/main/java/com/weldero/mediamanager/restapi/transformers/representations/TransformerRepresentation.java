/*
 * Pairs a transformer's info with its instances for JAXB as "transformer_resource", binding the
 * fields directly. hashCode keys the object on the string form of the transformer id, so two
 * representations of the same transformer hash alike. This matters when instances are stored in
 * hash-based collections.
 */
package com.weldero.mediamanager.restapi.transformers.representations;

import com.eldanex.transformer.TransformerInfo;
import com.eldanex.transformer.TransformerInstance;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "transformer_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TransformerRepresentation extends BaseRepresentation {

	@XmlElement(name = "transformer_info")
    private TransformerInfo transformerInfo;

	/**
	 * Written as one "transformer_instances" element per instance, not wrapped in a single list
	 * element.
	 */
	@XmlElement(name = "transformer_instances")
    private List<TransformerInstance> transformerInstnaces; 
	
	
	public TransformerRepresentation(){}
	
    public TransformerRepresentation(TransformerInfo transformerInfo, List<TransformerInstance> transformerInstnaces) {
		this.transformerInfo = transformerInfo;
		this.transformerInstnaces = transformerInstnaces;
	}

	public TransformerInfo getTransformerInfo() {
        return transformerInfo;
    }

    public void setTransformerInfo(TransformerInfo transformerInfo) {
        this.transformerInfo = transformerInfo;
    }

    public List<TransformerInstance> getTransformerInstnaces() {
        return transformerInstnaces;
    }

    public void setTransformerInstnaces(List<TransformerInstance> transformerInstnaces) {
        this.transformerInstnaces = transformerInstnaces;
    }
    
    
    /**
     * When info is present, this hashes the id string, so the info must then carry an id because
     * getId() is dereferenced. Without info it falls back to the inherited hash.
     */
    @Override
    public int hashCode(){
    	if ( transformerInfo != null ){
    		return transformerInfo.getId().asString().hashCode();
    	}else{
    		return super.hashCode();
    	}
    }

}
