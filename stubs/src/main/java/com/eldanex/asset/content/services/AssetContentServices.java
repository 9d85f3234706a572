/*
 * Stand-in for the media-management server's asset content service: it serves the content files
 * of the assets in the stand-in store (master content and renditions, each read back from the
 * file it was stored in), finds a content file by its id, and replaces or removes renditions with
 * files that clients upload. Nothing is rendered or converted: a rendition is the uploaded file
 * as it was sent. Not the server's own code.
 */
package com.eldanex.asset.content.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.imprt.staging.ImportHelper;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.content.ContentData.ContentDataSource;
import com.eldanex.content.ContentDataRequest;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.RenditionContentInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AssetContentServices {
	private static final AssetContentServices INSTANCE = new AssetContentServices();

	protected AssetContentServices() {
	}

	public static AssetContentServices getInstance() {
		return INSTANCE;
	}

	/** A copy of the stored content description whose data reads the stored file. */
	private static ContentInfo deliver(ContentInfo stored, ContentDataRequest request) {
		if (stored == null) {
			return null;
		}
		ContentInfo info = new ContentInfo();
		info.setId(stored.getId());
		info.setName(stored.getName());
		info.setMimeType(stored.getMimeType());
		info.setContentKind(stored.getContentKind());
		info.setContentManagerId(stored.getContentManagerId());
		info.setContentSize(stored.getContentSize());
		if (request == null || request.isLoadStorageAttributes()) {
			info.setContentPath(stored.getContentPath());
		}
		if (stored.getContentPath() != null) {
			info.setFile(new File(stored.getContentPath()));
		}
		info.getContentData().setDataSource(ContentDataSource.FILE);
		return info;
	}

	private static List<ContentInfo> allContent(Asset asset) {
		List<ContentInfo> all = new ArrayList<ContentInfo>();
		AssetContentInfo content = asset.getAssetContentInfo();
		if (content != null) {
			all.add(content.getMasterContent());
			if (content.getSupportingContentList() != null) {
				all.addAll(content.getSupportingContentList());
			}
		}
		RenditionContentInfo r = asset.getRenditionContent();
		if (r != null) {
			all.add(r.getThumbnailContent());
			all.add(r.getPreviewContent());
			all.add(r.getPdfPreviewContent());
			all.add(r.getPreview3DContent());
			all.add(r.getMacResourceContent());
			all.add(r.getVideoRolloverContent());
		}
		return all;
	}

	/** The content file (master content or rendition) of that id, of any asset. */
	public ContentInfo retrieveContent(TeamsIdentifier contentId, ContentDataSource format, ContentDataRequest request,
			String contentManagerId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		if (contentId != null) {
			for (Asset asset : AssetServices.assets().values()) {
				for (ContentInfo info : allContent(asset)) {
					if (info != null && contentId.asString().equals(info.getId())) {
						return deliver(info, request);
					}
				}
			}
		}
		throw new BaseTeamsException("message.error.content.invalid.content.info", "No content with id " + contentId);
	}

	/** The asset's master content (when asked for); an unknown asset fails. */
	public AssetContentInfo retrieveAssetContent(AssetIdentifier assetId, AssetContentLoadRequest loadRequest,
			ContentDataRequest request, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset asset = AssetServices.requireAsset(assetId);
		AssetContentInfo result = new AssetContentInfo();
		if (loadRequest.isLoadMasterContent() && asset.getAssetContentInfo() != null) {
			result.setMasterContent(deliver(asset.getAssetContentInfo().getMasterContent(), request));
		}
		return result;
	}

	/** The renditions of the asset that the request asks for; an unknown asset fails. */
	public RenditionContentInfo retrieveRenditionContent(AssetIdentifier assetId, RenditionLoadRequest loadRequest,
			ContentDataRequest request, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset asset = AssetServices.requireAsset(assetId);
		RenditionContentInfo stored = asset.getRenditionContent();
		RenditionContentInfo result = new RenditionContentInfo();
		if (stored != null) {
			if (loadRequest.isLoadThumbnail()) {
				result.setThumbnailContent(deliver(stored.getThumbnailContent(), request));
			}
			if (loadRequest.isLoadPreview()) {
				result.setPreviewContent(deliver(stored.getPreviewContent(), request));
			}
			if (loadRequest.isLoadPdfPreview()) {
				result.setPdfPreviewContent(deliver(stored.getPdfPreviewContent(), request));
			}
			if (loadRequest.isLoad3DPreview()) {
				result.setPreview3DContent(deliver(stored.getPreview3DContent(), request));
			}
			if (loadRequest.isLoadVideoRollover()) {
				result.setVideoRolloverContent(deliver(stored.getVideoRolloverContent(), request));
			}
			if (loadRequest.isLoadMacResource()) {
				result.setMacResourceContent(deliver(stored.getMacResourceContent(), request));
			}
		}
		return result;
	}

	/**
	 * Makes the staged file the asset's thumbnail, preview and/or PDF preview, as flagged; the
	 * asset must be locked by the session's user.
	 */
	public void transformContentAndReplaceRenditions(String stagingDirectory, AssetIdentifier assetId, String fileName,
			boolean thumbnail, boolean preview, boolean pdfPreview, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset asset = AssetServices.requireAsset(assetId);
		synchronized (asset) {
			AssetServices.requireLockedBy(asset, session);
			File source = new File(stagingDirectory, fileName);
			if (thumbnail) {
				replaceRendition(asset, "THUMBNAIL", source, fileName, null);
			}
			if (preview) {
				replaceRendition(asset, "PREVIEW", source, fileName, null);
			}
			if (pdfPreview) {
				replaceRendition(asset, "PDF_PREVIEW", source, fileName, "application/pdf");
			}
		}
	}

	/** Makes the content's file the asset's PDF preview; the asset must be locked by the session's user. */
	public void replaceRenditionPdfPreviewContent(AssetIdentifier assetId, ContentInfo contentInfo,
			ContentDataRequest request, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset asset = AssetServices.requireAsset(assetId);
		synchronized (asset) {
			AssetServices.requireLockedBy(asset, session);
			File source = contentInfo.getContentData().getFile();
			if (source == null || !source.isFile()) {
				throw new BaseTeamsException("message.error.content.invalid.content.info",
						"No file for the PDF preview of asset " + assetId);
			}
			String name = contentInfo.getName() != null ? contentInfo.getName() : source.getName();
			replaceRendition(asset, "PDF_PREVIEW", source, name, contentInfo.getMimeType());
		}
	}

	/**
	 * Stores the file as the asset's rendition of that kind (THUMBNAIL, PREVIEW, PDF_PREVIEW,
	 * 3D_PREVIEW, VIDEO_ROLLOVER, MAC_RESOURCE), replacing the one it had.
	 */
	public static void replaceRendition(Asset asset, String kind, File source, String name, String mimeType)
			throws BaseTeamsException {
		ContentInfo info = ImportHelper.storeContent(asset.getAssetId(), kind, source, new File(name).getName(), mimeType);
		RenditionContentInfo r = asset.getRenditionContent() == null ? new RenditionContentInfo() : asset.getRenditionContent();
		setRendition(r, kind, info);
		asset.setRenditionContent(r);
	}

	private static void setRendition(RenditionContentInfo r, String kind, ContentInfo info) throws BaseTeamsException {
		switch (kind) {
		case "THUMBNAIL":
			r.setThumbnailContent(info);
			break;
		case "PREVIEW":
			r.setPreviewContent(info);
			break;
		case "PDF_PREVIEW":
			r.setPdfPreviewContent(info);
			break;
		case "3D_PREVIEW":
			r.setPreview3DContent(info);
			break;
		case "VIDEO_ROLLOVER":
			r.setVideoRolloverContent(info);
			break;
		case "MAC_RESOURCE":
			r.setMacResourceContent(info);
			break;
		default:
			throw new BaseTeamsException("message.error.common.invalid-request", "Unknown rendition type " + kind);
		}
	}

	/** Removes the asset's rendition of that type (any case); an unknown type is refused. */
	public void removeAssetRendition(AssetIdentifier assetId, String renditionType, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset asset = AssetServices.requireAsset(assetId);
		if (renditionType == null) {
			throw new BaseTeamsException("message.error.common.invalid-request", "No rendition type given");
		}
		synchronized (asset) {
			if (asset.getLockedBy() != null && !asset.getLockedBy().equals(session.getLoginName())) {
				AssetServices.requireLockedBy(asset, session);
			}
			RenditionContentInfo r = asset.getRenditionContent() == null ? new RenditionContentInfo()
					: asset.getRenditionContent();
			setRendition(r, renditionType.toUpperCase(Locale.ROOT), null);
			asset.setRenditionContent(r);
		}
	}
}
