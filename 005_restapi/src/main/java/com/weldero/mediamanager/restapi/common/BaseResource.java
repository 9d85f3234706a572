package com.weldero.mediamanager.restapi.common;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Variant;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the base class for REST API resources
 * It provides the basic infrastructure for future API versions.
 */

public abstract class BaseResource
{
	private static final Log log = LogFactory.getLog(BaseResource.class);
	
	//Supported API versions
	public static final String SUPPORTED_VERSIONS = "{version: v(5|6)}";
	/**
	 * These are JAX-RS path templates. The regex after the colon limits the segment: v(5|6)
	 * accepts only v5 or v6. The matched text is bound to the "version" path param read into
	 * apiVersion.
	 */
	public static final String VERSION_V6 = "{version: v(6)}";
	public static final String VERSION_V5 = "{version: v(5)}";
	public static final String VERSION_INTERNAL = "{version: vinternal}";


	public static final String CURRENT_VERSION = "v6";
	public static final String INTERNAL_VERSION = "vinternal";

	@PathParam("version") protected String apiVersion;
	@Context protected Request request;

    //This is all we support for now.
	private static MediaType[] SUPPORTED_TYPES = new MediaType[] { MediaType.APPLICATION_JSON_TYPE };

	//List of supported media types.
	//This is needed for determining if there is a match on the media type accept header.
	private static List<Variant> VARIANT_LIST = Variant.VariantListBuilder.newInstance().mediaTypes(SUPPORTED_TYPES).add().build();

	/**
	 * Constructor
	 */
	public BaseResource()
	{
		// Every resource instance resets the level of detail to FULL when it is constructed.
		LevelOfDetail.setDegree(com.weldero.mediamanager.restapi.util.LevelOfDetail.DEGREE.FULL);
	}
	
	/**
	 * Extract the API version number from the supplied version path param.
	 * @return the API version number
	 */
	public int getApiVersionNumber()
	{
		// With no version path param the result is 0. Otherwise the leading "v" is dropped: "v6"
		// gives 6. For "vinternal", parseInt throws NumberFormatException.
		if (apiVersion == null) return 0;
		return Integer.parseInt(apiVersion.substring(1));
	}

	/**
	 * Checks the media type to see if we can support it in a response
	 * @return the response media type if there is support for it.
	 */
	protected MediaType checkMediaType()
	{
		//Try to get a list of variants that matches the request 
		//so that we can determine whether or not we have a variant for the requested mediatype 
		Variant variant = null;
		try
		{
			// selectVariant returns null when the Accept header matches no supported type. That
			// case and any exception both fall back to JSON below.
			variant = request.selectVariant(VARIANT_LIST);
		}
		catch (Throwable t)
		{
			// Only the message is logged, not the stack trace, and the request continues.
			log.error("Error retrieving requested media type: " + t.getMessage());
		}

		//If variant is null then use the default of json.
		if (variant == null) return MediaType.APPLICATION_JSON_TYPE;
		else return variant.getMediaType(); 
	}
	
	/**
	 * This method gets the security session for a user to communicate to OTMM server
	 * @param httpServletRequest The HTTP servlet request
	 * @return the security session object.
	 */
	protected SecuritySession getOTMMSession(HttpServletRequest httpServletRequest){
		SecuritySession otmmSession = CommonUtils.getOTMMSession(httpServletRequest);
    return otmmSession;
	}
	
}
