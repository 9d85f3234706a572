/*
 * Pairs a list of products with a collection summary so JAXB can marshal them as a
 * products_resource element. Field access is set, so the annotated fields are bound directly and
 * the accessors only pass values through. Neither the constructor nor the setters replace a null
 * list.
 */
package com.weldero.mediamanager.restapi.products.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.product.Product;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "products_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProductCollectionRepresentation extends BaseRepresentation {
    /**
     * Stays null unless set.
     */
    @XmlElement(name = "collection_summary")
    private RestApiCollectionSummary collectionSummary = null;
    @XmlElement(name = "products")
    private List<Product> products;

    /**
     * Required by JAXB to instantiate the class during unmarshalling.
     */
    public ProductCollectionRepresentation() {
    }

    /**
     * Takes the summary first and the list second.
     */
    public ProductCollectionRepresentation(RestApiCollectionSummary collectionSummary, List<Product> products) {
        this.collectionSummary = collectionSummary;
        this.products = products;
    }

    public RestApiCollectionSummary getCollectionSummary() {
        return collectionSummary;
    }

    public void setCollectionSummary(RestApiCollectionSummary collectionSummary) {
        this.collectionSummary = collectionSummary;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
