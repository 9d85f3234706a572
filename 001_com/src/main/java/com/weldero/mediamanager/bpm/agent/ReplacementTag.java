package com.weldero.mediamanager.bpm.agent;

/**
 * One {dataObject.variable[index]} tag of a step property value, as ReplacementTagFactory splits
 * it: the tag text, its data object, variable and optional index, and the value it was last
 * resolved to. In the joined text a tag stands for its value; an unresolved value adds nothing.
 */
class ReplacementTag
{
    private String tag;
    private String dataObject;
    private String variable;
    private String index;
    private Object value;

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getDataObject()
    {
        return dataObject;
    }

    public void setDataObject(String dataObject)
    {
        this.dataObject = dataObject;
    }

    public String getVariable()
    {
        return variable;
    }

    public void setVariable(String variable)
    {
        this.variable = variable;
    }

    public String getIndex()
    {
        return index;
    }

    public void setIndex(String index)
    {
        this.index = index;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value == null ? "" : value.toString();
    }
}
