/*
 * Stand-in for the BPM server's process web service ("ProcessService") as its JAX-WS client sees
 * it. The port proxy keeps its request context and handler chain (see standin.SoapPort); the BPM
 * server behind it is not here, so the port refuses every process call with a TcpException
 * fault. Not the BPM server's own code.
 */
package com.weldero.ecm.transactionalcontentprocessing.ps;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.xml.namespace.QName;

import standin.SoapPort;

public class ProcessService {
	private final QName serviceName;

	public ProcessService(URL wsdlLocation, QName serviceName) {
		this.serviceName = serviceName;
	}

	public Process getProcessPort() {
		final SoapPort port = new SoapPort() {
		};
		InvocationHandler handler = new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getDeclaringClass() == Process.class) {
					Object address = port.getRequestContext().get(javax.xml.ws.BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
					TcpException fault = new TcpException("STANDIN.NOT.SERVED",
							"The BPM server stand-in serves no process calls");
					fault.getParameters().getEntry().add(new TcpException.Parameters.Entry("operation", method.getName()));
					fault.getParameters().getEntry().add(new TcpException.Parameters.Entry("address", String.valueOf(address)));
					throw new TcpException_Exception("Refused " + method.getName() + " at " + address + " ("
							+ serviceName + ")", fault);
				}
				try {
					return method.invoke(port, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		};
		return (Process) java.lang.reflect.Proxy.newProxyInstance(Process.class.getClassLoader(),
				new Class<?>[] { Process.class, javax.xml.ws.BindingProvider.class }, handler);
	}
}
