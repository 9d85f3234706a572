package com.weldero.mediamanager.restapi.searchoperators.representations;

import com.eldanex.search.SearchRelationalOperator;

import javax.xml.bind.annotation.XmlElement;

/**
 * An object representation of a search operator resource. A search operator
 * extends the search operator in the SDK with information about its applicable
 * field types.
 */
public class SearchOperator extends SearchRelationalOperator
{

    
    /**
     * Both flags start false, so an operator made by the empty constructor counts as valid for
     * neither field type until set. JAXB binds these private fields directly through the
     * annotation.
     */
    @XmlElement(name = "valid_for_domained_fields")
    private boolean validForDomainedFields = false;
    
    @XmlElement(name = "valid_for_cascading_fields")
    private boolean validForCascadingFields = false;
    
    /**
     * The empty constructor allows this class to be constructed by the JAXB
     * runtime.
     */
    public SearchOperator()
    {

    }
    
    /**
     * Copies the fields of the SDK operator and sets the applicable field type
     * flags.
     */
    public SearchOperator( SearchRelationalOperator sdkOperator,  boolean validForDomained,  boolean validForCascading)
    {
        // sdkOperator must not be null. Only id, name, datatype, expected value count and display
        // sequence are copied from it; no other property of the SDK operator is carried over.
        this.setId( sdkOperator.getId());
        this.setName( sdkOperator.getName());
        this.setDatatype( sdkOperator.getDatatype());
        this.setExpectedValueCount( sdkOperator.getExpectedValueCount());
        this.setDisplaySequence( sdkOperator.getDisplaySequence());
        // The two field-type flags come from the caller, not from the SDK operator.
        this.validForDomainedFields = validForDomained;
        this.validForCascadingFields = validForCascading;
    }


    
    /**
    * @return the validForDomainedFields
    */
    public boolean getValidForDomainedFields()
    {
      return validForDomainedFields;
    }

    /**
    * @param isValid the validForDomainedFields to set
    */
    public void setValidForDomainedFields( boolean isValid)
    {
      this.validForDomainedFields = isValid;
    }
    
    /**
    * @return the validForCascadingFields
    */
    public boolean getValidForCascadingFields()
    {
      return validForCascadingFields;
    }

    /**
    * @param isValid the validForCascadingFields to set
    */
    public void setValidForCascadingFields( boolean isValid)
    {
      this.validForCascadingFields = isValid;
    }
}
