package com.weldero.mediamanager.restapi.folders.representations;

import com.eldanex.container.Container;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="folders_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderCollectionRepresentation extends BaseRepresentation {
	/**
	 * With FIELD access JAXB uses folderList directly, not the getter or setter.
	 */
	@XmlElement(name="folder_list")
	List<Container> folderList = null;
	
	/**
	 * JAXB needs this. folderList stays null until it is set.
	 */
	public FolderCollectionRepresentation(){
		
	}
	/**
	 * @param containerList A List of Containers
	 * @param reverseOutput true to reverse list order, false otherwise
	 */
	public FolderCollectionRepresentation(List<Container> containerList, boolean reverseOutput){
		initialize(containerList, reverseOutput);
	}
	/**
	 * @param containerList A List of Containers
	 * @param pageRequest A PageRequest object representing paging details for pages of the containerList
	 */
	public FolderCollectionRepresentation(List<Container> containerList, PageRequest pageRequest){
		int startIdx = pageRequest.getOffset();
		// A null list, or an offset at or past the end, gives an empty list instead of an
		// exception.
		if((containerList==null) ||
		   (startIdx >= containerList.size())){
			initialize(null, pageRequest.getReverseOutput());
		} else {
			// With size 10, offset 8 and limit 5 this gives subList(8, 10), which holds two items.
			// A negative offset makes subList throw.
			int endIdx = Math.min(containerList.size(), startIdx + pageRequest.getLimit());
			initialize(containerList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
		}
	}
	/**
	 * @return A List of Containers
	 */
	public List<Container> getFolderList(){
		return this.folderList;
	}
	/**
	 * @param containerList A List of Containers
	 */
	public void setFolderList(List<Container> containerList){
		this.folderList = containerList;
	}

	/**
	 * Passes on parameter work of the public constructors. Reverses this list if reverseOutput is true. In the event of a null
	 *  argument list, creates a new ArrayList that is assigned to this.folderList.
	 * <br/>
	 * Initializes this FolderCollectionRepresentation object with containerList passed in, with the outcome of reverse being according
	 * 	to reverseOutput as in the below determination that if reverseOutput is true the containerList is assigned in reverse otherwise 
	 * 	it will not be:
	 *  <br/> <ul>
	 *  		<li>	<strong>If</strong> containerList that was passed in is <strong>null:</strong></li>
	 *  		<li>	Assign a new ArrayList&lt;Container&gt; to folderList of this object</li>
	 * 			<li>	<strong>Otherwise</strong>
	 * 			<ul>
	 * 			<li>	Assign the non-null containerList to folderList of this object.</li>
	 *  		<li>	<strong>AND reverse output is true</strong>
	 *  		<li>	Reverse this.folderList</li>
	 *  		</ul>
	 * 	</ul>
	 * <br/>
	 * @param containerList A List of Containers
	 * @param reverseOutput True reverses the output, false otherwise
	 */
	private void initialize(List<Container> containerList, boolean reverseOutput){
		if(null == (containerList)){
			this.folderList = new ArrayList<Container>();
		} else {
			// folderList is the caller's list itself, not a copy.
			this.folderList = containerList;
			if(reverseOutput){
				// Reverses the caller's list in place. When this is a subList from the paging
				// constructor, only that range of the caller's list is reordered. An unmodifiable
				// list throws UnsupportedOperationException.
				Collections.reverse(this.folderList);
			}
		}
	}
}
