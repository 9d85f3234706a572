/*
 * Holds one property value together with its singular and plural names, a type string and a
 * read-only flag; BPMContainer creates these objects when parsing and reads them when writing XML.
 * There are no setters, so the fields keep the values passed to the constructor. Each typed getter
 * returns the value only when fType equals the expected type name exactly, and otherwise returns
 * 0, false or null.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import java.io.Serializable;
import java.util.List;

public class BPMObject implements Serializable, IBPMObject
{
	private static final long serialVersionUID = 1L;

	private String fName;
    
    private String fNames;
    
    private String fType;
    
    private boolean fReadOnly;
    
    private Object fValue;

    public BPMObject(String name, String names, String type, boolean readOnly, Object value)
    {
        fName = name;
        fNames = names;
       
        // A null or empty plural name falls back to the singular name, so getNames always has a
        // value whenever a name was given.
        if ((fNames == null) || (fNames.length() == 0))
        {
            fNames = fName;
        }
        
        fType = type;
        fReadOnly = readOnly;
        fValue = value;
    }
    
    @Override
	public String getName()
    {
        return fName;
    }
    
    @Override
	public String getNames()
    {
        return fNames;
    }
    
    @Override
	public String getType()
    {
        return fType;
    }
    
    @Override
	public boolean isReadOnly()
    {
        return fReadOnly;
    }
   
    @Override
	public boolean isNull()
    {
        if (fValue == null)
        {
            return true;
        }
        return false;
    }
    
    @Override
	public Object getValue()
    {
        return fValue;
    }
    
    @Override
	public int getValueInt()
    {
        int retval;
        
        try
        {
            // Returns the value only when fType is exactly "Integer"; a null value or any other
            // type gives 0.
            if (fValue != null && Integer.class.getSimpleName().equals(fType))
            {
                retval = ((Integer)fValue).intValue();
            }
            else
            {
            	retval = 0;
            }
        }
        catch (Throwable ex)
        {
        	retval = 0;
        }
        
        return retval;
    }
    
    @Override
	public long getValueLong()
    {
        long retval;
        
        try
        {
            // Needs fType to be exactly "Long"; otherwise, or on a failed cast, it returns 0.
            if (fValue != null && Long.class.getSimpleName().equals(fType))
            {
            	retval = ((Long)fValue).longValue();
            } 
            else
            {
            	retval = 0L;
            }
        }
        catch (Throwable ex)
        {
        	retval = 0L;
        }
        
        return retval;
    }
    
    @Override
	public boolean getValueBoolean()
    {
        boolean retval;
        
        try
        {
            // Needs fType to be exactly "Boolean"; otherwise, or on a failed cast, it returns
            // false.
            if (fValue != null && Boolean.class.getSimpleName().equals(fType)) 
            {
            	retval = ((Boolean) fValue).booleanValue();
            } 
            else
            {
            	retval = false;
            }
        }
        catch (Throwable ex)
        {
        	retval = false;
        }
        
        return retval;
    }
    
    @Override
	public String getValueString()
    {
        final String retval;
        // Needs fType to be exactly "String"; any other type gives null even when a value is
        // present.
        if (fValue != null && String.class.getSimpleName().equals(fType))
        {
        	retval = fValue.toString();
        }
        else
        {
            retval = null;
        }
        return retval;
    }
    
    @Override
	public String getValueTimestamp()
    {
        final String retval;
        
        // Returns the value's toString only for the type "BPMTimestamp".
        if ((fValue != null) && ("BPMTimestamp".equals(fType) == true))
        {
            retval = fValue.toString();
        }
        else
        {
        	retval = null;
        }
        return retval;
    }

	@Override
	@SuppressWarnings("unchecked")
	public List<IBPMContainer> getValueList()
	{
		final List<IBPMContainer> retval;
        
        // The cast is unchecked, so the element types are not verified here; a wrong element type
        // only fails when an element is used as an IBPMContainer.
        if ((fValue != null) && ("List".equals(fType) == true))
        {
            retval = (List<IBPMContainer>)fValue;
        }
        else
        {
        	retval = null;
        }
        
        return retval;
	}
}
