/*
 * Adapts the asset search service's color filter lookups into REST representations and turns
 * service failures into OTMMRestException with an HTTP status. Both methods get the search service
 * singleton, pass the caller's security session through, and wrap what comes back in a
 * representation. An invalid session becomes 401, any other service exception is wrapped without
 * an explicit status, and a missing single filter becomes 404 carrying the catalog message key.
 * The class holds no state of its own, so a new instance per request is enough.
 */
package com.weldero.mediamanager.restapi.colorfilters.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.search.colorfilter.ColorFilterOption;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.colorfilters.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.colorfilters.representations.ColorFilterCollectionRepresentation;
import com.weldero.mediamanager.restapi.colorfilters.representations.ColorFilterRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Binding class to actual OTMM asset services call.
 */
public class ColorFiltersManager
{
    private static final Log log = LogFactory.getLog(ColorFiltersManager.class);

    /**
     * Retrieve all Asset Color Filters
     * @param securitySession The security session.
     * @return the ColorFilterCollectionRepresentation
     * @throws OTMMRestException Upon an error.
     */
    public ColorFilterCollectionRepresentation retrieveColorFilters(SecuritySession securitySession) 
    		throws OTMMRestException
    {
    	ColorFilterCollectionRepresentation resultRep = null;
    	try
    	{
            List<ColorFilterOption> colorFilterList = AssetSearchServices.getInstance().
            				retrieveColorFilterOptionList(securitySession);
            // The service list is handed straight to the collection representation; any null or
            // empty list handling lives there, not here.
            resultRep = new ColorFilterCollectionRepresentation(colorFilterList, false);
            
            log.debug("Retrieved color filters");
    	}
    	catch(InvalidSecuritySessionException se)
    	{
    		// A rejected session maps to 401 Unauthorized with the original exception kept as the
    		// cause.
    		throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
    	}
    	catch(BaseTeamsException bte)
    	{
    		// Every other service exception is wrapped without a status, so the status comes from
    		// OTMMRestException's own constructor.
    		throw new OTMMRestException(bte);
    	}
    	return resultRep;
	}
    
    /**
     * Returns a particular Color Filter Option
     * @param id Color Filter ID
     * @param securitySession The security session.
     * @return ColorFilterRepresentation
     * @throws OTMMRestException Upon an error.
     */
    public ColorFilterRepresentation retrieveColorFilter(String id, SecuritySession securitySession) 
    		throws OTMMRestException
    {
    	ColorFilterRepresentation resultRep = null;
    	try
    	{
            // The raw path string is wrapped in a TeamsIdentifier before lookup; a null result is
            // handled as not found just below.
            ColorFilterOption colorFilter = AssetSearchServices.getInstance().
            				retrieveColorFilterOptionById(new TeamsIdentifier(id), securitySession);
            if(colorFilter == null) 
            {
            	// For id "abc" this yields 404 with text "Color Filter not found with the id abc"
            	// plus the catalog key for a missing id.
            	throw new OTMMRestException(Response.Status.NOT_FOUND, 
            			"Color Filter not found with the id " + id, 
            			MessageKeyCatalog.MESSAGE_ERROR_COLOR_FILTER_ID_NOT_FOUND);
            }
            resultRep = new ColorFilterRepresentation(colorFilter);
            
            log.debug("Retrieved color filter");
    	}
    	catch(InvalidSecuritySessionException se)
    	{
    		throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
    	}
    	catch(BaseTeamsException bte)
    	{
    		throw new OTMMRestException(bte);
    	}
    	return resultRep;
	}
}
