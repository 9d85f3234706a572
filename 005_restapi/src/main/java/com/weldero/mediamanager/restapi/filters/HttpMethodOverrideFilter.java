/*
 * A pre-matching JAX-RS request filter that lets a client pick the HTTP method with a "method"
 * query parameter. It checks the value against GET, POST, DELETE, PUT and PATCH, ignoring case,
 * and replaces the request method with the uppercase form. When the new method is GET or DELETE
 * and the body is form-urlencoded, it reads the form fields and appends them to the request URI as
 * encoded query parameters, so the resource sees them as query values. An unrecognised value is
 * logged as a warning and the request is left unchanged.
 */
package com.weldero.mediamanager.restapi.filters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.ext.Provider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.uri.UriComponent;

@Provider
@PreMatching
public class HttpMethodOverrideFilter implements ContainerRequestFilter
{
	private final static Log log = LogFactory.getLog(HttpMethodOverrideFilter.class);

	/**
	 * Anchored alternation, so after trimming "put" matches but "PUTX" or "GET,POST" does not.
	 */
	private final static Pattern methodPattern = Pattern.compile( "^(GET|POST|DELETE|PUT|PATCH)$", Pattern.CASE_INSENSITIVE );

	@Override
	public void filter(
		ContainerRequestContext requestContext)
		throws IOException
	{
		MultivaluedMap<String, String> parameterMap = requestContext.getUriInfo().getQueryParameters();

		// Only the first "method" value is used; any further values are ignored.
		String requestedMethod = parameterMap.getFirst("method");
		if (requestedMethod != null)
		{
			requestedMethod = requestedMethod.trim();

			Matcher methodMatcher = methodPattern.matcher( requestedMethod );

			if (methodMatcher.matches())
			{
				if (log.isDebugEnabled())
					log.debug("Converting " + requestContext.getMethod() + " request to " + requestedMethod.toUpperCase());

				// This must run before resource matching (hence @PreMatching), otherwise the
				// resource method would already have been chosen by the original method.
				requestContext.setMethod(requestedMethod.toUpperCase());

				// Only type and subtype are compared, so parameters such as "; charset=UTF-8" do
				// not stop the conversion.
				if ((requestedMethod.toUpperCase().equals("GET") || requestedMethod.toUpperCase().equals("DELETE")) &&
					(requestContext.getMediaType() != null && MediaType.APPLICATION_FORM_URLENCODED_TYPE.getType().equalsIgnoreCase( requestContext.getMediaType().getType() ) &&
						MediaType.APPLICATION_FORM_URLENCODED_TYPE.getSubtype().equalsIgnoreCase( requestContext.getMediaType().getSubtype() )) )
				{
					try
					{
						// The builder starts from the full request URI, including its existing
						// query, so form fields are appended alongside the original parameters,
						// "method" among them.
						UriBuilder uriBuilder = requestContext.getUriInfo().getRequestUriBuilder();

						// The cast to Jersey's ContainerRequest gives access to readEntity, which
						// consumes the request body.
						Form form = ((ContainerRequest)requestContext).readEntity(Form.class);

						if (form != null)
						{
							for (Map.Entry<String, List<String>> formParameter : form.asMap().entrySet())
							{
								List<String> encodedValueList = new ArrayList<String>();
								List<String> rawValueList = formParameter.getValue();
								if (rawValueList != null)
								{
									for (String rawValue : rawValueList)
									{
										if (rawValue != null)
										{
											// This encoding writes a space as %20 rather than "+",
											// so "a b" becomes "a%20b".
											encodedValueList.add(UriComponent.encode(rawValue, UriComponent.Type.QUERY_PARAM_SPACE_ENCODED));
											if (log.isDebugEnabled())
												log.debug("Encoding " + formParameter.getKey() + " : was [" + rawValue + "], now [" + UriComponent.encode(rawValue, UriComponent.Type.QUERY_PARAM_SPACE_ENCODED) + "]");
										}
									}

									// Null values are dropped; a key whose value list is null is
									// not added at all.
									uriBuilder.queryParam(formParameter.getKey(), encodedValueList.toArray());
								}
							}
						}

						// The base URI is kept, so paths relative to the application root still
						// resolve the same way.
						requestContext.setRequestUri(requestContext.getUriInfo().getBaseUri(), uriBuilder.build());
					}
					catch (Throwable t)
					{
						log.error("Error converting form parameters to query parameters", t);
						// The error is rethrown after logging, so a failed conversion still fails
						// the request.
						throw t;
					}
				}
			}
			else
				log.warn("Invalid HTTP method override parameter value specified [" + requestedMethod + "]");
		}
	}
}
