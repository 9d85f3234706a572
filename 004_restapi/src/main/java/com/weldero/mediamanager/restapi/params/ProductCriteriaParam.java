/*
 * Carries one ProductCriteria in a request body under the root element product_criteria_param,
 * with the criteria in the product_criteria child. FIELD access binds the private field, which
 * stays null when that element is absent.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.product.ProductCriteria;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "product_criteria_param")
@XmlAccessorType(XmlAccessType.FIELD)

public class ProductCriteriaParam extends BaseParameter {

	@XmlElement(name = "product_criteria")
	private ProductCriteria productCriteria = null;

	public ProductCriteriaParam() {
		super();
	}

	public ProductCriteria getProductCriteria() {
		return productCriteria;
	}

	public void setProductCriteria(ProductCriteria productCriteria) {
		this.productCriteria = productCriteria;
	}
}
