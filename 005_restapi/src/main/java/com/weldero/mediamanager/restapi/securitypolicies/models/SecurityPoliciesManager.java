/*
 * Turns three security-policy lookups into REST representations, calling the
 * SecurityPolicyServices singleton with the caller's SecuritySession each time. The single-policy
 * lookup and the list lookup share one visibility rule. When the session is not a system
 * administrator and the caller asks for user filtering, only the member-editable set counts. The
 * permissions-tree lookup first turns a text flag into a boolean. In every method an
 * InvalidSecuritySessionException becomes a 401 OTMMRestException, and other BaseTeamsException
 * failures are wrapped in an OTMMRestException with no explicit status.
 */
package com.weldero.mediamanager.restapi.securitypolicies.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecurityPolicyPermissionsTreeNode;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.services.SecurityPolicyServices;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPoliciesCollectionRepresentation;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPolicyPermissionsTreeRepresentation;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPolicyRepresentation;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityPoliciesManager {
	
	private static final Log log = LogFactory.getLog(SecurityPoliciesManager.class);
	
	
	/**
	 * Looks up one policy by its id string and returns it only if it passes the visibility rule. A
	 * policy that is absent and one that is filtered out both give the same NOT_FOUND error, so
	 * the caller cannot tell them apart. Long.valueOf throws NumberFormatException for a
	 * non-numeric id, and neither catch block here handles it.
	 */
	public SecurityPolicyRepresentation getSecurityPolicy(String id, boolean applyUserFilter, SecuritySession securitySession) 
			throws OTMMRestException{
		
		SecurityPolicyRepresentation securityPolicyRepresentation = null;
		try {
			SecurityPolicy securityPolicy = null;
			boolean found = false;

			securityPolicy = SecurityPolicyServices.getInstance()
					.retrieveSecurityPolicy(new TeamsNumberIdentifier(
							Long.valueOf(id)), securitySession);
			
			if (!securitySession.isSystemAdministrator() && applyUserFilter) {
				SecurityPolicy[] securityPolicies = SecurityPolicyServices
						.getInstance().retrieveMemberEditableSecurityPolicies(
								securitySession);
				if (null != securityPolicies && null != securityPolicy) {
					// Ids are matched by a case-insensitive comparison of their string forms. A
					// null editable array or a null retrieved policy skips the loop and leaves
					// found false.
					for (SecurityPolicy memberEditSecPolicy : securityPolicies) {
						if (memberEditSecPolicy.getId().getId()
								.equalsIgnoreCase(securityPolicy.getId().getId())) {
							found = true;
							break;
						}
					}

				}
			} else {
				// Administrators, and callers with filtering off, get whatever the service
				// returned, including null, which the check below still rejects.
				found = true;
			}

			// Clearing the policy lets one null check cover both the missing case and the
			// filtered-out case. For example, a non-admin asking for a policy outside their
			// editable set gets 404.
			if (!found) {
				securityPolicy = null;
			}

			if (securityPolicy == null) {
				throw new OTMMRestException(
						Response.Status.NOT_FOUND,
						"Security Policy not found with the id " + id, "restapi.error.security-policy.id-not-found");
			}


			securityPolicyRepresentation = new  SecurityPolicyRepresentation(securityPolicy);
			log.info("Retrieved Security Policy  " + id);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		


		return securityPolicyRepresentation;
	}
	
	/**
	 * Picks the member-editable set or all policies by the same rule as getSecurityPolicy. If the
	 * service returns a null array, a null list goes to the representation. Arrays.asList wraps
	 * the array, so the list is fixed-size.
	 */
	public SecurityPoliciesCollectionRepresentation getSecurityPolicies(boolean applyUserFilter, SecuritySession securitySession) 
			throws OTMMRestException{
		SecurityPoliciesCollectionRepresentation securityPoliciesCollectionRepresentation = null;
		try {
			List<SecurityPolicy> securityPolicies = null;
			
			if(!securitySession.isSystemAdministrator() && applyUserFilter) {
				final SecurityPolicy[] memberEditSecPolicies = SecurityPolicyServices.getInstance().retrieveMemberEditableSecurityPolicies(securitySession);
		 		if(null != memberEditSecPolicies){
		 			securityPolicies = Arrays.asList(memberEditSecPolicies);
		 		}
	        } else {
	        	final SecurityPolicy[] allSecPolicies = SecurityPolicyServices.getInstance().retrieveAllSecurityPolicies(securitySession);
                if(null != allSecPolicies){
                	securityPolicies = Arrays.asList(allSecPolicies);
                }
          }
			
			securityPoliciesCollectionRepresentation = new 
	        		SecurityPoliciesCollectionRepresentation(securityPolicies, false);
		}catch(InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return securityPoliciesCollectionRepresentation;
	}
	
	public SecurityPolicyPermissionsTreeRepresentation getSecurityPolicyPermissionsTree(Long id, String loadSecurityPoliciesWithPermissions, SecuritySession securitySession) 
			throws OTMMRestException{
		
		SecurityPolicyPermissionsTreeRepresentation permissionsTreeRepresentation = null;
		// Only a case-insensitive "true" turns the filter on. Null, "false", "yes" and any other
		// text give false.
		final boolean showSecurityPoliciesWithPermissions = 
				(loadSecurityPoliciesWithPermissions != null && loadSecurityPoliciesWithPermissions.equalsIgnoreCase("true"));
		
		try {
			SecurityPolicyPermissionsTreeNode treeRoot = null;
			treeRoot = SecurityPolicyServices.getInstance().
					retrieveAssignedSecurityPolicyPermissionsTree(new TeamsNumberIdentifier(id), 
							showSecurityPoliciesWithPermissions, securitySession);
			permissionsTreeRepresentation  = new SecurityPolicyPermissionsTreeRepresentation(treeRoot);
			
		}catch(InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return permissionsTreeRepresentation;
	}
	

}
