/*
 * XML-bound wrapper for a list of configuration options, serialized under option_list with fields
 * bound directly. The list constructor runs initialize, which turns null into an empty list and
 * can reverse order.
 */
package com.weldero.mediamanager.restapi.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="configuration_options_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigurationOptionsCollectionRepresentation extends BaseRepresentation
{

    /**
     * Leaves optionList null; JAXB uses this constructor when unmarshalling.
     */
    public ConfigurationOptionsCollectionRepresentation()
    {

    }

    public ConfigurationOptionsCollectionRepresentation(List<ConfigOption> optionList, boolean reverseOutput)
    {
        this.initialize(optionList, reverseOutput);
    }

    @XmlElement(name="option_list")
    List<ConfigOption> optionList = null;

    /**
     * @return the optionList
     */
    public List<ConfigOption> getOptionList()
    {
        return optionList;
    }

    /**
     * @param optionList the optionList to set
     */
    public void setOptionList(List<ConfigOption> optionList)
    {
        this.optionList = optionList;
    }

    private void initialize(List<ConfigOption> optionList, boolean reverseOutput)
    {
        // Null input gives an empty list, so getOptionList returns non-null right after this
        // constructor.
        if (optionList == null)
        {
            this.optionList = new ArrayList<ConfigOption>();
            return;
        }
        this.optionList = optionList;
        if (reverseOutput)
        {
            // Reverses in place on the caller's own list, so the caller sees it too: [a, b, c]
            // becomes [c, b, a].
            Collections.reverse(this.optionList);
        }
    }

}
