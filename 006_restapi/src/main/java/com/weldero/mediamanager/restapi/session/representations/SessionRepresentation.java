package com.weldero.mediamanager.restapi.session.representations;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object used to represent a single SecuritySession object.
 */
@XmlRootElement( name ="session_resource" )
@XmlAccessorType(XmlAccessType.FIELD)
public class SessionRepresentation extends BaseRepresentation
{
   /**
    * JAXB reads this field directly because access is by field. It is null after the default
    * constructor.
    */
   @XmlElement(name="session")
   SecuritySession session = null;

   /**
    * Default constructor
    */
   public SessionRepresentation()
   {
   }
   
   /**
    * Constructor for representation
    * @param securitySession  the SecuritySession
    */
   public SessionRepresentation(SecuritySession securitySession)
   {
      // The caller's session object is stored by reference, and a null is kept as null.
      this.session = securitySession;
   }

   /**
    * @return the session
    */
   public SecuritySession getSession() 
   {
      return session;
   }

   /**
    * @param securitySession the SecuritySession to set
    */
   public void setSession(SecuritySession securitySession) 
   {
      this.session = securitySession;
   }

}
