/*
 * Declares a named, typed value read through typed getters, with null and read-only checks;
 * getValueList returns IBPMContainer entries for list-valued content.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import java.util.List;

public interface IBPMObject 
{

    String getName();
    
    String getNames();
    
    String getType();
    
    boolean isReadOnly();
    
    boolean isNull();

    Object getValue();
    
    int getValueInt();
    
    long getValueLong();
    
    List<IBPMContainer> getValueList();

    boolean getValueBoolean();

    String getValueString();
    
	String getValueTimestamp();
}
