package com.weldero.mediamanager.restapi.systemsettings.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object used to represent a map of supported locales
 */
@XmlRootElement( name ="supported_locales_resource" )
@XmlAccessorType(XmlAccessType.FIELD)
public class SupportedLocaleCollectionRepresentation extends BaseRepresentation
{
   /**
    * There is no initializer, so the field is null after the default constructor until a map is
    * set.
    */
   @XmlElement(name="supported_locales")
   Map<String,String> supportedLocales;

   /**
    * Default constructor
    */
   public SupportedLocaleCollectionRepresentation() { }

   /**
    * Constructor for representation
    * @param supportedLocales  the supported locales
    */
   public SupportedLocaleCollectionRepresentation(Map<String, String> supportedLocales)
   {
      // The caller's map is stored by reference, so later changes to it show up in the output.
      this.supportedLocales = supportedLocales;
   }

   /**
    * @return the supported locales
    */
   public Map<String, String> getSupportedLocales() {
      return supportedLocales;
   }

   /**
    * @param supportedLocales the supported locales to set
    */
   public void setSupportedLocales(Map<String, String> supportedLocales) {
      this.supportedLocales = supportedLocales;
   }
}
