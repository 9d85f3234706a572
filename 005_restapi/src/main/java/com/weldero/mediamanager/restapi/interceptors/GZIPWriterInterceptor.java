/*
 * Gzip-compresses JAX-RS response bodies when the client accepts gzip and a system setting lists
 * the response media type. On each write it skips URIs containing /renditions or /contents.
 * Otherwise it reads the Accept-Encoding request header and the
 * RESTAPI/CONFIG/USE_GZIP_ENCODING_FOR_MIME_TYPE setting. On a match it adds a Content-Encoding
 * header and wraps the output stream before handing off to the next writer.
 */
package com.weldero.mediamanager.restapi.interceptors;

import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.system.services.SystemServices;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Provider
public class GZIPWriterInterceptor implements WriterInterceptor
{
    private static final Log log = LogFactory.getLog(GZIPWriterInterceptor.class);
    private HttpHeaders httpHeaders;
    private HttpServletRequest request;

    /**
     * Both context objects are kept in fields and read again on every call to aroundWriteTo.
     */
    public GZIPWriterInterceptor( @Context @NotNull HttpServletRequest httpServletRequest, @Context @NotNull HttpHeaders httpHeaders) {
        this.httpHeaders = httpHeaders;
        this.request = httpServletRequest;
    }



    @Override
    public void aroundWriteTo(WriterInterceptorContext writerInterceptorContext) throws IOException, WebApplicationException
    {
        log.trace(">>aroundWriteTo");
        // Requests whose URI contains either path segment skip every check and are written
        // uncompressed.
        if(!request.getRequestURI().contains("/renditions") && !request.getRequestURI().contains("/contents")){
            MultivaluedMap<String, String> headers = httpHeaders.getRequestHeaders();

            List<String> acceptEncoding = headers.get("Accept-Encoding");
            String mimeTypes = writerInterceptorContext.getMediaType().toString();
            // system setting listing the MIME types to be gzip encoded
            PrefDataId  prefDataId = new PrefDataId( "RESTAPI", "CONFIG", "USE_GZIP_ENCODING_FOR_MIME_TYPE" );
            PrefData preference = null;
            String value = null;
            try
            {
                // Any exception here is logged and leaves value null, which turns compression off
                // for this response. That includes a missing setting that leaves preference null.
                preference = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(prefDataId, null);
                value = preference.getValue();
            }
            catch(Exception e)
            {
                log.error("An unknown error occured while retrieving the system setting" + e);
            }

            if(acceptEncoding != null)
            {
                // Only the first header value containing gzip is examined, and the loop breaks
                // after it whether or not compression was applied.
                for(String encoding : acceptEncoding)
                {
                    if (encoding.contains("gzip"))
                    {
                        // This is a substring test on the setting text. With a setting of
                        // application/json,text/xml, a response of type application/json is
                        // compressed and one of type image/png is not.
                        if(mimeTypes != null && StringUtils.isNotBlank(value) && value.contains(mimeTypes))
                        {
                            MultivaluedMap<String, Object> headers1 = writerInterceptorContext.getHeaders();
                            headers1.add("Content-Encoding", "gzip");
                            OutputStream os = writerInterceptorContext.getOutputStream();
                            // The header is added before any body bytes are written, and the gzip
                            // stream wraps the stream the next writer will use.
                            writerInterceptorContext.setOutputStream( new GZIPOutputStream(os));
                        }
                        break;
                    }
                }
            }
        }
        // Reached on every path, so the entity is always written, compressed or not.
        writerInterceptorContext.proceed();
        log.trace("<<aroundWriteTo");

    }
}
