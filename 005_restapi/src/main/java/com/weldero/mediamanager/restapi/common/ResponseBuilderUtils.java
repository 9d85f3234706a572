package com.weldero.mediamanager.restapi.common;

import com.eldanex.app.content.HttpResponseWrapper;
import com.eldanex.content.ContentInfo;

import java.io.InputStream;
import java.util.Date;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains utility methods to create JAX RS response objects.
 *
 */
public class ResponseBuilderUtils {

	private static final Log log = LogFactory.getLog(ResponseBuilderUtils.class);

	/**
	 * Creates a response object with headers for mimeType, content disposition, caching etc
	 * @param iStream - content
	 * @param mimeType - mime type
	 * @param contentName - content name used when creating content-disposition header
	 * @param disposition - disposition value inline or attachment. Anything other than attachment is inline.
	 * @param cacheFlag - set headers for caching when true
	 * @param userAgent - get user agent from HTTP servlet request and pass to it this method
	 * @return response - filled with headers created using supplied parameter.
	 */
	public static Response createResponseWithHeaders(InputStream iStream, String mimeType,
													 String contentName, String disposition,
													 boolean cacheFlag, String userAgent) {
		// This overload passes disposition through unchanged; only the ContentInfo overload
		// without a stream calls alterDisposition.
		ResponseBuilder responseBuilder = Response.ok(iStream).type(mimeType);
		responseBuilder = setDispositionHeaders(responseBuilder, contentName, disposition, userAgent);
		responseBuilder = setCachingHeaders(responseBuilder, cacheFlag);
		return responseBuilder.build();
	}

	/**
	 * Creates a response object with headers based on the content information and disposition.
	 * @param contentInfo - used to populate headers
	 * @param disposition - disposition value inline or attachment. Anything other than attachment is inline.
	 * @param cacheFlag - set headers for caching when true
	 * @param userAgent - get user agent from HTTP servlet request and pass to it this method
	 * @return response - filled with headers created based on the content information
	 */
	public static Response createResponseWithHeaders(ContentInfo contentInfo, String disposition,
													 boolean cacheFlag, String userAgent) {

		// make sure HTML or binary content is only served as attachment
		disposition = alterDisposition(contentInfo, disposition);


		// retrieve stream from content information and create response headers using the content values
		return createResponseWithHeaders(contentInfo.getContentData().getInputStream(),
				contentInfo.getMimeType(), contentInfo.getName(), disposition,
				cacheFlag, userAgent);
	}

	/**
	 * Forces the attachment disposition for HTML or octet-stream content.
	 *
	 * @param contentInfo
	 * @param disposition
	 * @return the disposition to use
	 */
	private static String alterDisposition(ContentInfo contentInfo, String disposition) {
		String fileName = contentInfo.getName();
		String mimetype= contentInfo.getMimeType();

		// FilenameUtils.getExtension returns "" for a name without a dot. A null name is turned
		// into "" first, so only the mime type can force attachment then.
		String ext = fileName == null ? "" : FilenameUtils.getExtension(fileName);
		// The substring match on "htm" covers htm, html, xhtml and shtml, in any case. So
		// "page.HTML", "text/html" or "application/octet-stream" all force attachment.
		if ((ext!=null && ext.toLowerCase().contains("htm")) || (mimetype != null && (mimetype.toLowerCase().contains("htm") || mimetype.toLowerCase().contains("octet-stream")))) {
			// This replaces whatever was requested, including null or "inline".
			disposition = "attachment";
			log.info("Altered Disposition... for rendition file " + fileName + ", extension " + ext + ", contentType " + contentInfo.getContentKind() + ", mimeType " + mimetype + ", disposition " + disposition);
		}
		return disposition;
	}

	/**
	 * Creates a response object with a streaming output and headers based on the content information.
	 * @param stream
	 * @param contentInfo
	 * @param disposition
	 * @param cacheFlag
	 * @param userAgent
	 * @return response - filled with headers created based on the content information.
	 */
	public static Response createResponseWithHeaders(StreamingOutput stream, ContentInfo contentInfo,
													 String disposition, boolean cacheFlag, String userAgent) {
		// Disposition here is used as passed; alterDisposition is not applied.
		ResponseBuilder responseBuilder = Response.ok(stream)
			.type(contentInfo.getMimeType());

		responseBuilder = setDispositionHeaders(responseBuilder, contentInfo.getName(), disposition, userAgent);
		responseBuilder = setCachingHeaders(responseBuilder, cacheFlag);
		return responseBuilder.build();
	}

	/**
	 * Sets content disposition header value
	 *
	 * @param responseBuilder
	 * @param filename - asset filename
	 * @param disposition - disposition value like inline or attachment. Anything other than attachment is inline.
	 * @param userAgent - user agent name
	 * @return response builder with disposition header value
	 */
	public static ResponseBuilder setDispositionHeaders(ResponseBuilder responseBuilder,
			String filename, String disposition, String userAgent) {
		String attachmentString = null;
		// Exact, case-sensitive match: "Attachment", null, or anything else gives an inline
		// header.
		if (disposition != null && disposition.equals("attachment")) {
			log.debug("Set attachment content disposition. This is for a popup window.");
			attachmentString = HttpResponseWrapper.makeAttachmentString(filename, userAgent);
		} else {
			attachmentString = HttpResponseWrapper.makeInlineString(filename, userAgent);
		}

		return responseBuilder.header("Content-disposition", attachmentString);
	}

	/**
	 * Sets content caching headers
	 *
	 * @param responseBuilder
	 * @param cacheFlag - controls cache headers
	 * @return response builder with cache headers set
	 */
	public static ResponseBuilder setCachingHeaders(ResponseBuilder responseBuilder, boolean cacheFlag) {
		if (cacheFlag) {
			log.debug("Set response headers to allow caching.");
			// Allow browser to cache the page. We will give it to them for
			// one hour.
			Date expirationDate = new Date(System.currentTimeMillis() + 1000 * 60 * 60);
			// The expiry is now plus 3,600,000 ms. The int product fits, and the sum is a long.
			responseBuilder = responseBuilder.expires(expirationDate);
			responseBuilder = responseBuilder.header("Pragma", "public");
			responseBuilder = responseBuilder.header("Cache-Control", "public");
		} else {
			log.debug("Set response headers to disable caching.");
			responseBuilder = responseBuilder.header("Cache-Control", "no-cache, no-store, must-revalidate");
		}

		return responseBuilder;
	}

	/**
	 * Adds/replaces specified header response with given object. For HTTP
	 * can be accepted object can be accepted as header values as its toString() 
	 * will be used and hold as header value.
	 *
	 * @param responseBuilder
	 * @param header - header name to set value for
	 * @param value - name which should be used for value
	 * @return response builder with specified header set
	 */
	public static ResponseBuilder setHeader(ResponseBuilder responseBuilder, String header, Object value) {
		// A null value throws NullPointerException here, before any header is set.
		log.debug("Set response header for:" + header + "to:" + value.toString());

		responseBuilder = responseBuilder.header(header, value);

		return responseBuilder;
	}
}
