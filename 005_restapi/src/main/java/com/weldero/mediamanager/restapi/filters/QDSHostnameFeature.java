/*
 * Decides, once per resource method, whether QDSHostnameRequestFilter guards it. Only the
 * getSharedNamedAreas method of SystemSettingResource gets the filter. Every other branch leaves
 * the flag false, including documentation resources, which the outer check skips.
 */
package com.weldero.mediamanager.restapi.filters;

import com.weldero.mediamanager.restapi.assets.resources.AssetResourceCommon;
import com.weldero.mediamanager.restapi.assets.resources.AssetsResource;
import com.weldero.mediamanager.restapi.common.docs.OTMMOpenApiResource;
import com.weldero.mediamanager.restapi.systemsettings.resources.SystemSettingResource;

import java.lang.reflect.Method;

import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.Provider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Provider
public class QDSHostnameFeature implements DynamicFeature {

	 public static final Log log = LogFactory.getLog(QDSHostnameFeature.class);
	 
	@Override
	public void configure(ResourceInfo ri, FeatureContext fc) {
		Class resourceClass = ri.getResourceClass();
		boolean applyHostNameCheck = false;
		if (!OTMMOpenApiResource.class.isAssignableFrom(resourceClass)) {
			// AssetsResource, AssetResourceCommon and every other class leave the flag false, so
			// these branches change nothing.
			if (resourceClass == AssetsResource.class) {
            	applyHostNameCheck = false;
			}  else if (resourceClass == SystemSettingResource.class) {
				Method resourceMethod  = ri.getResourceMethod();
                final String methodName = resourceMethod.getName();
                // Matched by name alone, so any overload named getSharedNamedAreas is guarded as
                // well.
                if (methodName.equals("getSharedNamedAreas")) {
                	applyHostNameCheck=true;
                }
			} else if (resourceClass==AssetResourceCommon.class) {
				applyHostNameCheck=false;
			} else {
				applyHostNameCheck=false;
			}
		}
		
		// Registered per method, so the filter runs only for requests matched to that method.
		if (applyHostNameCheck) {
			fc.register(QDSHostnameRequestFilter.class);
		} 
	}
}
