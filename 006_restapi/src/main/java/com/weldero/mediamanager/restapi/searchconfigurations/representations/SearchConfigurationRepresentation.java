package com.weldero.mediamanager.restapi.searchconfigurations.representations;

import com.eldanex.search.SearchConfiguration;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object representation of a search configuration resource. The output from
 * methods in the search configurations service can be serialized into a search
 * configuration resource representation. JAXB annotations are used to guide the
 * serialization and deserialization of response messages.
 */
@XmlRootElement(name = "search_configuration_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchConfigurationRepresentation extends BaseRepresentation
{
    /**
     * The search configuration for the service method response, initialized to
     * null.
     */
    @XmlElement(name = "search_configuration")
    SearchConfiguration searchConfiguration = null;

    /**
     * The empty constructor allows this class to be constructed by the JAXB
     * runtime.
     */
    public SearchConfigurationRepresentation()
    {

    }

    /**
     * The constructor initializes the search configuration to be included in
     * the response message.
     */
    public SearchConfigurationRepresentation(SearchConfiguration searchConfiguration)
    {
        // Stored by reference. Null is accepted, and JAXB then omits the search_configuration
        // element.
        this.searchConfiguration = searchConfiguration;
    }

    /**
     * @return the search configuration
     */
    public SearchConfiguration getSearchConfiguration()
    {
        // Null when the object was made by the empty constructor and nothing has been unmarshalled
        // into it.
        return searchConfiguration;
    }
}
