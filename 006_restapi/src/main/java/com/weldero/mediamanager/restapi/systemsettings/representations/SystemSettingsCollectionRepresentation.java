package com.weldero.mediamanager.restapi.systemsettings.representations;

import com.eldanex.common.prefs.PrefData;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object that is used to represent a collection of System Settings.
 */
@XmlRootElement( name ="system_settings_resource" )
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemSettingsCollectionRepresentation extends BaseRepresentation
{
   /**
    * Each array element is written as a separate system_settings element. The field is null after
    * the default constructor.
    */
   @XmlElement(name="system_settings")
   PrefData[] systemSettings;
   
   /**
    * Default constructor
    */
   public SystemSettingsCollectionRepresentation()
   {
   }
   
   /**
    * Constructor for representation
    * @param systemSettings  the systemSettings
    */
   public SystemSettingsCollectionRepresentation(PrefData[] systemSettings)
   {
      // The array itself is stored, not a copy, so later changes to its elements show up in the
      // output.
      this.systemSettings = systemSettings;
   }

   /**
    * @return the collection system setting
    */
   public PrefData[] getSystemSettings()
   {
      return systemSettings;
   }

   /**
    * @param systemSettings the system settings to set
    */
   public void setSystemSettings(PrefData[] systemSettings)
   {
      this.systemSettings = systemSettings;
   }
}
