/*
 * Stand-in for the media-management server's shared toString layout for its beans:
 * ShortClassName[field1=value1, field2=value2], without identity hash code and leaving out
 * null fields. Not the server's own code.
 */
package com.eldanex.common.util;

import org.apache.commons.lang.builder.ToStringStyle;

public class CommonToStringStyle extends ToStringStyle {
	private static final long serialVersionUID = 1L;

	private static final CommonToStringStyle STYLE = new CommonToStringStyle();

	protected CommonToStringStyle() {
		setUseShortClassName(true);
		setUseIdentityHashCode(false);
		setFieldSeparator(", ");
	}

	/** The shared instance, for ToStringBuilder.reflectionToString(bean, CommonToStringStyle.getStyle()). */
	public static ToStringStyle getStyle() {
		return STYLE;
	}

	/** Null fields are left out. */
	@Override
	public void append(StringBuffer buffer, String fieldName, Object value, Boolean fullDetail) {
		if (value == null) {
			return;
		}
		super.append(buffer, fieldName, value, fullDetail);
	}

	private Object readResolve() {
		return STYLE;
	}
}
