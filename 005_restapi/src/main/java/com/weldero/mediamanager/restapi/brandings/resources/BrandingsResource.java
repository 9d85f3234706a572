/*
 * Exposes the branding lookups as JAX-RS GET endpoints under a v5 or v6 versioned path: one for a
 * list and one for a single branding by id. Each handler fills in defaults for missing query flags
 * and gets the session from the request through the inherited getOTMMSession. It then delegates to
 * a new BrandingsManager and returns the result as a 200 response typed by checkMediaType. The
 * list handler picks the user-scoped or the full listing from apply_user_filter and wraps
 * unexpected failures, while the id handler lets manager exceptions propagate.
 */
package com.weldero.mediamanager.restapi.brandings.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.brandings.models.BrandingsManager;
import com.weldero.mediamanager.restapi.brandings.representations.BrandingCollectionRepresentation;
import com.weldero.mediamanager.restapi.brandings.representations.BrandingRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.LogFactory;

/**
 * Default REST End point for Branding Services
 * 
 */

@Path("{version: v(5|6)}/brandings")
@Tag(name = "brandings", description = "Operations on Brandings")
public class BrandingsResource extends BaseResource {

	/**
	 * Logger used by the list handler to record unexpected failures before they are rewrapped.
	 */
	private static final org.apache.commons.logging.Log log = LogFactory
			.getLog(BrandingsResource.class);

	/**
	 * Get brandings for logged in user, or all brandings when the user filter is off.
	 * 
	 * @param applyUserFilter - Applies user filter, by default user filter is enabled to fetch brandings for the logged in user
	 * @param loadContent     - Loads branding content information, by default it is off
	 * @param httpServletRequest    - HttpServletRequest 
	 * @return                - Returns list of brandings 
	 * 
	 */
	@GET
    @Operation(summary = "Retrieve all or user specific brandings depends upon apply_user_filter flag",
    		description = "Retrieve list of branings for logged in user (from session) if apply_user_filter is not set or true(default is true)" + 
    					  " and it retrieves all brandings in the system if apply_user_filter is set as false.", 
            responses = {
            @ApiResponse(
                responseCode = "200", 
                description = "The request has been completed successfully", 
                content = @Content(
                    mediaType = MediaType.APPLICATION_JSON, 
                    schema = @Schema(
                        implementation = BrandingRepresentation.class
                    )
                )
            ), 
            @ApiResponse(
                responseCode = "401", 
                description = "Unauthorized access to the resource"
            ), 
            @ApiResponse(
                responseCode = "404", 
                description = "User not found with the specified name"
            ), 
            @ApiResponse(
                responseCode = "500", 
                description = "An internal server error occurred, refer to the response for more information"
            )
        }
    )
	@Produces(MediaType.APPLICATION_JSON)
	public Response getBrandings(@Parameter(description = "Apply user filter", required = false,
            schema = @Schema(allowableValues = "true,false",defaultValue = "true")) 
											@QueryParam(value = "apply_user_filter")Boolean applyUserFilter,
										     @Parameter(description = "Loads branding content information", required = false,
									            schema = @Schema(allowableValues = "true,false",defaultValue = "false")) 
												 @QueryParam(value = "load_content")Boolean loadContent,
										     @Context HttpServletRequest httpServletRequest) {
			
		// A missing apply_user_filter parameter arrives as null and is defaulted to true, so a
		// plain call returns only the logged-in user's brandings.
		if (applyUserFilter == null || applyUserFilter.equals("null")) {
			applyUserFilter = true;
		}
		
		// A missing load_content defaults to false, so branding content is loaded only when the
		// caller asks for it.
		if (loadContent == null || loadContent.equals("null")) {
			loadContent = false;
		}

		BrandingCollectionRepresentation brandingCollectionRepresentation = null;
		// The session is fetched before the try block, so an exception from getOTMMSession is not
		// passed through the generic error wrapping below.
		SecuritySession securitySession = this.getOTMMSession(httpServletRequest);
		try {
		// true selects getUserBrandings and false selects getAllBrandings; for example,
		// ?apply_user_filter=false lists every branding in the system.
		if (applyUserFilter) {
				brandingCollectionRepresentation = new BrandingsManager()
						.getUserBrandings(loadContent, securitySession);	
			} else {
				brandingCollectionRepresentation = new BrandingsManager()
						.getAllBrandings(loadContent, securitySession);
			}
		} catch (WebApplicationException e) {
			// A WebApplicationException already carries an HTTP status, so it is rethrown as is
			// instead of being turned into the generic unknown error below.
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of user failed", t);
			// Anything else, including runtime errors, becomes an OTMMRestException with the
			// unknown-error message key and the original exception's message text.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		// The response content type comes from the inherited checkMediaType, not directly from the
		// @Produces annotation.
		return Response.ok(brandingCollectionRepresentation)
				.type(checkMediaType()).build();
	}
	
	/**
	 * Single-branding lookup at /{id}; the path segment is handed to the manager as a raw string
	 * and turned into an identifier there.
	 */
	@Path(value = "/{id}")
	@GET
    @Operation(summary = "Retrieve branding", description = "Retrieve branding by branding id", responses = {
        @ApiResponse(
            responseCode = "200", 
            description = "The request has been completed successfully", 
            content = @Content(
                mediaType = MediaType.APPLICATION_JSON, 
                schema = @Schema(implementation = BrandingRepresentation.class)
            )
        ), 
        @ApiResponse(
            responseCode = "400", 
            description = "A required parameter is not specified or has null or invalid value"
        ), 
        @ApiResponse(
            responseCode = "401", 
            description = "Unauthorized access to the resource"
        ), 
        @ApiResponse(
            responseCode = "404", 
            description = "Asset not found with the specified id"
        ), 
        @ApiResponse(
            responseCode = "500", 
            description = "An internal server error occurred, refer to the response for more information"
        )
    }
)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getBrand(@Parameter(description = "Branding Id", required = true) @PathParam("id") String id, 
			                 @Parameter(description = "Loads branding content information", required = false,
						      schema = @Schema(allowableValues = "true,false",defaultValue = "false")) 
							  @QueryParam(value = "load_content")Boolean loadContent,
							  @Context HttpServletRequest httpServletRequest) {

		BrandingRepresentation brandRepresenatation = null;
		SecuritySession securitySession = this.getOTMMSession(httpServletRequest);
		// Same default as the list endpoint: content is not loaded unless load_content is given.
		if (loadContent == null || loadContent.equals("null")) {
			loadContent = false;
		}
		// There is no try block here, so an OTMMRestException from the manager propagates out of
		// the handler unchanged, keeping the status it was built with.
		brandRepresenatation =  new BrandingsManager().getBrandingById(id, loadContent,securitySession);
		return Response.ok(brandRepresenatation)
				.type(checkMediaType()).build();
	}
}
