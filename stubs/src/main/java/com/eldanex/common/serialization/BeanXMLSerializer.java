/*
 * Stand-in for the media-management server's bean-to-XML serializer: turns a bean into XML text
 * and back. Not the server's own code.
 */
package com.eldanex.common.serialization;

public interface BeanXMLSerializer {

	/** The bean as XML text, or null for a null bean. */
	String serializeBean(Object bean);

	/** The bean of that class read from the XML text, or null for null text. */
	Object deserializeBean(String xml, Class<?> beanClass);
}
