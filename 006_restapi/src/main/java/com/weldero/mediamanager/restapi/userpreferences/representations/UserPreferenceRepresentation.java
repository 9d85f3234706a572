/*
 * Couples a preference identifier with its data entries as "user_preference_resource".
 * UserPreferenceCollectionRepresentation nests these as its list items. JAXB binds the two fields
 * directly.
 */
package com.weldero.mediamanager.restapi.userpreferences.representations;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.preference.UserPreferenceData;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user_preference_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserPreferenceRepresentation extends BaseRepresentation
{
    /**
     * Written as a "preference_id" element, which is omitted when null.
     */
    @XmlElement( name = "preference_id" )
    TeamsIdentifier preferenceId;
    
    /**
     * Each data entry becomes a repeated "preference_data" element.
     */
    @XmlElement( name = "preference_data" )
    List<UserPreferenceData> preferenceData;
    
    /**
     * Needed for JAXB unmarshalling.
     */
    public UserPreferenceRepresentation(){}
    
    /**
     * Stores both arguments as given. Either may be null, in which case its element is left out of
     * the XML.
     */
    public UserPreferenceRepresentation( TeamsIdentifier preferenceId, List<UserPreferenceData> userPreferenceData ){
        this.preferenceId = preferenceId;
        this.preferenceData = userPreferenceData;
    }

    public TeamsIdentifier getPreferenceId(){
        return this.preferenceId;
    }

    public void setPreferenceId( TeamsIdentifier preferenceId ){
        this.preferenceId = preferenceId;
    }

    public List<UserPreferenceData> getPreferenceData(){
        return this.preferenceData;
    }

    public void setPreferenceData( List<UserPreferenceData> preferenceData ){
        this.preferenceData = preferenceData;
    }
}
