/*
 * Wraps a list of reports as a reports_resource element for JAXB, with fields bound directly. The
 * list-taking constructor replaces a null list with an empty one, but the setter stores whatever
 * it is given, null included.
 */
package com.weldero.mediamanager.restapi.reports.representations;

import com.eldanex.reports.Report;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "reports_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class RegisteredReportsListRepresentation extends BaseRepresentation {
	
	@XmlElement(name = "reports")
	private List<Report> reports;
	
	
	public RegisteredReportsListRepresentation(){}
	
	/**
	 * The null check means a null argument still marshals as an empty reports list.
	 */
	public RegisteredReportsListRepresentation(List<Report> reportsList){
		if(reportsList == null){
			this.reports = new ArrayList<>();
		}else{
			this.reports = reportsList;
		}
	}


	public List<Report> getReports() {
		return reports;
	}


	public void setReports(List<Report> reports) {
		this.reports = reports;
	}
}
