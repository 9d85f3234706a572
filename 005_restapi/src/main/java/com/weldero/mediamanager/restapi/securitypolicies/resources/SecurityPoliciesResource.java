/*
 * Exposes three GET endpoints for security policies and hands each one to a freshly created
 * SecurityPoliciesManager. Each endpoint gets its session through getOTMMSession from
 * BaseResource. On success it returns the manager's representation with status 200 and the media
 * type from checkMediaType. The single-policy and list endpoints first read the
 * FILTER_USER_EDITABLE_POLICIES system setting, which decides whether non-administrators see only
 * the policies they may edit. A WebApplicationException passes through unchanged. Any other
 * Throwable is logged and replaced by a generic OTMMRestException that carries only its message.
 */
package com.weldero.mediamanager.restapi.securitypolicies.resources;

import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.system.services.SystemServices;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.securitypolicies.models.SecurityPoliciesManager;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPoliciesCollectionRepresentation;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPolicyPermissionsTreeRepresentation;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPolicyRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The version template accepts only "v5" or "v6" as the first segment, so a request under v4 or v7
 * matches no method here.
 */
@Path("{version: v(5|6)}/securitypolicies")
@Tag(name = "securitypolicies", description = "Operations on Security Policies")
public class SecurityPoliciesResource extends BaseResource {
	
	private final static Log log = LogFactory
			.getLog(SecurityPoliciesResource.class);
	
