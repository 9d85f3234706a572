/*
 * Exchanges a username and password posted as JSON for a session token. The single POST handler
 * checks the body and both credentials, records the host and IP the call came from, opens a
 * session through SessionsManager, and returns that session's message digest as the token inside
 * an AuthRepresentation.
 */
package com.weldero.mediamanager.restapi.otds.resources;

import com.eldanex.common.net.HostnameUtils;
import com.eldanex.user.ClientApplication;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.otds.params.AuthParam;
import com.weldero.mediamanager.restapi.otds.representations.AuthRepresentation;
import com.weldero.mediamanager.restapi.session.models.SessionsManager;
import com.weldero.mediamanager.restapi.session.representations.SessionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("{version: vinternal}/auth")
public class AuthResource extends  BaseResource
{
    private static final Log log = LogFactory.getLog( AuthResource.class );

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response authenticateUser(AuthParam authParam, @Context HttpServletRequest httpServletRequest)
    {
        // The body check must come first because the next two lines dereference authParam; each
        // credential is then asserted on its own, so a missing field is reported by its own name.
        ParamValidationUtils.assertParameterNotNull( "auth_param", authParam );
        ParamValidationUtils.assertParameterNotNull( "username", authParam.getUserName() );
        ParamValidationUtils.assertParameterNotNull( "password", authParam.getPassword() );
        log.debug( "Authenticating connector user:" + authParam.getUserName() );
        // Both the proxy header and the direct connection value are handed over, leaving the
        // choice between them to HostnameUtils; the IP address below follows the same pattern.
        String clientHost = HostnameUtils.getHostName( httpServletRequest.getHeader(
                        "X-Forwarded-Host" ),
                httpServletRequest.getRemoteHost() );
        String clientIpAddress = HostnameUtils.getIpAddress( httpServletRequest.getHeader( "X-Forwarded-For" ),  httpServletRequest.getRemoteAddr()
                );
        // The new session is tagged with the caller's host, its IP and a fixed connector name.
        ClientApplication clientApplication = new ClientApplication( clientHost,clientIpAddress , "otds-push-connector" );
        SessionRepresentation sessionRep =  new SessionsManager().createSession(authParam.getUserName(), authParam.getPassword(), clientApplication );
        AuthRepresentation authRep =  new AuthRepresentation();
        // Only the digest is returned to the caller; the rest of the session representation is
        // dropped.
        authRep.setToken( sessionRep.getSession().getMessageDigest() );
        Response response = Response.status( Response.Status.OK ).entity( authRep ).build();
        return response;
    }
}
