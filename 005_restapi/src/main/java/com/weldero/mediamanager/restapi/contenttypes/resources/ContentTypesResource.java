/*
 * Single GET endpoint under v5 or v6 /contenttypes that returns the mapping of asset content types
 * to file extensions. It gets the caller's security session from the base resource, delegates to
 * ContentTypesManager, and wraps the resulting representation in an OK response whose media type
 * comes from checkMediaType.
 */
package com.weldero.mediamanager.restapi.contenttypes.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.contenttypes.models.ContentTypesManager;
import com.weldero.mediamanager.restapi.contenttypes.representations.ContentTypesRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("{version: v(5|6)}/contenttypes")
public class ContentTypesResource extends BaseResource {
	private static final Log log = LogFactory
			.getLog(ContentTypesResource.class);

	@GET
	@Hidden
	@Operation(summary = "Retrieve all Asset ContentTypes", description = "Retrieve all Asset ContentTypes", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = ContentTypesRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces("application/json")
	public Response retrieveAssetContentTypeToFileExtension(
			@Context HttpServletRequest httpServletRequest) {
		ContentTypesRepresentation rep = null;
		try {
			rep = new ContentTypesManager()
					.retrieveAssetContentTypeToFileExtension(this
							.getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			// WebApplicationException passes through unchanged, so the status it already carries
			// reaches the client.
			throw e;
		} catch (Throwable t) {
			// The cause is not passed to the logger; only its message travels on, inside the
			// OTMMRestException with the unknown-error key.
			log.error("Error retrieving map of Asset content type to file extensions");
			throw new OTMMRestException(t.getMessage(),
					"restapi.error.unknown.error");
		}
		return Response.ok(rep).type(checkMediaType()).build();
	}

}
