/*
 * Registers Jersey's EncodingFilter, which handles response content encoding, on each resource
 * method except those serving raw binary content or API documentation.
 */
package com.weldero.mediamanager.restapi.filters;

import com.weldero.mediamanager.restapi.assets.resources.AssetsResource;
import com.weldero.mediamanager.restapi.common.docs.OTMMOpenApiResource;
import com.weldero.mediamanager.restapi.folders.resources.FoldersResource;
import com.weldero.mediamanager.restapi.renditions.resources.RenditionsResource;

import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.server.filter.EncodingFilter;

@Provider
public class EncodingFilterFeature implements DynamicFeature {

	@Override
	public void configure(ResourceInfo ri, FeatureContext fc) {
		Class<?> resourceClass = ri.getResourceClass();
		// Removing encoding filter for actual binary content renditions access as it corrupts the binary file
		boolean binaryContentMethod = false;
		
		// Names are matched by substring, so any method of these two classes whose name merely
		// contains getRenditions is also treated as binary.
		if((AssetsResource.class.equals(resourceClass) || FoldersResource.class.equals(resourceClass)) 
				&& ri.getResourceMethod().getName().contains("getRenditions")) {
			binaryContentMethod = true;
		}
		
		// RenditionsResource is matched exactly, while documentation resources include subclasses.
		if (!(binaryContentMethod || resourceClass == RenditionsResource.class || OTMMOpenApiResource.class.isAssignableFrom(resourceClass))) {
			fc.register(EncodingFilter.class);
		}	
	}

}
