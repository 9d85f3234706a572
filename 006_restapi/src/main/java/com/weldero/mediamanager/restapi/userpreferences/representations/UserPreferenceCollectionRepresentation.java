/*
 * Groups several user preference representations under the XML root "user_preferences_resource".
 * JAXB binds the field directly.
 */
package com.weldero.mediamanager.restapi.userpreferences.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="user_preferences_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserPreferenceCollectionRepresentation extends BaseRepresentation
{
    /**
     * Each entry is nested as a repeated "user_preference_list" element holding a full preference
     * representation. The field stays null until a list is supplied, so the no-argument form
     * writes no entries.
     */
    @XmlElement( name = "user_preference_list" )
    List<UserPreferenceRepresentation> userPreferenceList = null;
    
    /**
     * JAXB requires this constructor for unmarshalling.
     */
    public UserPreferenceCollectionRepresentation(){}

    public UserPreferenceCollectionRepresentation( List<UserPreferenceRepresentation> userPreferenceList ){
        this.userPreferenceList = userPreferenceList;
    }

    public List<UserPreferenceRepresentation> getUserPreferenceList(){
        return this.userPreferenceList;
    }

    public void setUserPreferenceList( List<UserPreferenceRepresentation> upl ){
        this.userPreferenceList = upl;
    }
}
