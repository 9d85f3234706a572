package com.weldero.mediamanager.restapi.foldertypes.representations;

import com.eldanex.container.ContainerType;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A class representing a resource which contains a list of folder type resources.
 *
 */
@XmlRootElement(name = "folder_types_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderTypeCollectionRepresentation extends BaseRepresentation {


    /**
     * With field access JAXB reads this field directly and writes one folder_type_list element per
     * item, with no wrapper. The no-argument constructor leaves it null.
     */
    @XmlElement(name = "folder_type_list")
    List<ContainerType> folderTypeList = null;


    /**
     * Default constructor so that JAXB will work.
     */
    public FolderTypeCollectionRepresentation() {
    }


    /**
     * Constructor which initializes this resource with the provided container types list.
     *
     * @param containerTypes A List of ContainerType objects.
     * @param reverseOutput Indicates whether the items in the container types list should be reversed for output.
     */
    public FolderTypeCollectionRepresentation(List<ContainerType> containerTypes, boolean reverseOutput) {
        initialize(containerTypes, reverseOutput);
    }


    /**
     * Constructor which initializes this resource with the sub-list of container types which falls within the scope of the provided
     * page request.
     *
     * @param containerTypes A List of ContainerType objects.
     * @param pageRequest A PageRequest object which indicates offset, limit and reverse output.
     */
    public FolderTypeCollectionRepresentation(List<ContainerType> containerTypes, PageRequest pageRequest) {
        // Offset and limit act on the incoming list before any reversal, so reversing only
        // reorders the chosen page. It never picks items from the end.
        int startIdx = pageRequest.getOffset();
        if ( (containerTypes != null) && (startIdx < containerTypes.size()) ) {
            // The end index is clipped to the list size. For example, size 4, offset 2 and limit 5
            // give a page of items 2 and 3.
            int endIdx = Math.min(containerTypes.size(), (startIdx + pageRequest.getLimit()));
            // subList is a view of the caller's list, so reversing the page also reorders that
            // range in the caller's list.
            initialize(containerTypes.subList(startIdx, endIdx), pageRequest.getReverseOutput());
        } else {
            // An offset at or past the end, or a null list, yields an empty page rather than an
            // error.
            initialize(null, pageRequest.getReverseOutput());
        }
    }


    public List<ContainerType> getFolderTypeList() {
        return folderTypeList;
    }


    public void setFolderTypeList(List<ContainerType> folderTypeList) {
        this.folderTypeList = folderTypeList;
    }


    private void initialize(List<ContainerType> containerTypes, boolean reverseOutput) {
        // Null becomes a new empty list, so the getter never returns null after either non-default
        // constructor.
        if (containerTypes == null) {
            folderTypeList = new ArrayList<>();
        } else {
            folderTypeList = containerTypes;
            if (reverseOutput) {
                Collections.reverse(folderTypeList);
            }
        }
    }
}
