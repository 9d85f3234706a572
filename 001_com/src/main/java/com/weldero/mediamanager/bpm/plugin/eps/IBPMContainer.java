/*
 * Declares a container of IBPMObject values fetched by string, with size, read-only and id
 * queries, plus XML output as a DOM element or text.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IBPMContainer 
{

    IBPMObject get(String s);
    
    void add(IBPMObject ibpmobject);

    String getName();
    
    String getNames();
    
    Set<String> getPropertyNames();

    boolean contains(String s);

    int getSize();

    boolean isReadOnly();
    
	String getId();

	Element toXML(Document document, Element element);
	
	String toXMLString();
}
