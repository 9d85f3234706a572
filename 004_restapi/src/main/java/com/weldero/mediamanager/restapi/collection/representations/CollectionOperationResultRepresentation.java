/*
 * Wraps one CollectionOperationResult for JAXB under the root
 * collection_operation_result_representation and also describes it for OpenAPI. JAXB reads the
 * private field, while the Swagger annotation sits on the getter, so the XML element name and the
 * documented property name are set in two places, both as collection_operation_result.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.collection.CollectionOperationResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="collection_operation_result_representation")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionOperationResultRepresentation extends BaseRepresentation {

    public CollectionOperationResultRepresentation() {  
    }
    public CollectionOperationResultRepresentation(final CollectionOperationResult collectionsResult) {
        collectionOperationResult = collectionsResult;
    }

    /**
     * Names the property in the generated OpenAPI schema; JAXB ignores this and binds the field
     * instead.
     */
    @Schema(name="collection_operation_result")
    public CollectionOperationResult getcollectionsOperationResult() {
        return collectionOperationResult;
    }

    public void setcollectionsOperationResult(final CollectionOperationResult collectionsResult) {
        this.collectionOperationResult = collectionsResult;
    }

    /**
     * Renaming this element without also changing the Schema name on the getter would make the
     * documentation and the XML disagree.
     */
    @XmlElement(name="collection_operation_result")
    private CollectionOperationResult collectionOperationResult;
}
