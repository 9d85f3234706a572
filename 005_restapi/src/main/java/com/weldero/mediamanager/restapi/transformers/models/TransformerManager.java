/*
 * Builds the REST collection of transformers matching the given properties. Transformer
 * descriptions and transformer instances are fetched from the shared transformer service, each
 * description is wrapped in a representation, and every instance whose transformer id equals that
 * description's id is attached to it. Service failures are logged and rethrown as a REST error
 * with status 500.
 */
package com.weldero.mediamanager.restapi.transformers.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
import com.eldanex.transformer.TransformerInfo;
import com.eldanex.transformer.TransformerInstance;
import com.eldanex.transformer.TransformerProperties;
import com.eldanex.transformer.services.TransformerServices;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.transformers.representations.TransformerRepresentation;
import com.weldero.mediamanager.restapi.transformers.representations.TransformersCollectionRepresentation;

import java.util.ArrayList;
import java.util.Collection;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransformerManager 
{
	private static final Log log = LogFactory.getLog(TransformerManager.class);
	/**
	 * Retrieve transformer list matching requested parameters
	 * @param properties
	 * @param session 
	 * @return
	 */
	public TransformersCollectionRepresentation getTransformers(TransformerProperties properties, SecuritySession session)
	{
		TransformersCollectionRepresentation collection = null;
		try
        {
            Collection<TransformerInfo> transformerInfoColl = TransformerServices.getInstance().
            		retrieveTransformerInfoByProperty(properties, session);
            
            Collection<TransformerInstance> transformerInstances = TransformerServices.getInstance().
            		retrieveTransformerInstancesByProperty(properties, session);
            
            // Created only after both service calls succeed, so a failure in either call never
            // yields a partial result.
            collection = new TransformersCollectionRepresentation();
            TransformersCollectionRepresentation transformerCollection = new TransformersCollectionRepresentation();
            
            // When no descriptions come back, an empty collection is returned rather than null.
            if(null != transformerInfoColl)
            {
	            for(TransformerInfo transformerInfo : transformerInfoColl)
	            {
	            	TransformerRepresentation transFormerRepresentation = new TransformerRepresentation(transformerInfo, new ArrayList<TransformerInstance>());
					collection.getTransformerRepresentations().add(transFormerRepresentation);
					transformerCollection.getTransformerRepresentations().add(transFormerRepresentation);
					// Scans every instance for each description, so the work is descriptions times
					// instances; an instance whose id matches no description is left out of the
					// result.
					for(TransformerInstance transformerInstance : transformerInstances)
					{
						if(transformerInstance.getTransformerId().equals(transformerInfo.getId()))
						{
							transFormerRepresentation.getTransformerInstnaces().add(transformerInstance);
						}
					}
				}                
            }                
        }
		catch (BaseTeamsException e) 
		{
			log.error("Error retrieveing transformers " + e.getMessage());
			// Wraps the cause so the REST layer answers with status 500 instead of returning a
			// collection.
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
		}
		
		return collection;
	}
}
