/*
 * Stand-in for the media-management server's XML serializer of beans. The server binds the bean
 * with JAXB; this stand-in writes the bean's properties as XML with the JDK's java.beans
 * XMLEncoder and reads them back with XMLDecoder, which needs no binding annotations on the
 * stand-in beans. Not the server's own code.
 */
package com.eldanex.common.serialization;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class JAXBSerializer implements BeanXMLSerializer {

	public String serializeBean(Object bean) {
		if (bean == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0)) {
			encoder.setExceptionListener(e -> {
				throw new IllegalArgumentException("Cannot serialize " + bean.getClass().getName(), e);
			});
			encoder.writeObject(bean);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public Object deserializeBean(String xml, Class<?> beanClass) {
		if (xml == null) {
			return null;
		}
		try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				null, e -> {
					throw new IllegalArgumentException("Cannot read a " + beanClass.getName(), e);
				}, beanClass.getClassLoader())) {
			return beanClass.cast(decoder.readObject());
		}
	}
}
