/*
 * Streams an InputStream into a JAX-RS response body, copying it in chunks whose size comes from a
 * stored preference.
 */
package com.weldero.mediamanager.restapi.util;

import com.eldanex.common.io.FileUtils;
import com.eldanex.common.prefs.Preferences;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.io.IOUtils;

public class StreamingOutputImpl implements StreamingOutput {
    private InputStream is = null;

    public StreamingOutputImpl(InputStream is) {
        this.is = is;
    }

    public void write(OutputStream os)
            throws IOException, WebApplicationException {
        try {
            // The chunk size is read from the HTTP_CHUNK_SIZE preference, with 1024 * 1024 =
            // 1048576 bytes passed as the default.
            int bufferSize = Preferences.getIntPreference("TRANSFER_SCHEME", "DEFAULT_SCHEME", "HTTP_CHUNK_SIZE", 1024 * 1024);
            FileUtils.copy(is, os, bufferSize);
        } catch (IOException e) {
            // A failed copy is rethrown as an OTMMRestException that carries the IOException's
            // message.
            throw new OTMMRestException(e.getMessage(), "restapi.error.unknown.error");
        } finally {
            // Both streams are closed whether or not the copy succeeds, so write can only deliver
            // the stream once; closeQuietly keeps a close error from hiding the rethrown
            // exception.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
        }
    }

}
