/*
 * Stand-in for the client side of a JAX-WS port proxy of the BPM server's web services: it keeps
 * the request and response contexts and the binding's handler chain that a caller sets through
 * BindingProvider. Not the BPM server's or a JAX-WS runtime's own code.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.EndpointReference;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.soap.SOAPBinding;

public abstract class SoapPort implements BindingProvider {
	private final Map<String, Object> requestContext = new HashMap<String, Object>();
	private final Map<String, Object> responseContext = new HashMap<String, Object>();
	private final Binding binding = new Binding() {
		private List<Handler> handlerChain = new ArrayList<Handler>();

		@Override
		public List<Handler> getHandlerChain() {
			return new ArrayList<Handler>(handlerChain);
		}

		@Override
		public void setHandlerChain(List<Handler> chain) {
			handlerChain = new ArrayList<Handler>(chain);
		}

		@Override
		public String getBindingID() {
			return SOAPBinding.SOAP11HTTP_BINDING;
		}
	};

	@Override
	public Map<String, Object> getRequestContext() {
		return requestContext;
	}

	@Override
	public Map<String, Object> getResponseContext() {
		return responseContext;
	}

	@Override
	public Binding getBinding() {
		return binding;
	}

	@Override
	public EndpointReference getEndpointReference() {
		throw new UnsupportedOperationException("The stand-in port has no endpoint reference");
	}

	@Override
	public <T extends EndpointReference> T getEndpointReference(Class<T> clazz) {
		throw new UnsupportedOperationException("The stand-in port has no endpoint reference");
	}
}
