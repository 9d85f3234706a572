/*
 * Serves a JSON GET that lists import templates under the v5 or v6 path prefix. The handler
 * replaces a missing data_load_request with an empty parameter object. It applies level_of_detail
 * through LevelOfDetail only when that request asks for metadata. It then passes the parameter and
 * the caller's session from BaseResource to a new ImportTemplatesManager. Web application
 * exceptions pass through unchanged, and any other failure is logged and rethrown as an
 * OTMMRestException with a generic error key.
 */
package com.weldero.mediamanager.restapi.importtemplates.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.importtemplates.models.ImportTemplatesManager;
import com.weldero.mediamanager.restapi.importtemplates.representations.ImportTemplatesCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.ImportTemplateDataLoadRequestParam;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;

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
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("{version: v(5|6)}/importtemplates")
@Tag(name = "importtemplates", description = "Operations on Property Templates")
public class ImportTemplatesResource  extends BaseResource
{
    private static final Log log = LogFactory.getLog(ImportTemplatesResource.class);

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve all Property Templates", description = "Retrieve all Permissible Property Templates" +
            ".<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata "
            + "fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)"
			+ "</p>",
			responses = {
					@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ImportTemplatesCollectionRepresentation.class))),
					@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
					@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response Response(
			@Parameter(description = "JSON Representation of ImportTemplateDataLoadRequest object", required = false) @QueryParam("data_load_request") ImportTemplateDataLoadRequestParam dataLoadRequestParam,
            @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.",
                       schema = @Schema(allowableValues = "slim, full",
                                        required = false,
                                        defaultValue = "full")) @DefaultValue("full")  @QueryParam("level_of_detail") String levelOfDetail,
                                                @Context HttpServletRequest httpServletRequest )
    {
        // Stays null only if the manager returns null, because every failure path leaves the
        // method by throwing and never reaches the response line.
        ImportTemplatesCollectionRepresentation importTemplatesRep = null;

        // From here on the parameter is never null, so the metadata check below only has to guard
        // the nested data load request, which is still absent when an empty parameter object was
        // created.
        ImportTemplateDataLoadRequestParam templateDataLoadRequestParam = this.getNonNullITDataRequestParam(dataLoadRequestParam);
        // Access the level_of_detail param value only if a request to load the metadata information is
        // being made. That is data_load_request:load_metadata = true in the incoming request.
        if( null != templateDataLoadRequestParam.getDataLoadRequest() && templateDataLoadRequestParam.getDataLoadRequest().isLoadMetadata() )
            LevelOfDetail.setDegree(levelOfDetail);

        try {

            // retrieve all import templates based on the data retrieval request parameters
            ImportTemplatesManager importTemplatesWorker = new ImportTemplatesManager();
            // The session is resolved inside the try, so a failure while obtaining it goes through
            // the same catch blocks as a failure in the manager.
            importTemplatesRep = importTemplatesWorker.getImportTemplates(templateDataLoadRequestParam, this.getOTMMSession(httpServletRequest));

        }
        catch(WebApplicationException e)
        {
            // Rethrown as is, so JAX-RS keeps the status and entity the exception already carries
            // instead of turning it into an unknown error.
            throw e;
        }
        catch(Throwable t)
        {
            log.error("Unable to retrieve Import Templates", t);
            // Only the message of the original throwable reaches the client, while the stack trace
            // stays in the log entry written just above.
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }

        // The content type comes from checkMediaType in BaseResource, not from the JSON value in
        // the Produces annotation.
        return Response.ok(importTemplatesRep).type( this.checkMediaType() ).build();
    }

    /**
     * Returns the given parameter, or a new default-constructed ImportTemplateDataLoadRequestParam
     * when the query string had no data_load_request.
     */
    private ImportTemplateDataLoadRequestParam getNonNullITDataRequestParam( ImportTemplateDataLoadRequestParam dataLoadRequestParam)
    {
        if( null == dataLoadRequestParam)
            dataLoadRequestParam = new ImportTemplateDataLoadRequestParam();
        return dataLoadRequestParam;
    }

}
