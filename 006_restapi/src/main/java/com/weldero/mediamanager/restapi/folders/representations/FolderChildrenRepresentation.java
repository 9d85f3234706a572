package com.weldero.mediamanager.restapi.folders.representations;

import com.eldanex.asset.Asset;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "folder_children")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderChildrenRepresentation extends BaseRepresentation{
	@XmlElement(name="asset_list")
	List<Asset> assetList = null;

	/**
	 * JAXB needs this. assetList stays null until setAssetList or unmarshalling sets it.
	 */
	public FolderChildrenRepresentation(){
		
	}
	/**
	 * @param objectList A List of Assets
	 * @param reverseOutput true to reverse the list order, false otherwise
	 */
	public FolderChildrenRepresentation(List<? extends Asset> objectList, boolean reverseOutput){
		initialize(objectList, reverseOutput);
	}
	/**
	 * @param objectList A List of Assets
	 * @param pageRequest A PageRequest object representing paging details for pages of the objectList
	 */
	public FolderChildrenRepresentation(List<? extends Asset> objectList, PageRequest pageRequest){
		int startIdx = pageRequest.getOffset();
		// A null list, or an offset at or past the end, gives an empty list instead of an
		// exception.
		if((objectList==null) ||
		   (startIdx >= objectList.size())){
			initialize(null, pageRequest.getReverseOutput());
		} else {
			// With size 10, offset 8 and limit 5 this gives subList(8, 10), which holds two items.
			// A negative offset makes subList throw.
			int endIdx = Math.min(objectList.size(), startIdx + pageRequest.getLimit());
			initialize(objectList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
		}
	}
	/**
	 * @return A List of Assets
	 */
	public List<Asset> getAssetList(){
		return this.assetList;
	}
	/**
	 * @param assetList A List of Assets
	 */
	public void setAssetList(List<Asset> assetList){
		this.assetList = assetList;
	}
	/**
	 * Passes on parameter work of the public constructor. Takes a list and if there is an established non-empty list, orders it
	 *  by reverseOutput (if true), and assigns it to this list.
	 * <br/>
	 * Initializes this FolderChildrenRepresentation object with objectList passed in, 
	 * 	<ul> 
	 * 	<li>assign an empty list {@link ArrayList} to assetList</li>
	 * 	<li>populate the list <br>
	 *  		<ul>
	 * 			Starting at objectList's last element respectively through it, until objectList<br/>
	 * 			assets will be added in reverse order (if reverseOutput is true):
	 * 				<li>assign an instance of Asset at the current objectList position respectively, to an Asset instance r</li>
	 * 				<li>add r to this list</li>
	 * 			</ul>
	 * 	<br/> 
	 * 		<strong>or</strong>
	 * 		<br/> 
	 * 		After the null and empty check/s, in the forward order, until the objectList: 
	 * 				<li>assign an instance of Asset at the current objectList position respectively, to an Asset instance r</li>
	 * 				<li> add r to this list</li>
	 * 		</ul>
	 * 	</li>
	 * 	</ul>
	 * <br/>
	 * @param objectList A List of Assets
	 * @param reverseOutput True to reverse the list order, false otherwise
	 */
	private void initialize(List<? extends Asset> objectList, boolean reverseOutput){
		// A new list is built on every call, so the caller's list and any subList view of it are
		// never reordered or shared. Copying also lets a list of an Asset subtype be held as
		// List<Asset>.
		this.assetList = new ArrayList<Asset>();
		// Null and empty input both leave assetList empty, never null.
		if((objectList!=null) && (objectList.size()>0)){
			if(reverseOutput){
				// Starting the iterator at size walks from the last element to the first, so [a,
				// b, c] becomes [c, b, a].
				for(ListIterator<? extends Asset> li = objectList.listIterator(objectList.size());li.hasPrevious();){
					Asset r = li.previous();
					this.assetList.add(r);
				}
			} else {
				for(Asset r: objectList){
					this.assetList.add(r);
				}
			}
		}
	}
}
