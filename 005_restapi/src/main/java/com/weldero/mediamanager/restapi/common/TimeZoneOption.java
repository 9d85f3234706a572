/*
 * Carries one time-zone choice for a combo box: the id and prompt kept by ConfigOption, plus a
 * daylight-saving offset that JAXB writes from the field as the dst_savings element.
 */
package com.weldero.mediamanager.restapi.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Used to hold combo box option data as well as Daylight Savings Time offset data
 */
@XmlRootElement(name = "timezone_option")
@XmlAccessorType(XmlAccessType.FIELD)
public class TimeZoneOption extends ConfigOption
{
    public TimeZoneOption() {}

    /**
     * Passes id and prompt on to ConfigOption; dstSavings is stored as given, with no range check.
     */
    public TimeZoneOption( String id , String prompt , int dstSavings ) {
        super( id , prompt );
        this.dstSavings = dstSavings;
    }

    public void setDstSavings( int dstSavings ) {
        this.dstSavings = dstSavings;
    }

    public int getDstSavings() {
        return dstSavings;
    }

    // fields
    @XmlElement(name = "dst_savings")
    private int dstSavings;
}
