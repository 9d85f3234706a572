package com.weldero.mediamanager.restapi.systemdetails.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object used to represent a system details object.
 */
@XmlRootElement( name ="system_details_resource" )
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemDetailsRepresentation extends BaseRepresentation
{
   /**
    * The field starts as an empty map, so a default-constructed or unmarshalled instance without
    * entries has an empty map rather than null.
    */
   @XmlElement(name="system_details_map")
   private Map<String, String> systemDetailsMap = new HashMap<String, String>();

   /**
    * Default constructor
    */
   public SystemDetailsRepresentation()
   {
   }

   /**
    * Constructor for representation
    * @param systemDetailsMap  the system details
    */
   public SystemDetailsRepresentation(Map<String, String> systemDetailsMap)
   {
      // This replaces the default empty map with the caller's map itself, not a copy. A null
      // argument leaves the field null.
      this.systemDetailsMap = systemDetailsMap;
   }

   /**
    * @return the system details map
    */
   public Map<String, String> getSystemDetailsMap()
   {
      return systemDetailsMap;
   }

   /**
    * @param systemDetailsMap the system details map to set
    */
   public void setSystemDetailsMap(Map<String, String> systemDetailsMap) 
   {
      this.systemDetailsMap = systemDetailsMap;
   }
}
