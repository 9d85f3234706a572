package com.weldero.mediamanager.restapi.assets.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;

import javax.ws.rs.Path;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Assets resource to handle all resource request mapped against assets
 * 
 *
 */

@Path("{version: v(5)}/assets")
public class AssetsResourceV5 extends BaseResource {

	private static final Log log = LogFactory.getLog(AssetsResource.class);

	/**
	 * assetResourceCommon() This method delegate call to the another resource
	 * class to handle all resource request mapped agains asset instances
	 * 
	 * @return AssetResourceCommon - delegate service call to leaf resource class
	 */

	@Path("")
	public AssetResourceCommon assetResourceCommon() {
		
		// This class's path template matches only v5, while AssetsResource matches only v6. Both
		// delegate to AssetResourceCommon, so asset-instance handling is shared across the two
		// versions.
		return new AssetResourceCommon(this.request,this.apiVersion);
	}

}
