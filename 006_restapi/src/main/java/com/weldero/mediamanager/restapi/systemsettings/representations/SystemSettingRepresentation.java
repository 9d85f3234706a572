package com.weldero.mediamanager.restapi.systemsettings.representations;

import com.eldanex.common.prefs.PrefData;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object that is used to represent a specific System Setting
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name ="system_setting_resource" )
public class SystemSettingRepresentation extends BaseRepresentation
{
   /**
    * JAXB reads this field directly because access is by field. It is null after the default
    * constructor.
    */
   @XmlElement(name="system_setting")
   PrefData systemSetting = null;
   
   /**
    * Default constructor
    */
   public SystemSettingRepresentation()
   {
   }

   /**
    * Constructor for the representation
    * @param systemSetting  the system setting
    */
   public SystemSettingRepresentation(PrefData systemSetting)
   {
      // The caller's PrefData is stored by reference, and a null is kept as null.
      this.systemSetting = systemSetting;
   }

   /**
    * @return the system setting
    */
   public PrefData getSystemSetting()
   {
      return systemSetting;
   }
   
   /**
    * @param systemSetting the system setting to set
    */
   public void setSystemSetting(PrefData systemSetting)
   {
      this.systemSetting = systemSetting;
   }
}
