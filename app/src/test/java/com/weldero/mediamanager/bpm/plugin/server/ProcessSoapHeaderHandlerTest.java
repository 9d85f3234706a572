/*
 * Runs ProcessSoapHeaderHandler over SAAJ messages through a hand-built message context, checking
 * that an outbound call gains an authentication header holding the token and that other cases add
 * none. Context stores the direction under the standard outbound property and serves the message.
 * send detaches the envelope's header first, so any header found afterwards came from the handler.
 * Each case expects handleMessage to return true, so the handler lets the message continue in all
 * of them.
 */
package com.weldero.mediamanager.bpm.plugin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.junit.Test;

/** The handler that puts the BPM access token into the SOAP header of each outgoing call. */
public class ProcessSoapHeaderHandlerTest {

	private static final String API_NS = "urn:api.ecm.weldero.com";

	/** The message context a JAX-WS runtime hands to a handler. */
	private static class Context extends HashMap<String, Object> implements SOAPMessageContext {
		private static final long serialVersionUID = 1L;
		private SOAPMessage message;

		Context(SOAPMessage message, Boolean outbound) {
			this.message = message;
			// A null direction leaves the property unset, so a test can show how the handler
			// treats a context with no direction.
			if (outbound != null) {
				put(MessageContext.MESSAGE_OUTBOUND_PROPERTY, outbound);
			}
		}

		public SOAPMessage getMessage() {
			return message;
		}

		public void setMessage(SOAPMessage message) {
			this.message = message;
		}

		public Object[] getHeaders(QName header, javax.xml.bind.JAXBContext context, boolean allRoles) {
			throw new UnsupportedOperationException();
		}

		public Set<String> getRoles() {
			throw new UnsupportedOperationException();
		}

		public void setScope(String name, Scope scope) {
		}

		public Scope getScope(String name) {
			return Scope.HANDLER;
		}
	}

	private static SOAPMessage send(String token, Boolean outbound) throws Exception {
		SOAPMessage message = MessageFactory.newInstance().createMessage();
		message.getSOAPPart().getEnvelope().getHeader().detachNode();
		assertTrue(new ProcessSoapHeaderHandler(token).handleMessage(new Context(message, outbound)));
		return message;
	}

	private static SOAPElement authentication(SOAPMessage message) throws Exception {
		SOAPHeader header = message.getSOAPPart().getEnvelope().getHeader();
		if (header == null) {
			return null;
		}
		// Matches OTAuthentication by namespace and local name, so an element of that name in
		// another namespace would not count.
		Iterator<?> it = header.getChildElements(new QName(API_NS, "OTAuthentication"));
		return it.hasNext() ? (SOAPElement) it.next() : null;
	}

	@Test
	public void outgoingCallCarriesTheTokenInTheAuthenticationHeader() throws Exception {
		SOAPMessage message = send("tok+en/1=", Boolean.TRUE);

		SOAPElement auth = authentication(message);
		Iterator<?> tokens = auth.getChildElements(new QName(API_NS, "AuthenticationToken"));
		// The token is written as text unchanged, plus, slash and equals signs included, and only
		// one token element is added.
		assertEquals("tok+en/1=", ((SOAPElement) tokens.next()).getTextContent());
		assertFalse(tokens.hasNext());
	}

	@Test
	public void inboundMessagesAndMissingTokenAddNoHeader() throws Exception {
		// Inbound and direction-less messages are left with no header at all.
		assertNull(message(send("token", Boolean.FALSE)));
		assertNull(message(send("token", null)));
		SOAPMessage noToken = send(null, Boolean.TRUE);
		// With a null token on an outbound call, a header is still created but holds no
		// authentication element.
		assertTrue(noToken.getSOAPPart().getEnvelope().getHeader() != null);
		assertNull(authentication(noToken));
	}

	private static SOAPHeader message(SOAPMessage message) throws Exception {
		return message.getSOAPPart().getEnvelope().getHeader();
	}
}
