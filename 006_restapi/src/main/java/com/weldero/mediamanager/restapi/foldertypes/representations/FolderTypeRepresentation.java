package com.weldero.mediamanager.restapi.foldertypes.representations;

import com.eldanex.container.ContainerType;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A class representing a container type resource.
 *
 */
@XmlRootElement(name = "folder_type_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderTypeRepresentation extends BaseRepresentation {


    /**
     * Field access binds this field directly. A null value is left out of the marshalled output.
     */
    @XmlElement(name = "folder_type")
    ContainerType folderType = null;


    /**
     * Default constructor so JAXB will work.
     */
    public FolderTypeRepresentation() {
    }


    /**
     * Constructor which initializes a folder type representation with the given container type.
     *
     * @param containerType A ContainerType object.
     */
    public FolderTypeRepresentation(ContainerType containerType) {
        // The container type is stored by reference, not copied.
        this.folderType = containerType;
    }


    public ContainerType getFolderType() {
        return folderType;
    }


    public void setFolderType(ContainerType folderType) {
        this.folderType = folderType;
    }
}
