/*
 * Removes content paths from asset responses unless the request is recognised as coming from the
 * QDS server. For a response whose entity is an asset or an asset collection representation, it
 * reads the alternate scheme setting. When that setting is QDS, it applies the same header and
 * host check as QDSHostnameRequestFilter. If the request is not recognised, it sets to null the
 * content paths of each asset's master, supporting and rendition contents, changing the entity in
 * place before it is written. Responses with other or null entities pass unchanged.
 */
package com.weldero.mediamanager.restapi.filters;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.RenditionContentInfo;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.common.CommonUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.io.IOException;
import java.util.List;

import javax.annotation.Priority;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * As a provider it applies to the responses of all resource methods, not only those guarded by the
 * hostname feature.
 */
@Provider
@Priority(1001)
public class QDSHostnameResponseFilter implements ContainerResponseFilter {
	public static final Log log = LogFactory.getLog(QDSHostnameResponseFilter.class);
	@Context
	private ResourceInfo resourceInfo;
	@Context
	private HttpServletRequest httpServletRequest;
	@Context
	private HttpServletResponse httpServletResponse;
	
	@Override
	public void filter(ContainerRequestContext containerRequest,
			ContainerResponseContext containerResponse) throws IOException {
		log.trace(">>filter");
		// isAssignableFrom is true here when the entity's class is the named representation or a
		// supertype of it; a null entity gives false for both flags.
		boolean isAssetRepresentation = (containerResponse.getEntity()==null)?false:containerResponse.getEntity().getClass().isAssignableFrom(AssetRepresentation.class);
		boolean isAssetCollectionRepresentation = (containerResponse.getEntity()==null)?false:containerResponse.getEntity().getClass().isAssignableFrom(AssetCollectionRepresentation.class);
		try {
			if (isAssetRepresentation || isAssetCollectionRepresentation) 
			{
				// The session and settings are read only for asset responses, so other responses
				// need no settings lookup.
				SecuritySession securitySession = CommonUtils.getOTMMSession(httpServletRequest);			
				// Get AltSchmeName system settings
				String schemeName = SystemServices
						.getInstance()
						.retrieveSystemSettingsByPrefDataId(
								new PrefDataId(
										"TRANSFER_SCHEME",
										"ALT_SCHEME",
										"SCHEME_NAME"), securitySession)
						.getValue();
				boolean callFromQDSServer = false;
				// Unlike the request filter, a non-QDS scheme does not reject the call; it only
				// means the paths are always removed.
				if (StringUtils.isNotBlank(schemeName)
						&& schemeName.equalsIgnoreCase("QDS")) {
					// Check if request has come from the QDS server, if so then do
					// not filter content path else filter
					// Read custom header added by QDS node application server, and check the
					// request's address against the QDS server's host
					String customHeader = httpServletRequest
							.getHeader("X-Application-Request");
					// The header value must be exactly QDS; a missing header or any other value
					// skips the host check, and the paths are removed.
					if (StringUtils.isNotBlank(customHeader)
							&& customHeader.equals("QDS")) {
						callFromQDSServer = QDSHostnameRequestFilter.isFromQDSServerHost(httpServletRequest, securitySession);
					}
				} else {
					callFromQDSServer = false;
				}
				if (!callFromQDSServer) {
					// The flags set earlier decide which cast is made, so the entity is cast only
					// to the type it was matched against.
					if (isAssetRepresentation) {
						final AssetRepresentation assetRep = (AssetRepresentation) containerResponse.getEntity();
						filterContentPathFromResponse(assetRep.getAsset());
					} else if (isAssetCollectionRepresentation) {
						final AssetCollectionRepresentation assetColRep = (AssetCollectionRepresentation) containerResponse.getEntity();
						filterContentPathFromResponse(assetColRep.getAssetList());
					}

				}
			}
		} catch (BaseTeamsException baseTeamsException) {
			// A settings failure becomes an OTMMRestException, so the response is not filtered and
			// the error propagates instead.
			throw new OTMMRestException(baseTeamsException);
		}

		log.trace("<<filter");
	}

	/**
	 * Set content path to null from asset list if request has come from web.
	 * 
	 * @param assetList
	 *            List<Asset>
	 */
	private void filterContentPathFromResponse(List<Asset> assetList) {
		// A null list is skipped; null entries reach the single-asset overload, which ignores
		// them.
		if (assetList != null) {
			for (Asset asset : assetList) {
				filterContentPathFromResponse(asset);
			}
		}
	}
	
	/**
	 * Set content path to null from all asset content(s) and supporting content(s) if request has come from web.
	 * 
	 * @param asset
	 *            Asset
	 */

	private void filterContentPathFromResponse(Asset asset) {
		log.trace(">>filterContentPathFromResponse");
		if (asset != null) {			
			// The two content groups are optional and each is cleared on its own, so an asset with
			// only rendition content still has those paths removed.
			final AssetContentInfo assetContentInfo = asset.getAssetContentInfo();
			final RenditionContentInfo renditionContentInfo = asset.getRenditionContent();			
			if (assetContentInfo != null){
				final ContentInfo masterContentInfo=assetContentInfo.getMasterContent();
				final List<ContentInfo> supportingContentList=assetContentInfo.getSupportingContentList();				
				if (masterContentInfo != null){
					masterContentInfo.setContentPath(null);
				}				
				if (supportingContentList != null && supportingContentList.size()>0){
					for (ContentInfo contentSupporting : supportingContentList){
						contentSupporting.setContentPath(null);
					}	    
				}
			}			
			// Each of the five rendition contents is cleared only when it is present.
			if (renditionContentInfo != null){
				
				final  ContentInfo contentMacRes=renditionContentInfo.getMacResourceContent();
				final  ContentInfo contentPdfPreview=renditionContentInfo.getPdfPreviewContent();
				final  ContentInfo content3DPreview=renditionContentInfo.getPreview3DContent();
				final  ContentInfo contentPreview=renditionContentInfo.getPreviewContent();
				final  ContentInfo contentThumbnail=renditionContentInfo.getThumbnailContent();		
				
				if (contentMacRes!= null){
					contentMacRes.setContentPath(null);
				}
				if (contentPdfPreview != null){
					contentPdfPreview.setContentPath(null);
				}
				if (content3DPreview != null){
					content3DPreview.setContentPath(null);
				}	
				if (contentPreview != null){
					contentPreview.setContentPath(null);
				}
				if (contentThumbnail != null){
					contentThumbnail.setContentPath(null);
				}				
			}
		}
		log.trace("<<filterContentPathFromResponse");
	}
}
