package com.weldero.mediamanager.restapi.importtemplates.representations;

import com.eldanex.asset.imprt.ImportTemplate;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A class representing a resource which contains a list of import template resources.
 *
 */
@XmlRootElement(name = "import_templates_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportTemplatesCollectionRepresentation extends BaseRepresentation
{
    /**
     * Each template is written as its own import_template_list element. The field stays null until
     * a constructor or the setter assigns it.
     */
    @XmlElement(name = "import_template_list")
    List<ImportTemplate> importTemplateList = null;

    /**
     * Default constructor so that JAXB will work.
     */
    public ImportTemplatesCollectionRepresentation()
    {
    }

    /**
     * Constructor which initializes this resource with the provided List of import templates.
     *
     * @param importTemplateList A List of ImportTemplate objects.
     * @param reverseOutput Indicates whether the items in the import templates list should be reversed for output.
     */
    public ImportTemplatesCollectionRepresentation(List<ImportTemplate> importTemplateList, boolean reverseOutput)
    {
        initialize(importTemplateList, reverseOutput);
    }

    /**
     * @return the importTemplateList
     */
    public List<ImportTemplate> getImportTemplateList()
    {
        return importTemplateList;
    }

    /**
     * @param importTemplateList the importTemplateList to set
     */
    public void setImportTemplateList(List<ImportTemplate> importTemplateList)
    {
        this.importTemplateList = importTemplateList;
    }


    private void initialize(List<ImportTemplate> importTemplateList, boolean reverseOutput)
    {
        // Null is swapped for a new empty list before the reversal check, so reversal never sees
        // null.
        if (importTemplateList == null) {
            this.importTemplateList = new ArrayList<>();
        } else {
            this.importTemplateList = importTemplateList;
        }
        if (reverseOutput) {
            // This reverses the caller's list in place, since the field holds the same reference
            // that was passed in.
            Collections.reverse(this.importTemplateList);
        }
    }
}
