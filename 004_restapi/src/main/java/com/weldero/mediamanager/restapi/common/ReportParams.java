package com.weldero.mediamanager.restapi.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One parameter supplied by the user for running a report: the report parameter's name and the
 * value to use for it. A list of these is sent as the report_params of a report_context
 * (UserProvidedReportParams).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ReportParams implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "value")
	private String value;

	public ReportParams() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
