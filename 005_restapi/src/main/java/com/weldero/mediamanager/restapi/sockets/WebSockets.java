/*
 * Handles the lifecycle of client WebSocket connections on the "/sockets" endpoint, whose
 * handshake is customised by WebSocketsConfigurator and whose outgoing Notification objects become
 * JSON through WebSocketsObjectEncoder. On open, each session is registered with the shared
 * WebSocketsCommunicationManager singleton and given two zeroed notification counters. On error or
 * close it is removed again. Incoming text messages are only logged.
 */
package com.weldero.mediamanager.restapi.sockets;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.sockets.WebSocketsCommunicationManager;

import javax.servlet.http.HttpServlet;
import javax.websocket.CloseReason;
import javax.websocket.DecodeException;
import javax.websocket.EndpointConfig;
import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.SessionException;
import javax.websocket.server.ServerEndpoint;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@ServerEndpoint(value = "/sockets", configurator = WebSocketsConfigurator.class, encoders = WebSocketsObjectEncoder.class)
public class WebSockets extends HttpServlet
{
    private static final Log log = LogFactory.getLog(WebSockets.class);

    @OnMessage
    public void onMessage(Session session, String msg)
    {
        // Client messages carry no commands here; they are logged at debug level and otherwise
        // ignored.
        log.debug("Received message from client:" + msg);
    }

    @OnOpen
    public void onOpen(Session session, EndpointConfig conf)
    {
        WebSocketsCommunicationManager.getInstance().enqueueSession(session);
        // This is the SecuritySession that WebSocketsConfigurator.modifyHandshake stored under
        // "otmmsession". The log line below dereferences it, so the handshake must have put it
        // there.
        SecuritySession otmmSession = (SecuritySession)session.getUserProperties().get("otmmsession");
        //Initial Values for unread notifications sent to client..
        session.getUserProperties().put("TOTAL_NOTIFICATION_SENT", 0);
        session.getUserProperties().put("UNREAD_NOTIFICATION_SENT", 0);
        log.info("WebSocket connection initialized for user:" + otmmSession.getLoginName() + " with session:" + otmmSession.getId());
    }

    @OnError
    public void error(Session session, Throwable error)
    {
        // The session is removed before any logging, so the manager drops it whatever the error
        // type. The type checks only add a short summary line ahead of the full stack trace.
        WebSocketsCommunicationManager.getInstance().dequeueSession(session);
        if(error instanceof SessionException)
        {
            log.error("A Connection exception occurred..");
        }
        else if(error instanceof DecodeException)
        {
            log.error("Unable to handle message..");
        }
        log.error("An error occurred in web socket communication:" + ExceptionUtils.getFullStackTrace(error));
    }

    @OnClose
    public void close(Session session, CloseReason reason)
    {
        log.debug("WebSocket Session is getting closed with reason:" + reason.getReasonPhrase());
        WebSocketsCommunicationManager.getInstance().dequeueSession(session);
    }
}
