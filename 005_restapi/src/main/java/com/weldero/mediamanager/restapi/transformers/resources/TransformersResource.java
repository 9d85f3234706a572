package com.weldero.mediamanager.restapi.transformers.resources;

import com.eldanex.transformer.TransformerConstants;
import com.eldanex.transformer.TransformerProperties;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.transformers.models.TransformerManager;
import com.weldero.mediamanager.restapi.transformers.representations.TransformersCollectionRepresentation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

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

/**
 * This resource is responsible for managing transformers functionality exposed  by
 * DAM Services. It provides methods to retrieve available transformers,
 * scheduled transformers.
 */
@Path("{version: v(5|6)}/transformers")
@Tag(name = "transformers", description = "Operations on transformers")
public class TransformersResource extends BaseResource {

	private static final Log log = LogFactory.getLog(TransformersResource.class);

	/**
	 * This method retrieves the export transformers based on the specified query parameters.
	 * @param isExportTransformer if true only export transformers are retrieved else all transformers are retrieved
	 * @param isImportTransformer if true only import transformers are retrieved 
	 * @param isExportJobTransformer if true only export job transformers are retrieved
	 * @param isExportDeliveryTransformer if true, only export delivery transformer are retrieved
	 * @param isSchedulerTransformer if true, only export transformer which is schedulable is retrieved
	 * @param resolveTemplateValues if true, template values are replaced with actual values.
	 * @param contentTypes Content Type filter 
	 * @param httpServletRequest
	 * @return Response with the TransformersCollectionRepresentation
	 * @throws OTMMRestException if retrieving transformers fails
	 */
	@GET
		@Operation(
			summary = "Retrieve transformers list",
			description = "Retrieve transformers list based on the given query paramaters",
			responses = { 
				@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema( implementation = TransformersCollectionRepresentation.class) )),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource" ),
				@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value" ),
				@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information" ),				
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information" ) } )
		@Produces(MediaType.APPLICATION_JSON)
	public Response getTransformers( 
		@Parameter( description = "Flag to retrieve only export transformer", required = false, 
			schema = @Schema( allowableValues = {"true", "false"}, defaultValue = "false" )) 
		@QueryParam("where_export_transformer" ) @DefaultValue("false") String isExportTransformer,
		@Parameter( description = "Flag to retrieve only import transformer", required = false,
			schema = @Schema( allowableValues = {"true", "false"}, defaultValue = "false" ) )
		@QueryParam("where_import_transformer" ) @DefaultValue("false") String isImportTransformer,
		@Parameter( description = "Flag to retrieve only export delivery transformer", required = false,
			schema = @Schema( allowableValues = {"true", "false"}, defaultValue = "false" ) )
		@QueryParam("where_delivery_transformer") @DefaultValue("false") String isExportDeliveryTransformer,
		@Parameter( description = "Flag to retrieve only export job transformer", required = false,
			schema = @Schema( allowableValues = {"true", "false"}, defaultValue = "false" ) )
		@QueryParam("where_job_transformer"     ) @DefaultValue("false") String isExportJobTransformer,
		@Parameter( description = "Flag to retrieve export job transformer which can be schedule", required = false,
			schema = @Schema( allowableValues = {"true", "false"}, defaultValue = "false" ) )
		@QueryParam("where_scheduler_transformer") @DefaultValue("false") String isSchedulerTransformer,
		@Parameter( description = "Flag to replace transformer template values with actual values", required = false,
			schema = @Schema( allowableValues = {"true", "false"}, defaultValue = "false" ) )
		@QueryParam("where_resolve_template_values") @DefaultValue("false") String resolveTemplateValues,
		@Parameter( description = "Retrieve export transformer associated with the content types", required = false  )
		@QueryParam("content_types") List<String> contentTypes, 
		@Context HttpServletRequest httpServletRequest) {

		final TransformerProperties properties = new TransformerProperties();
		// @DefaultValue("false") keeps every flag non-null, so trim() is safe when a parameter is
		// absent. Matching ignores case and surrounding spaces, so " TRUE " turns a flag on. Any
		// other value, even a malformed one, reads as false and does not produce a 400.
		properties.setExportTransformerOnly("true".equalsIgnoreCase(isExportTransformer.trim()));
		properties.setImportTransformerOnly("true".equalsIgnoreCase(isImportTransformer.trim()));
		properties.setResolveTemplateArgumentValues("true".equalsIgnoreCase(resolveTemplateValues.trim()));
		properties.setSchedulable("true".equalsIgnoreCase(isSchedulerTransformer.trim()));
		// The level of detail is fixed to VIEWABLE and cannot be chosen by the caller.
		properties.setLevelOfDetail(TransformerConstants.TRANSFORMER_DETAIL.VIEWABLE);
		final boolean isJobTransformer = "true".equalsIgnoreCase(isExportJobTransformer.trim());
		// where_scheduler_transformer also counts as a delivery request. For example,
		// scheduler=true alone sets schedulable and selects MANAGED_DIRECTORY, with no need for
		// where_delivery_transformer.
		final boolean isDeliveryTransformer = "true".equalsIgnoreCase(isExportDeliveryTransformer.trim()) || "true".equalsIgnoreCase(isSchedulerTransformer.trim());
		// making sure both job and delivery can not be set at the same time
		if (isJobTransformer ^ isDeliveryTransformer) {
			if (isJobTransformer) {
				properties.setTransformerType(TransformerConstants.TRANSFORMER_TYPE.JOB);
			} else {
				// A delivery request, including one implied by the scheduler flag, maps to
				// MANAGED_DIRECTORY.
				properties.setTransformerType(TransformerConstants.TRANSFORMER_TYPE.MANAGED_DIRECTORY);
			}
		}
		// An absent content_types parameter gives an empty list, so an empty array is passed.
		// Repeated parameters keep their order: content_types=a&content_types=b becomes ["a",
		// "b"].
		properties.setContentTypes(contentTypes.toArray(new String[0]));
		TransformersCollectionRepresentation coll;
		try {
			// The properties are fully built before the session is fetched. A session failure
			// inside this try follows the same error mapping as a transformer lookup failure.
			coll = new TransformerManager().getTransformers(properties, getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			// Only the message text is logged, so the stack trace of the failure does not appear
			// in the log.
			log.error("Erorr getting transformers" + t.getMessage());
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		// The response type comes from checkMediaType(), as in the other resources.
		return Response.ok(coll).type(checkMediaType()).build();
	}

			
}
