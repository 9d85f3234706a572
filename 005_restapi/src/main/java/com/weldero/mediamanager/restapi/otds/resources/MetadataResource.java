/*
 * Serves the default mappings between resource attributes and OTDS attributes for users or groups,
 * plus a feature list. getConnectorMappings validates where_type and then builds one Mapping per
 * resource attribute from the user or group tables in ConnectorConstants. getFeatures returns a
 * newly built FeaturesCollectionRepresentation. Neither handler opens a session or reads stored
 * members.
 */
package com.weldero.mediamanager.restapi.otds.resources;

import com.weldero.mediamanager.otds.ConnectorConstants;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.otds.representations.FeaturesCollectionRepresentation;
import com.weldero.mediamanager.restapi.otds.representations.Mapping;
import com.weldero.mediamanager.restapi.otds.representations.MetadataRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("{version: vinternal}/metadata")
public class MetadataResource  extends BaseResource
{
    private static final Log log = LogFactory.getLog( MetadataResource.class );

    @GET
    @Path("/defaultmappings")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConnectorMappings(@QueryParam("where_type") String type)
    {
        // Rejects any where_type outside OTDS_OBJECT_TYPES before a representation is built. The
        // two checks below are separate ifs, but since both test the same value at most one of
        // them matches.
        ParamValidationUtils.validatedCaseInsensitiveStringParameter( "where_type",
                type, ConnectorConstants.OTDS_OBJECT_TYPES );
        log.debug( "Building mappings for object of type:" + type );
        MetadataRepresentation metaRep = new MetadataRepresentation();
        if ( "user".equalsIgnoreCase( type ) )
        {
            metaRep.setMappings( getMappingsForUser() );
        }
        if ( "group".equalsIgnoreCase( type ) )
        {
            metaRep.setMappings( getMappingsForUserGroup() );
        }
        Response response = Response.status( Status.OK ).entity( metaRep ).build();
        return response;
    }

    @GET
    @Path("/features")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFeatures()
    {
        // Nothing is filled in here; the entity is whatever a new FeaturesCollectionRepresentation
        // holds.
        FeaturesCollectionRepresentation features = new FeaturesCollectionRepresentation();
        Response response = Response.status( Status.OK ).entity( features ).build();
        return response;
    }

    /**
     * Builds one Mapping per key of the user attribute map, in that map's key iteration order;
     * each carries the OTDS attributes the key maps to and a format.
     */
    private List<Mapping> getMappingsForUser()
    {
        List<Mapping> mappings = new ArrayList<Mapping>();
        for ( String attrName :  ConnectorConstants.RESOURCE_TO_OTDS_USER_ATTR_MAP.keySet() )
        {
            Mapping mapping = new Mapping();
            mapping.setResourceAttr( attrName );
            mapping.setOtdsAttrs( ConnectorConstants.RESOURCE_TO_OTDS_USER_ATTR_MAP.get( attrName ) );
            String type = ConnectorConstants.RESOURCE_USER_ATTR_TO_TYPE_MAP.get( attrName );
            // A missing or blank type falls back to "%s", so every mapping carries a format.
            mapping.setFormat( StringUtils.isNotBlank( type ) ? type : "%s" );
            mappings.add( mapping );
        }
        return mappings;
    }
    
    /**
     * Same construction as getMappingsForUser, drawing on the two group maps instead.
     */
    private List<Mapping> getMappingsForUserGroup()
    {
        List<Mapping> mappings = new ArrayList<Mapping>();
        for ( String attrName : ConnectorConstants.RESOURCE_TO_OTDS_GROUP_ATTR_MAP
                .keySet() )
        {
            Mapping mapping = new Mapping();
            mapping.setResourceAttr( attrName );
            mapping.setOtdsAttrs( ConnectorConstants.RESOURCE_TO_OTDS_GROUP_ATTR_MAP.get( attrName ) );
            String type =   ConnectorConstants.RESOURCE_GROUP_ATTR_TO_TYPE_MAP.get( attrName );
            mapping.setFormat( StringUtils.isNotBlank( type ) ? type : "%s" );
            mappings.add( mapping );
        }
        return mappings;
    }
}
