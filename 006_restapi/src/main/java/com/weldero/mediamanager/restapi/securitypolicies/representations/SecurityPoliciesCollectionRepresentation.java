/*
 * Wraps a list of SecurityPolicy objects for XML output under the security_policies_resource root,
 * optionally paged and reversed. Both list constructors pass through initialize, which replaces
 * null with an empty list and reverses in place when asked. The paging constructor first slices
 * the list using the request's offset and limit.
 */
package com.weldero.mediamanager.restapi.securitypolicies.representations;

import com.eldanex.security.SecurityPolicy;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object used to represent a collection of SecurityPolicy objects.
 */
@XmlRootElement( name ="security_policies_resource" )
@XmlAccessorType(XmlAccessType.FIELD)
public class SecurityPoliciesCollectionRepresentation extends BaseRepresentation
{
   @XmlElement(name="security_policy_list")
   List<SecurityPolicy> securityPolicyList = null;

   /**
    * Default constructor
    */
   public SecurityPoliciesCollectionRepresentation()
   {
   }

   /**
    * Constructor for representation
    * @param securityPolicies  the SecurityPolicies
    * @param reverseOutput     sort order
    */
   public SecurityPoliciesCollectionRepresentation(List<SecurityPolicy> securityPolicies, boolean reverseOutput)
   {
      initialize(securityPolicies, reverseOutput);
   }

   /**
    * Constructor for representation
    * @param securityPolicies  the SecurityPolicies
    * @param pageRequest       page indicator
    */
   public SecurityPoliciesCollectionRepresentation(List<SecurityPolicy> securityPolicies, PageRequest pageRequest)
   {
      int startIdx = pageRequest.getOffset();

      // An offset at or past the end yields an empty list instead of letting subList throw; for
      // example, size 5 and offset 5 gives an empty result.
      if (securityPolicies == null || startIdx >= securityPolicies.size())
      {
         initialize(null, pageRequest.getReverseOutput());
      }
      else
      {
         // Clamps the end to the list size, so size 5, offset 3 and limit 10 gives endIdx 5 and
         // keeps items 3 and 4.
         int endIdx = Math.min(securityPolicies.size(), startIdx + pageRequest.getLimit());
         initialize(securityPolicies.subList(startIdx, endIdx), pageRequest.getReverseOutput());
      }
   }

   /**
    * @return the SecurityPolicies
    */
   public List<SecurityPolicy> getSecurityPolicyList()
   {
      return securityPolicyList;
   }

   // Initialize this representation with the specified data
   private void initialize(List<SecurityPolicy> securityPolicies, boolean reverseOutput)
   {
      // After either list constructor the field is non-null, so the getter returns an empty list
      // rather than null.
      if (securityPolicies == null)
      {
         this.securityPolicyList = new ArrayList<SecurityPolicy>();
      } else {
         this.securityPolicyList = securityPolicies;

         if(reverseOutput) {
            // Reverses in place, so the caller's list, or for a sub-list the matching range of its
            // backing list, is reordered too.
            Collections.reverse(securityPolicyList);
         }
      }
   }

   /**
    * Stores the list as given, with no null replacement or reversal.
    */
   public void setSecurityPolicyList(List<SecurityPolicy> securityPolicies){
      this.securityPolicyList = securityPolicies;
   }
}
