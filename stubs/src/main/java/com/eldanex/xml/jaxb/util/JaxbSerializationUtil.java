/*
 * Stand-in for the media-management server's JAXB serialization helper: writes a bean as XML
 * text with the JAXB implementation on the class path. Not the server's own code.
 */
package com.eldanex.xml.jaxb.util;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

public final class JaxbSerializationUtil {
	private JaxbSerializationUtil() {
	}

	/** The bean as an XML document whose root element is named after its class. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static String serializeObjectToString(Object bean) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(bean.getClass());
		Marshaller marshaller = context.createMarshaller();
		StringWriter out = new StringWriter();
		String name = bean.getClass().getSimpleName();
		marshaller.marshal(new JAXBElement(new QName(Character.toLowerCase(name.charAt(0)) + name.substring(1)), bean.getClass(), bean), out);
		return out.toString();
	}
}
