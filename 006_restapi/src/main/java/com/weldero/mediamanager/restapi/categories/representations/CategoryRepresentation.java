/*
 * Wraps a single vocabulary term as a category_resource root element with one category child; JAXB
 * reads and writes the field directly, and the no-argument constructor leaves it null.
 */
package com.weldero.mediamanager.restapi.categories.representations;

import com.eldanex.vocabulary.Term;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "category_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CategoryRepresentation {

	// constructors //

	public CategoryRepresentation() {
	}

	public CategoryRepresentation(Term category) {
		this.category = category;
	}

	// instance variables and accessors

	@XmlElement(name = "category")
	Term category = null;

	public Term getCategory() {
		return category;
	}

	public void setCategory(Term category) {
		this.category = category;
	}

}
