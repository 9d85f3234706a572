/*
 * Serialises Notification objects to JSON text for the "/sockets" endpoint using one ObjectMapper
 * shared by all encoder instances. init builds that mapper once under a class lock, and encode
 * relies on init having run first.
 */
package com.weldero.mediamanager.restapi.sockets;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.sockets.Notification;

import javax.websocket.EncodeException;
import javax.websocket.Encoder;
import javax.websocket.EndpointConfig;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebSocketsObjectEncoder implements Encoder.Text<Notification>
{
    /**
     * Shared across instances; it is volatile so that a mapper published inside init is seen by
     * threads calling encode without taking the lock.
     */
    private static volatile ObjectMapper MAPPER = null;
    private static final Log log = LogFactory.getLog(WebSocketsObjectEncoder.class);

    @Override
    public void destroy()
    {
        // Ignored

    }

    @Override
    public void init(EndpointConfig config)
    {
        synchronized(WebSocketsObjectEncoder.class)
        {
        if(MAPPER == null)
        {
            ObjectMapper mapper = new ObjectMapper();
            // Property names become snake_case (a field readCount is written as read_count) and
            // null values are omitted. Values typed as Object or as an abstract type carry a
            // "type" property naming their class.
            mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            mapper.enableDefaultTypingAsProperty(ObjectMapper.DefaultTyping.OBJECT_AND_NON_CONCRETE, "type");
            MAPPER = mapper;
        }
        }
    }

    @Override
    public String encode(Notification notification) throws EncodeException
    {
        try
        {
            String sw = MAPPER.writeValueAsString(notification);
            log.trace("Encoded message being sent to client:" + sw.toString());
            return sw.toString();
        }
        catch(JsonProcessingException e)
        {
            // A serialisation failure is rethrown as an OTMMRestException with status 500 and the
            // message key "restapi.error.jaxb-config-failure".
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e.getMessage(), "restapi.error.jaxb-config-failure");
        }
    }
}
