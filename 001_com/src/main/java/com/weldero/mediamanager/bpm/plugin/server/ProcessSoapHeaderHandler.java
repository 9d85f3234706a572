/*
 * Adds an authentication element carrying an access token to the header of every outbound SOAP
 * message. The token is fixed when the handler is built. For outbound messages, handleMessage
 * makes sure a header exists, marshals an OTAuthentication object with JAXB into a new DOM
 * document, and turns its root element into a SOAPElement. It then appends that element to the
 * header and saves the message. Each failure is logged, and the handler always returns true, so
 * processing continues.
 */
package com.weldero.mediamanager.bpm.plugin.server;

import com.weldero.ecm.api.OTAuthentication;
import com.weldero.ecm.api.ObjectFactory;

import java.io.IOException;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;

/**
 * Implementation of {@link SOAPHandler} for authenticating BPM webservice calls.
 * 
 * Adds authentication token as SOAP header params to all BPM webservice calls.
 */
public class ProcessSoapHeaderHandler implements SOAPHandler<SOAPMessageContext>{

	/**
	 * Logger for {@link ProcessSoapHeaderHandler}
	 */
	private static final Log log = LogFactory.getLog(ProcessSoapHeaderHandler.class);

	/**
	 * OTDS access token.
	 */
	private String otdsAccessToken;

	/**
	 * Constructor for ProcessSoapHeaderHandler.
	 * @param otdsAccessToken
	 */
	public ProcessSoapHeaderHandler(String otdsAccessToken) {
		// The token may be null. In that case no authentication element is ever added.
		this.otdsAccessToken = otdsAccessToken;
	}

	/* (non-Javadoc)
	 * @see javax.xml.ws.handler.soap.SOAPHandler#handleMessage(javax.xml.ws.handler.MessageContext)
	 */
	@Override
	public boolean handleMessage(SOAPMessageContext messageContext) {
		// The null check avoids an unboxing failure when the property is absent. Inbound messages
		// skip the block entirely.
		Boolean outbound = (Boolean) messageContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

		if (outbound != null && outbound) {
			try {
				SOAPMessage soapMsg = messageContext.getMessage();
				SOAPEnvelope soapEnv = soapMsg.getSOAPPart().getEnvelope();
				SOAPHeader soapHeader = soapEnv.getHeader();

				// An envelope may have no header element, so one is created before the
				// authentication child is appended.
				if (soapHeader == null) {
					soapHeader = soapEnv.addHeader();
				}
				//Add the OTAuthentication element carrying the access token to the SOAP header
				if (otdsAccessToken != null) {

					// JAXB marshals into a fresh DOM document so that its root element can be
					// copied into the SOAP header through SOAPFactory.createElement.
					DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
					Document userDoc = builder.newDocument();
					SOAPFactory sFact = SOAPFactory.newInstance();
					JAXBContext context = JAXBContext.newInstance(OTAuthentication.class);
					ObjectFactory objectFactory = new ObjectFactory();
					OTAuthentication otAuthentication = objectFactory.createOTAuthentication();
					otAuthentication.setAuthenticationToken(otdsAccessToken);
					JAXBElement<OTAuthentication> userHeaderElement;
					userHeaderElement = objectFactory.createOTAuthentication(otAuthentication);
					Marshaller marshaller = context.createMarshaller();
					marshaller.marshal(userHeaderElement, userDoc);

					SOAPElement createUserElement;
					createUserElement = sFact.createElement(userDoc.getDocumentElement());
					soapHeader.addChildElement(createUserElement);
					// saveChanges makes the added header part of the message that is actually
					// sent.
					soapMsg.saveChanges();
				}

				//Only dump the message when it does not carry the access token
				if (log.isDebugEnabled() && otdsAccessToken == null) {
					// The message is dumped to standard output only in debug mode and only when it
					// carries no token.
					soapMsg.writeTo(System.out);
				}
			} 
			catch (SOAPException e) {
				// Failures are only logged and the method still returns true, so the call goes
				// ahead, possibly without the authentication header.
				log.error(e);
			}
			catch (ParserConfigurationException e) {
				log.error(e);
			}
			catch (IOException e) {
				log.error(e);
			}
			catch (JAXBException e) {
				log.error(e);
			}
		}
		//continue with other handlers 
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.xml.ws.handler.soap.SOAPHandler#handleFault(javax.xml.ws.handler.MessageContext)
	 */
	@Override
	public boolean handleFault(SOAPMessageContext smc) {
		// Faults pass through unchanged, and the remaining handlers still run.
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.xml.ws.handler.soap.SOAPHandler#getHeaders()
	 */
	@Override
	public Set<QName> getHeaders() {

		// No header names are declared as understood by this handler.
		return null;
	}

	/* (non-Javadoc)
	 * @see javax.xml.ws.handler.Handler#close(javax.xml.ws.handler.MessageContext)
	 */
	@Override
	public void close(MessageContext messagecontext) {

	}
}
