/*
 * Serves report endpoints under a v5 or v6 /reports path: listing registered reports, listing
 * reports at a named location, and publishing reports. Each handler creates a fresh ReportsManager
 * and passes it the query value plus the session that getOTMMSession obtains from the request. A
 * successful result is wrapped in a 200 response whose type comes from checkMediaType. Failures
 * follow one pattern: a WebApplicationException is rethrown unchanged, and any other Throwable is
 * logged and turned into an OTMMRestException with the key restapi.error.unknown.error. Requests
 * share no state other than the static logger.
 */
package com.weldero.mediamanager.restapi.reports.resources;

import com.eldanex.reports.ReportsConstants;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.reports.models.ReportsManager;
import com.weldero.mediamanager.restapi.reports.representations.RegisteredReportsListRepresentation;
import com.weldero.mediamanager.restapi.reports.representations.ReportsFileListRepresentation;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The version segment matches only v5 or v6, so a path such as v4/reports matches no method of
 * this class.
 */
@Path("{version: v(5|6)}/reports")
public class ReportsResource extends BaseResource {

	 private static final Log log = LogFactory.getLog(ReportsResource.class);

	    /*
	      Retrieves the list of reports.
	     */

	    @GET
	    @Hidden
	    @Operation(
	            summary = "Retrieve registered reports.",
	            description = "Retrieve registered reports.",
	            responses = {
	                    @ApiResponse(
	                            responseCode = "200",
	                            description = "The request has been completed successfully",
	                            content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = RegisteredReportsListRepresentation.class))
	                    ),
	                    @ApiResponse(
	                            responseCode = "401",
	                            description = "Unauthorized access to the resource"
	                    ),
	                    @ApiResponse(
	                            responseCode = "500",
	                            description = "An internal server error occurred, refer to the response for more information"
	                    )
	            }

	    )
	    @Produces({MediaType.APPLICATION_JSON})
	    public Response retrieveRegisteredReports(@Parameter(description = "Report types constants list which can be either Assets, Usage, System, SingleAsset", schema = @Schema(allowableValues = {"Dashboards", "Assets", "Usage", "System", "AssetInspector", "UserProfile"}), required = false) @QueryParam("report_type") String reportType,
	                                              @Context HttpServletRequest httpServletRequest) {
	        log.trace(">>ExecuteTask. retrieveRegisteredReports");
	        RegisteredReportsListRepresentation reportsListRepresentation = null;
	        try {
	            // An omitted report_type query parameter arrives as null and is passed on
	            // unchanged, so ReportsManager decides what a missing type means.
	            reportsListRepresentation = new ReportsManager().retrieveRegisteredReports(reportType, getOTMMSession(httpServletRequest));
	        } catch (WebApplicationException e) {
	            // Rethrowing here keeps the status and entity that were already chosen, so the
	            // Throwable branch below does not flatten them into a generic error.
	            throw e;
	        } catch (Throwable t) {
	            log.error("Error while retrieving registered reports");
	            // Only the cause's message is carried into the new exception, and every unexpected
	            // failure shares the same unknown-error key.
	            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
	        }
	        log.trace("<<ExecuteTask. retrieveRegisteredReports");
	        // The representation built by ReportsManager becomes the entity, so the schema
	        // declared for the 200 response applies to it.
	        return Response.ok(reportsListRepresentation).type(checkMediaType()).build();
	    }

	    @Path("/search")
	    @GET
	    @Hidden
	    @Operation(
	                    summary = "Retrieve reports at the specified location.",
	                    description = "Retrieve reports at the specified location.",
	                    responses = {
	                            @ApiResponse(
	                                    responseCode = "200",
	                                    description = "The request has been completed successfully",
	                                    content = @Content(mediaType = MediaType.APPLICATION_JSON,
	                                            schema = @Schema(implementation = ReportsFileListRepresentation.class))
	                            ),
	                            @ApiResponse(
	                                    responseCode = "401",
	                                    description = "Unauthorized access to the resource"
	                            ),
	                            @ApiResponse(
	                                    responseCode = "500",
	                                    description = "An internal server error occurred, refer to the response for more information"
	                            )
	                    }

	    )
	    @Produces({MediaType.APPLICATION_JSON})
	    public Response retrieveReportsFileList(@Parameter(description = "Complete path to the report.", required = true) @QueryParam("report_name") String reportName,
	                                            @Context HttpServletRequest httpServletRequest) {
	        log.trace(">>ExecuteTask. retrieveRegisteredReports");
	        ReportsFileListRepresentation reportsFileListRepresentation = null;
	        try {
	            // The report_name parameter is marked required only in the API description and is
	            // not checked here, so a missing value reaches ReportsManager as null.
	            reportsFileListRepresentation = new ReportsManager().retrieveReportsFileList(reportName, getOTMMSession(httpServletRequest));
	        } catch (WebApplicationException e) {
	            throw e;
	        } catch (Throwable t) {
	            log.error("Error while retrieving reports at the specified location.");
	            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
	        }
	        log.trace("<<ExecuteTask. retrieveRegisteredReports");
	        return Response.ok(reportsFileListRepresentation).type(checkMediaType()).build();
	    }

	    @Path("/publish")
	    @POST
	    public Response publishReports(@Context HttpServletRequest httpServletRequest) {
	        log.trace(">>publishReports()");
	        // This value is replaced as soon as publishReports returns and is not read on the
	        // exception paths.
	        ReportsConstants.STATUS status = ReportsConstants.STATUS.ERROR;
	        try {
	            status = new ReportsManager().publishReports(getOTMMSession(httpServletRequest));
	            // PARTIAL and ERROR are the only statuses checked, so any other status falls
	            // through to a 200 response. An exception thrown in these branches is caught by
	            // the handlers below. It is either rethrown as a WebApplicationException or
	            // rewrapped with the same message and key, so the client sees the same text in
	            // both cases.
	            if (status == ReportsConstants.STATUS.PARTIAL) {
	                log.error("Partially published reports, please republish.");
	                throw new OTMMRestException("Partially published reports, please republish.", "restapi.error.unknown.error");
	            } else if (status == ReportsConstants.STATUS.ERROR) {
	                log.error("Error while publishing reports.");
	                throw new OTMMRestException("Error while publishing reports.", "restapi.error.unknown.error");
	            }
	        } catch (WebApplicationException e) {
	            // A WebApplicationException raised by publishReports or by the status checks above
	            // leaves unchanged.
	            throw e;
	        } catch (Throwable t) {
	            log.error("Error while publishing reports.");
	            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
	        }
	        log.trace("<<publishReports()");
	        // A successful publish returns an empty 200 response with no entity, so the caller
	        // learns the outcome only from the status code.
	        return Response.ok().type(checkMediaType()).build();
	    }
}
