/*
 * Wraps vocabulary terms as the categories_resource body, optionally as one page of a full list in
 * reverse order. Both filling constructors end in initialize, which stores the given list as
 * categoryList, or an empty list when given null.
 */
package com.weldero.mediamanager.restapi.categories.representations;

import com.eldanex.vocabulary.Term;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "categories_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CategoriesCollectionRepresentation extends BaseRepresentation {

	// constructors //

	public CategoriesCollectionRepresentation() {
	}

	public CategoriesCollectionRepresentation(List<Term> containerList, boolean reverseOutput) {
		initialize(containerList, reverseOutput);
	}

	public CategoriesCollectionRepresentation(List<Term> containerList, PageRequest pageRequest) {
		// calculate the range of the containerList to be returned
		int startIdx = pageRequest.getOffset();
		// A null list or an offset at or past the end gives an empty page rather than null; for
		// example, offset 10 on ten items yields an empty list.
		if ((containerList == null) || (startIdx >= containerList.size())) {
			initialize(null, pageRequest.getReverseOutput());
		} else {
			int endIdx = Math.min(containerList.size(), (startIdx + pageRequest.getLimit()));
			// The end is clamped to the list size: ten items with offset 8 and limit 5 give
			// subList(8, 10), which holds two items.
			initialize(containerList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
		}
	}

	// instance variables and accessors //

	@XmlElement(name = "category_list")
	List<Term> categoryList = null;

	public List<Term> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<Term> categoryList) {
		this.categoryList = categoryList;
	}

	// service methods //

	private void initialize(List<Term> categories, boolean reverseOutput) {
		if( categories == null) {
			categoryList = new ArrayList<Term>();
		} else {
			categoryList = categories;
			if( reverseOutput) {
				// No copy is made, so this reorders the caller's list, or its subList range, in
				// place.
				Collections.reverse(categoryList);
			}
		}
	}

}
