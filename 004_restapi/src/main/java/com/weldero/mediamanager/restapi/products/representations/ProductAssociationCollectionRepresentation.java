/*
 * Bundles a list of product associations with a collection summary so JAXB can marshal them as one
 * product_associations_resource element. Field access is set, so JAXB reads and writes the two
 * fields directly. The constructor and setters store the given list by reference.
 */
package com.weldero.mediamanager.restapi.products.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.product.ProductAssociation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "product_associations_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProductAssociationCollectionRepresentation extends BaseRepresentation {

	/**
	 * Stays null unless a constructor or setter supplies it.
	 */
	@XmlElement(name = "collection_summary")
	private RestApiCollectionSummary collectionSummary = null;

	@XmlElement(name = "product_associations")
	private List<ProductAssociation> productAssociations;

	/**
	 * JAXB needs this no-argument constructor to build the object when unmarshalling; both fields
	 * start out null.
	 */
	public ProductAssociationCollectionRepresentation(){}

	/**
	 * Takes the list first and the summary second, the reverse of the order used by the product
	 * collection constructor.
	 */
	public ProductAssociationCollectionRepresentation (List<ProductAssociation> productAssociations, RestApiCollectionSummary collectionSummary) {
		this.productAssociations = productAssociations;
		this.collectionSummary = collectionSummary;
	}

	public RestApiCollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(RestApiCollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}


	public List<ProductAssociation> getProductAssociations() {
		return productAssociations;
	}

	public void setProductAssociations(List<ProductAssociation> productAssociations) {
		this.productAssociations = productAssociations;
	}
}
