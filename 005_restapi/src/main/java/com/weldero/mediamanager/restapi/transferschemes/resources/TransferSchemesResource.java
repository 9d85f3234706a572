/*
 * Serves two HTTP endpoints under a versioned path that accepts only v5 or v6: a GET that lists
 * the configured transfer schemes and a POST that returns a session for one named scheme. Both
 * handlers build a fresh TransferSchemesManager per request and pass it the caller's session,
 * taken from the request by the inherited getOTMMSession. A WebApplicationException is rethrown as
 * is, while any other failure is logged and wrapped in an OTMMRestException. The response type
 * comes from the inherited checkMediaType.
 */
package com.weldero.mediamanager.restapi.transferschemes.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.transferschemes.models.TransferSchemesManager;
import com.weldero.mediamanager.restapi.transferschemes.representations.TransferSchemeSessionRepresentation;
import com.weldero.mediamanager.restapi.transferschemes.representations.TransferSchemesCollectionRepresentation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This resource is responsible for managing transfer schemes functionality
 * exposed by DAM Services. It provides methods to retrieve available
 * TransferSchemes, TransferSchemeSession.
 */
@Path("{version: v(5|6)}/transferschemes")
@Tag(name = "transferschemes", description = "Operations on server transfer schemes")
public class TransferSchemesResource extends BaseResource {

	/**
	 * Used only in the catch blocks, so successful requests log nothing here.
	 */
	private static final Log log = LogFactory.getLog(TransferSchemesResource.class);

	/**
	 * This method retrieves the transfer scheme configuration
	 * 
	 * @param httpServletRequest
	 * @return Response with the TransferSchemesCollectionRepresentation
	 * @throws OTMMRestException
	 *             if retrieving Server Transfer Schemes fails
	 */
	@GET
		@Operation(
			summary = "Get Transfer Schemes",
			description = "Get Transfer Schemes configured in the system",
			responses = { 
				@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema( implementation = TransferSchemesCollectionRepresentation.class) )),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource" ),
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information" ) } )
		@Produces(MediaType.APPLICATION_JSON)
	public Response getTransferSchemes(@Context HttpServletRequest httpServletRequest) {

		// Starts as null so the try block can assign it; any failure leaves by a throw, so the
		// return below only runs after the manager has returned.
		TransferSchemesCollectionRepresentation rep = null;
		try {
			// A new manager is made for every request, and its geTransferSchemes re-runs init on
			// the shared TransferSchemeManager each time.
			rep = new TransferSchemesManager().geTransferSchemes(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			// Catching Throwable also catches Errors; the stack trace is logged here because the
			// wrapper below keeps only the message.
			log.error("Retrieving transfer schemes failed", t);
			// The client gets the original message together with a fixed unknown-error key.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(rep).type(checkMediaType()).build();
	}

	/**
	 * This resource method retrieves a transfer session based on a transfer scheme name
	 * 
	 * @param transferScheme
	 *            - transfer scheme name
	 * @param httpServletRequest
	 * @return Response with the TransferSchemeSessionRepresentation
	 * @throws OTMMRestException
	 *             if creating the transfer session fails
	 */
	@Path("/{transfer_scheme}/sessions")
	@POST
		@Operation(
			summary = "Get Transfer Scheme session",
			description = "Get Transfer session for a transfer scheme",
			responses = { 
				@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema( implementation = TransferSchemeSessionRepresentation.class) )),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource" ),
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information" ) } )
		@Produces(MediaType.APPLICATION_JSON)
	public Response getTransferCredentialsByScheme(
		@Parameter( description = "Name of the transfer scheme", required = false ) 
		@PathParam("transfer_scheme") String transferScheme,
		@Context HttpServletRequest httpServletRequest) {

		TransferSchemeSessionRepresentation rep = null;
		try {
			// The path segment is passed on without any checks, so scheme validation is left to
			// the transfer scheme service.
			rep = new TransferSchemesManager().geTransferSchemeCredentials(transferScheme, getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Creating transfer scheme session failed", t);
			// Same wrapping as the list endpoint: the stack trace is logged, and only the message
			// and the unknown-error key reach the client.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(rep).type(checkMediaType()).build();
	}
}
