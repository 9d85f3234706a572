package com.weldero.mediamanager.restapi.common.docs;

import io.swagger.v3.core.converter.ModelConverters;
import io.swagger.v3.jaxrs2.integration.resources.BaseOpenApiResource;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.integration.SwaggerConfiguration;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Info;

import java.util.Collections;

import javax.servlet.ServletConfig;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * Serves the OpenAPI description of the REST API, built from the resources of the application,
 * as JSON or YAML. The session and encoding filters leave this resource (and its subclasses) alone,
 * so the description is readable without a login.
 */
@Path("/openapi.{type:json|yaml}")
public class OTMMOpenApiResource extends BaseOpenApiResource {

	static {
		// Identifier types as strings, representations wrapped under their root element names.
		ModelConverters.getInstance().addConverter(new OTMMModelConverter());
	}

	@Context
	ServletConfig config;

	@Context
	Application app;

	public OTMMOpenApiResource() {
		setOpenApiConfiguration(new SwaggerConfiguration()
				.resourcePackages(Collections.singleton("com.weldero.mediamanager.restapi"))
				.openAPI(new OpenAPI().info(new Info().title("Media Management REST API")
						.description("The web services of the media-management server").version("v6"))));
	}

	@GET
	@Produces({ MediaType.APPLICATION_JSON, "application/yaml" })
	@Operation(hidden = true)
	public Response getOpenApi(@Context HttpHeaders headers, @Context UriInfo uriInfo, @PathParam("type") String type)
			throws Exception {
		try {
			return super.getOpenApi(headers, config, app, uriInfo, type);
		} finally {
			OTMMModelConverter.removeThreadLocalMap();
		}
	}
}
