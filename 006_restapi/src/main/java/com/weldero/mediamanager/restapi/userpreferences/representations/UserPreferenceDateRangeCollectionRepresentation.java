/*
 * Wraps a list of user preference date ranges as the XML root
 * "user_preference_date_ranges_resource" for JAXB. JAXB reads and writes the field, not the
 * accessors.
 */
package com.weldero.mediamanager.restapi.userpreferences.representations;

import com.eldanex.user.preference.UserPreferenceDateRange;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="user_preference_date_ranges_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserPreferenceDateRangeCollectionRepresentation extends BaseRepresentation
{
    /**
     * Each range is written as a repeated "user_preference_date_range_list" element. A null list,
     * the default, produces none. The constructor and setter store the given list itself.
     */
    @XmlElement( name = "user_preference_date_range_list" )
    List<UserPreferenceDateRange> userPreferenceDateRangeList = null;
    
    /**
     * Leaves the list null; JAXB fills it when reading XML.
     */
    public UserPreferenceDateRangeCollectionRepresentation(){}

    public UserPreferenceDateRangeCollectionRepresentation( List<UserPreferenceDateRange> userPreferenceDateRangeList ){
        this.userPreferenceDateRangeList = userPreferenceDateRangeList;
    }

    public List<UserPreferenceDateRange> getUserPreferenceDateRangeList(){
        return this.userPreferenceDateRangeList;
    }

    public void setUserPreferenceDateRangeList( List<UserPreferenceDateRange> ldr ){
        this.userPreferenceDateRangeList = ldr;
    }
}
