/*
 * Customises the WebSocket handshake for the "/sockets" endpoint. It decides which Origin headers
 * may connect, and it attaches the caller's SecuritySession to the endpoint's user properties so
 * that WebSockets.onOpen can read it. The extension, subprotocol and instance hooks simply
 * delegate to the container defaults.
 */
package com.weldero.mediamanager.restapi.sockets;

import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.CommonUtils;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.List;

import javax.websocket.Extension;
import javax.websocket.HandshakeResponse;
import javax.websocket.server.HandshakeRequest;
import javax.websocket.server.ServerEndpointConfig;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebSocketsConfigurator extends ServerEndpointConfig.Configurator
{
    private static final Log log = LogFactory.getLog(WebSocketsConfigurator.class);

    @Override
    public boolean checkOrigin(String originHeaderValue)
    {
        log.debug("Origin header recevied is:" + originHeaderValue);
        boolean validOrigin = false;
        // A request with no Origin header is accepted outright, before the preference is even
        // read.
        if(originHeaderValue == null) return true;
        // The preference sets the rule. A blank value means the container's default check, and "*"
        // (after trimming) accepts any origin. Anything else is a comma-separated allow-list
        // matched ignoring case: for example, origin "APP-HOST" matches an entry "app-host", while
        // an origin absent from the list leaves validOrigin false.
        String allowedOriginsPref = Preferences.getPreference("RESTAPI", "CONFIG", "CORS_ORIGIN_LIST", true);
        log.debug("Configured allowed cors origins:" + allowedOriginsPref);
        if(StringUtils.isBlank(allowedOriginsPref))//Defaulting to browser check if preference not set
        {
            return super.checkOrigin(originHeaderValue);
        }
        allowedOriginsPref = allowedOriginsPref.trim();
        if(!"*".equals(allowedOriginsPref))
        {
            List<String> allowedOriginList = ParamValidationUtils.splitCommaSeperatedParameter(allowedOriginsPref);
            for(String allowedOrigin:allowedOriginList)
            {
                if(allowedOrigin.equalsIgnoreCase(originHeaderValue))
                {
                    validOrigin = true;
                    break;
                }
            }
        }
        else
        {
            validOrigin = true;
        }
        return validOrigin;
    }

    @Override
    public <T> T getEndpointInstance(Class<T> endpointClass) throws InstantiationException
    {
        return super.getEndpointInstance(endpointClass);
    }

    @Override
    public List<Extension> getNegotiatedExtensions(List<Extension> installed, List<Extension> requested)
    {
        return super.getNegotiatedExtensions(installed, requested);
    }

    @Override
    public String getNegotiatedSubprotocol(List<String> supported, List<String> requested)
    {
        return super.getNegotiatedSubprotocol(supported, requested);
    }

    @Override
    public void modifyHandshake(ServerEndpointConfig sec, HandshakeRequest request, HandshakeResponse response)
    {
        // This runs during the handshake, before the endpoint's onOpen, so the session stored here
        // under "otmmsession" is the one WebSockets reads.
        SecuritySession otmmSession = CommonUtils.getOTMMSession(request);
        sec.getUserProperties().put("otmmsession", otmmSession);
        super.modifyHandshake(sec, request, response);
    }
}
