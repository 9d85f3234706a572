package com.weldero.mediamanager.restapi.folders.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.SortOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="folder_sort_options_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderSortOptionCollectionRepresentation extends BaseRepresentation {
	
	/**
	 * With FIELD access JAXB uses sortOptionList directly, not the getter or setter.
	 */
	@XmlElement(name="sort_option_list")
	List<SortOption> sortOptionList = null;
	
	/**
	 * JAXB needs this. sortOptionList stays null here, unlike the other constructors which always
	 * set a list.
	 */
	public FolderSortOptionCollectionRepresentation(){
		
	}
	/**
	 * @param sortOptionList A List of SortOptions instances to be assigned, via initialization, to this collection's list
	 * @param reverseOutput true to reverse the list, false otherwise
	 */
	public FolderSortOptionCollectionRepresentation(List<SortOption> sortOptionList, boolean reverseOutput){
		initialize(sortOptionList, reverseOutput);
	}
	/**
	 * @param sortOptionList A List of SortOptions
	 * @param pageRequest A PageRequest object representing paging details for pages of the objectList
	 */
	public FolderSortOptionCollectionRepresentation(List<SortOption> sortOptionList, PageRequest pageRequest){
		int startIdx = pageRequest.getOffset();
		// A null list, or an offset at or past the end, gives an empty list instead of an
		// exception.
		if((sortOptionList==null) ||
		   (startIdx >= sortOptionList.size())){
			initialize(null, pageRequest.getReverseOutput());
		} else {
			// Clamps the page to the list end. With size 10, offset 8 and limit 5 this gives
			// subList(8, 10), which holds two items. A negative offset makes subList throw.
			int endIdx = Math.min(sortOptionList.size(), startIdx + pageRequest.getLimit());
			// subList is a view of the caller's list, so the reverse in initialize also reorders
			// that range of the caller's list.
			initialize(sortOptionList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
		}
	}
	/**
	 * Returns null after the no-arg constructor, and otherwise the list passed in rather than a
	 * copy.
	 */
	public List<SortOption> getSortOptionList(){
		return this.sortOptionList;
	}
	/**
	 * @param sortOptionList A list of SortOption objects
	 */
	public void setSortOptionList(List<SortOption> sortOptionList){
		this.sortOptionList = sortOptionList;
	}
	/**
	 * Passes on parameter work of the public constructors. Initializes the sortOptionList for this collection, reversing it 
	 * if reverseOutput is true. In the event where an argument list passed in is null, an empty ArrayList is assigned to this sortOptionList.
	 * <br/>
	 * Initializes this FolderSortOptionCollectionRepresentation object with optionList passed in, with the outcome of reverse being according
	 * 	to reverseOutput as in the below determination that if reverseOutput is true the optionList is assigned in reverse otherwise 
	 * 	it will not be:
	 *  <br/> <ul>
	 *  		<li>	<strong>If</strong> the optionList that was passed in is <strong>not null:</strong></li>
	 *  		<li>	Assign the optionList to sortOptionList of this object</li>
	 *  		<li>	<strong>AND reverse output is true</strong> -> reverse sortOptionList of this object</li>
	 *  		<li>	<strong>Otherwise</strong></li>
	 *  		<li>	<strong></strong>Assign an empty ArrayList&lt;SortOption&gt; to sortOptionList of this object.</li>
	 *  	</ul>
	 * <br/>
	 * @param optionList List of SortOptions to assign to this collection/representation of SortOption instances 
	 */
	private void initialize(List<SortOption> optionList, boolean reverseOutput){
		if (optionList == null){
			this.sortOptionList = new ArrayList<SortOption>();
		} else {
			// The caller's list is kept as is, not copied.
			this.sortOptionList = optionList;
			if (reverseOutput){
				// Reverses the caller's list in place. An unmodifiable list throws
				// UnsupportedOperationException.
				Collections.reverse(this.sortOptionList);
			}
		}
	}
}
