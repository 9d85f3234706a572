/*
 * A serializable pair of a name and a string value. The typed constructors store int, long and
 * boolean values as their decimal or true/false text, so every value is read back as a String.
 */
package com.weldero.mediamanager.restapi.common;

import com.eldanex.common.util.CommonToStringStyle;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class NameValue implements Serializable {
	
	String _name;
	String _value;
	
	public NameValue() { }
	
	public NameValue(String name, String value) {
		_name = name;
		_value = value;
	}
	
	public NameValue(String name, int value) {
		_name = name;
		_value = Integer.toString(value);
	}
	
	public NameValue(String name, boolean value) {
        _name = name;
        _value = String.valueOf(value);
    }
	
	public NameValue(String name, long value) {
        _name = name;
        _value = Long.toString(value);
    }
	
	public void setName(String name) {
		_name = name;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setValue(String value) {
		_value = value;
	}
	
	public String getValue() {
		return _value;
	}
	
	public String toString()
	{
		// Builds the text by reflection over _name and _value, using the shared
		// CommonToStringStyle.
		return ToStringBuilder.reflectionToString( this, CommonToStringStyle.getStyle() ); 
	}
}