	/**
	 * Validation here allows the whole long range, so zero and negative ids reach the service. The
	 * permissions endpoint differs because it requires at least 1.
	 */
	@GET
	@Path("/{id}")
	@Operation(summary = "Retrieve a Security Policy", 
			description = "Retrieve a Security Policy by security policy id.",
		    responses = {
		        @ApiResponse(responseCode = "200", description = "The request has been completed successfully", 
		        		content =@Content(mediaType = MediaType.APPLICATION_JSON, 
		        		schema = @Schema(implementation = SecurityPolicyRepresentation.class))),
		        @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
		        @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
		        @ApiResponse(responseCode = "404", description = "Security Policy not found with the specified id"),
		        @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
		    })
	
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSecurityPolicy(@Parameter(description = "Security Policy Id", required = true) 
					@PathParam("id") String id, @Context HttpServletRequest httpServletRequest) {
		
		SecurityPolicyRepresentation securityPolicyRepresentation = null;
		
		//Check that the id is numeric
		ParamValidationUtils.convertStringParamToLong(id, "id", Long.MIN_VALUE, Long.MAX_VALUE);
		
		try {
			// Filtering stays on when the setting is missing or its value is blank.
			boolean isFilterUserEditablePolicies = true;
			
			// The setting is read with the caller's session, so a session failure at this point
			// also ends up in the catch blocks below, before any policy lookup happens.
			final PrefDataId prefDataId = new PrefDataId("RESTAPI","CONFIG", "FILTER_USER_EDITABLE_POLICIES");
			final PrefData prefData = SystemServices.getInstance()
					.retrieveSystemSettingsByPrefDataId(prefDataId, getOTMMSession(httpServletRequest));
			
			if(prefData != null && StringUtils.isNotBlank(prefData.getValue())) {
				// Boolean.valueOf gives true only for "true" in any letter case. A stored "yes" or
				// "1" therefore turns filtering off rather than on.
				isFilterUserEditablePolicies = Boolean.valueOf(prefData.getValue());
			}
			
			// A non-numeric id has already been rejected above, before the try block, as an
			// invalid parameter.
			securityPolicyRepresentation = new SecurityPoliciesManager().
					getSecurityPolicy(id, isFilterUserEditablePolicies, getOTMMSession(httpServletRequest));
			
		}catch (WebApplicationException e) {
			// Rethrown untouched so an exception that already carries an HTTP response keeps it
			// instead of becoming the generic error below.
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of Security Policy failed", t);
			// Catching Throwable means runtime failures and Errors both become this generic error.
			// The cause is not passed to the new exception, so the stack trace survives only in
			// the log entry above.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		
		// The response type is set explicitly from checkMediaType, in addition to the @Produces
		// declaration.
		return Response.ok(securityPolicyRepresentation).type(checkMediaType()).build();
	}
	
	
	/**
	 * Lists policies, with filtering decided by the same system setting as the single-policy
	 * endpoint. System administrators get every policy whatever the setting says, because the
	 * manager bypasses the filter for them.
	 */
	@GET
	@Operation(summary = "Retrieve all Security Policies", 
			description = "Retrieve all Security Policies. Optionally only Security Policies which the user has edit permission for may be retrieved.",
		    responses = {
		        @ApiResponse(responseCode = "200", description = "The request has been completed successfully", 
		        		content =@Content(mediaType = MediaType.APPLICATION_JSON, 
		        		schema = @Schema(implementation = SecurityPoliciesCollectionRepresentation.class))),
		        @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
		        @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
		        @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
		    })
	
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSecurityPolicies(@Context HttpServletRequest httpServletRequest) {
		SecurityPoliciesCollectionRepresentation securityPoliciesCollectionRepresentation = null;
		
		try {
			// Defaults to filtering when the setting is absent or blank. A non-blank value is read
			// with Boolean.valueOf as in the single-policy endpoint.
			boolean isFilterUserEditablePolicies = true;
			
			final PrefDataId prefDataId = new PrefDataId("RESTAPI","CONFIG", "FILTER_USER_EDITABLE_POLICIES");
			
			final PrefData prefData = SystemServices.getInstance()
					.retrieveSystemSettingsByPrefDataId(prefDataId, getOTMMSession(httpServletRequest));
			
			if(prefData != null && StringUtils.isNotBlank(prefData.getValue())) {
				isFilterUserEditablePolicies = Boolean.valueOf(prefData.getValue());
			}
			
			securityPoliciesCollectionRepresentation =  new SecurityPoliciesManager().
					getSecurityPolicies(isFilterUserEditablePolicies, 
							getOTMMSession(httpServletRequest));
			
		}catch (WebApplicationException e) {
			// Passes through exceptions that already carry an HTTP response, such as the 401
			// mapping done by the manager, provided OTMMRestException is of that kind.
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of Security Policies failed", t);
			// Anything else is reduced to the generic unknown-error response, and its original
			// type is kept only in the log.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		
		return Response.ok(securityPoliciesCollectionRepresentation).type(checkMediaType()).build();
	}
	
	@Path("/{id}/permissions")
	@GET
	@Operation(summary = "Retrieve Security Policy permissions for all User Groups or retrieves only Security Policies with permissions assigned.", 
			description = "Retrieve Security Policy permissions for all User Groups or retrieves only Security Policies with permissions assigned atleast at one level in the hierrachy. Permissions will be retrieved in a tree representation based on the User Group hierarchy.",
		    responses = {
		        @ApiResponse(responseCode = "200", description = "The request has been completed successfully", 
		        		content =@Content(mediaType = MediaType.APPLICATION_JSON, 
		        		schema = @Schema(implementation = SecurityPolicyPermissionsTreeRepresentation.class))),
		        @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
		        @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
		        @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
		    })
	
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSecurityPolicyPermissionsTree(
			@Parameter(description = "Security Policy Id", required = true) 
					@PathParam("id") String id,
			@Parameter(description = "Optional flag that indicates whether all the security policies to be retrieved or only the security policies with permissions assigned atleast at one level in the hierrachy to be retrieved. " +
					"Set to true if only security policies with permissions assigned to be retrieved and false in case if all the security policies to be retrieved. " +
					"Default value is false.", required = false,
			schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "true", required = false)) @DefaultValue("false") 
				@QueryParam("filter_security_policies_by_permissions_assigned") String showSecurityPoliciesWithPermissionsAssigned, @Context HttpServletRequest httpServletRequest){

		SecurityPolicyPermissionsTreeRepresentation permissionsTreeRepresentation = null;
		
		//Convert the id into numeric id
		final Long numericId = ParamValidationUtils.convertStringParamToLong(id, "id", 1L, Long.MAX_VALUE);
		
		// The id was parsed and range-checked to 1..Long.MAX_VALUE before this block, so a zero or
		// negative id is rejected as a bad parameter and never reaches the service.
		try {
			permissionsTreeRepresentation = new SecurityPoliciesManager().
					getSecurityPolicyPermissionsTree(numericId, showSecurityPoliciesWithPermissionsAssigned, 
							getOTMMSession(httpServletRequest));
			
		}catch (WebApplicationException e) {
			// Rethrown unchanged so a status already attached, such as the 401 for an invalid
			// session, reaches the client.
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of Security Policy Permissions Tree failed", t);
			// Other failures are logged with their stack trace and then turned into the generic
			// unknown-error response.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		
		return Response.ok(permissionsTreeRepresentation).type(checkMediaType()).build();
		
	}
	
	
	
	
}
