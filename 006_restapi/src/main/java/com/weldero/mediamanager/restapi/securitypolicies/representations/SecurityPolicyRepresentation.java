package com.weldero.mediamanager.restapi.securitypolicies.representations;

import com.eldanex.security.SecurityPolicy;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object used to represent a single SecurityPolicy object.
 */
@XmlRootElement( name ="security_policy_resource" )
@XmlAccessorType(XmlAccessType.FIELD)
public class SecurityPolicyRepresentation extends BaseRepresentation
{
   /**
    * JAXB reads this field directly because access is by field. It is null after the default
    * constructor.
    */
   @XmlElement(name="security_policy")
   SecurityPolicy securityPolicy = null;

   /**
    * Default constructor
    */
   public SecurityPolicyRepresentation()
   {
   }

   /**
    * Constructor for representation
    * @param securityPolicy  the SecurityPolicy
    */
   public SecurityPolicyRepresentation(SecurityPolicy securityPolicy)
   {
      // A null policy is kept as null, and JAXB then omits the security_policy element.
      this.securityPolicy = securityPolicy;
   }

   /**
    * @return the securityPolicy
    */
   public SecurityPolicy getSecurityPolicy() {
      return securityPolicy;
   }

   /**
    * @param securityPolicy the SecurityPolicy to set
    */
   public void setSecurityPolicy(SecurityPolicy securityPolicy) {
      this.securityPolicy = securityPolicy;
   }
}
