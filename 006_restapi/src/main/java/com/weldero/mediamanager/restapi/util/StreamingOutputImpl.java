/*
 * Streams a held InputStream into a JAX-RS response by copying through NIO channels with one
 * direct buffer. The buffer size comes from a preference and defaults to 1048576 bytes (1 MiB).
 * write always closes the input stream, so an instance serves a single write. An IOException
 * during the copy is rethrown as OTMMRestException.
 */
package com.weldero.mediamanager.restapi.util;

import com.eldanex.common.prefs.Preferences;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StreamingOutputImpl implements StreamingOutput
{
    private final static Log log = LogFactory.getLog(StreamingOutputImpl.class);

    private InputStream is;

    public StreamingOutputImpl(InputStream is)
    {
        this.is = is;
    }

    @Override
    public void write(final OutputStream os) throws IOException,
                                                    WebApplicationException
    {
        ReadableByteChannel      source = null; 
        WritableByteChannel destination = null;
        
        try
        {
            log.debug("Streaming file...");
            log.debug("Performing copy using nio file channels");
            
            source = Channels.newChannel(is);

            // The preference is read on every write call, and a direct buffer of this size is
            // allocated each time.
            int bufferSize = Preferences.getIntPreference("TRANSFER_SCHEME", 
                    "DEFAULT_SCHEME", 
                    "HTTP_CHUNK_SIZE",
                    1048576);
            
            log.debug("In Export using buffer size to copy: " + bufferSize);
            
            destination = Channels.newChannel(os);
            
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bufferSize);
            
            // read returns -1 only at end of stream. flip limits the buffer to the bytes just
            // read, and clear resets it for the next read, so leaving out either step would write
            // stale or no data.
            while( source.read(byteBuffer) != -1 )
            {
                // prepare the buffer to be drained
                byteBuffer.flip();
                
                // write to the channel, may block
                destination.write(byteBuffer);
                
                // reset the buffer for the next read
                byteBuffer.clear();
            }
            
            os.flush();
            
            log.info("Streaming complete");
        }
        catch(IOException e)
        {
            // Only the exception message is passed on, with the generic unknown-error key.
            throw new OTMMRestException(e.getMessage(), "restapi.error.unknown.error");
        }
        finally
        {
            // The stream and channel closes run whether or not the copy succeeded. Failures while
            // closing the channels are logged, not thrown.
            IOUtils.closeQuietly(this.is);
            IOUtils.closeQuietly(os);
            try
            {
                if (source != null)
                    source.close();
                
                if (destination != null)
                    destination.close();
            }
            catch(IOException e)
            {
               log.error(e);
            }
            
        }
    }

}
