/*
 * Holds named IBPMObject properties in a map and converts them to and from XML. add keys
 * collection-typed objects by their plural name and other objects by their singular name. toXML
 * walks the map and writes one element per property, carrying Type, ReadOnly and Null attributes;
 * it recurses into nested containers and into helpers that write the items of maps, sets, vectors
 * and lists. The parsing constructors go through fromXMLString, which reads each child's Type
 * attribute to rebuild a map, set, vector, list, nested container, int, long, boolean or string,
 * and wraps each value in a BPMObject. Read-only state is passed downward: below a read-only
 * level, children count as read-only and the attribute is not written again.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BPMContainer implements Serializable, IBPMContainer
{
	private static final long serialVersionUID = 1L;
	/**
	 * Properties keyed by name: add uses the plural name for collection types, and parsing uses
	 * the child's element name.
	 */
	private Map<String, IBPMObject> fPropertiesMap;
    private String fName;
    /**
     * Plural name returned by getNames; when built from XML it takes the name handed in by the
     * caller of fromXMLString.
     */
    private String fNames;
    /**
     * When set, toXML treats every property as read-only, and parsing marks every child as
     * read-only.
     */
    private boolean fReadOnly;
  
    public BPMContainer(String name, String names, boolean readOnly)
    {
        fPropertiesMap = new HashMap<String, IBPMObject>();
        fName = name;
        fNames = names;
        fReadOnly = readOnly;
    }
    
    /**
     * Parses a whole XML document; a null string raises XmlParserException.
     */
    public BPMContainer(String xmlString) throws XmlParserException
    {
        fPropertiesMap = new HashMap<String, IBPMObject>();
        fromXMLString(xmlString);
    }
    
    /**
     * Builds a nested container from an element that has already been parsed; fromXMLString,
     * getSetElements and getListElements call it for children typed BPMContainer.
     */
    public BPMContainer(XML.Element element, String name, String type, boolean readOnly) throws XmlParserException
    {
        fPropertiesMap = new HashMap<String, IBPMObject>();
        fromXMLString(element, name, type, readOnly);
    }
    
    @Override
	public IBPMObject get(String propertyName)
    {
        return fPropertiesMap.get(propertyName);
    }

    @Override
	public void add(IBPMObject propertyValue)
    {
        String type = propertyValue.getType();
        String propertyName;
        
        // Collection types are matched case-insensitively, so a type of "hashmap" also keys the
        // object by its plural name.
        if (type.equalsIgnoreCase("Set") || type.equalsIgnoreCase("HashSet") || type.equalsIgnoreCase("Map") || type.equalsIgnoreCase("HashMap") || type.equalsIgnoreCase("Vector") || type.equalsIgnoreCase("List"))
        {
            propertyName = propertyValue.getNames();
        }
        else
        {
            propertyName = propertyValue.getName();
        }
        
        // A property whose key already exists replaces the earlier one.
        fPropertiesMap.put(propertyName, propertyValue);
    }
    
    @Override
	public String getName()
    {
        return fName;
    }
    
    public void setName(String name)
    {
        fName = name;
    }
    
    @Override
	public String getNames()
    {
        return fNames;
    }
    
    public void setNames(String names)
    {
        fNames = names;
    }
    
    @Override
	public boolean isReadOnly()
    {
        return fReadOnly;
    }
    
    @Override
	public Set<String> getPropertyNames()
    {
        // Returns the map's key view, so later adds show up in it.
        return fPropertiesMap.keySet();
    }
   
    @Override
	public boolean contains(String propertyName)
    {
        return fPropertiesMap.containsKey(propertyName);
    }

    @Override
	public int getSize()
    {
        return fPropertiesMap.size();
    }
    
    @Override
	public String getId()
    {
        // Returns an empty string when there is no "Id" property; a property whose value is null
        // gives the text "null" through String.valueOf.
        String id = "";
        if (fPropertiesMap.containsKey("Id"))
        {
        	IBPMObject bpmObject = fPropertiesMap.get("Id");
            id = String.valueOf(bpmObject.getValue());
        }
        return id;
    }
    
    /**
     * Writes this container's properties as children of rootElement; parentReadOnly tells whether
     * an outer level is already read-only.
     */
    private void toXML(Document doc, Element rootElement, boolean parentReadOnly)
    {
        Element element = null;
        
        rootElement.setAttribute("Type", "BPMContainer");
    
        // The attribute is written only at the outermost read-only level, because the parser
        // passes it down to inner levels.
        if (fReadOnly && parentReadOnly == false)
        {
            rootElement.setAttribute("ReadOnly", "true");
        }

        if (fPropertiesMap.isEmpty() == false)
        {
            Set <String>keySet = fPropertiesMap.keySet();
            Iterator<String> iter = keySet.iterator();

            while (iter.hasNext() == true)
            {
                String name = iter.next();
                IBPMObject bpmObject = fPropertiesMap.get(name); 
                Object value = bpmObject.getValue();
                      
                // Collection values, and null values whose declared type is a collection, get an
                // element named by the plural name, and their items are written as children named
                // by the singular name; for example a List with names "Items" and name "Item"
                // becomes an Items element with Item children.
                if ((value instanceof Map) || (value instanceof Set) || (value instanceof java.util.Vector) || (value instanceof List))
                {
                    element = doc.createElement(bpmObject.getNames());
                }
                else
                if ((value == null) && ((bpmObject.getType().equalsIgnoreCase("Set")) || (bpmObject.getType().equalsIgnoreCase("HashSet")) || (bpmObject.getType().equalsIgnoreCase("Map")) || (bpmObject.getType().equalsIgnoreCase("HashMap")) || (bpmObject.getType().equalsIgnoreCase("Vector")) || (bpmObject.getType().equalsIgnoreCase("List"))))
                {
                    element = doc.createElement(bpmObject.getNames());
                }
                else
                {
                    element = doc.createElement(bpmObject.getName());
                }
                
                boolean objectReadOnly = bpmObject.isReadOnly();
                
                // When this level or an outer one is read-only, nested values are forced to
                // read-only without writing the attribute; only a read-only object under a
                // writable parent gets ReadOnly="true".
                if ((parentReadOnly == true) || (fReadOnly == true))
                {
                    objectReadOnly = true;
                } 
                else
                if (objectReadOnly == true)
                {
                    element.setAttribute("ReadOnly", "true");
                }
                
                // A null value gets Null="true" and no content, which fromXMLString reads back as
                // a null value.
                if (value == null)
                {
                    element.setAttribute("Null", "true");
                }
                else
                if (value instanceof Map)
                {
                    Map map = (Map)value;
                    createMapElement(doc, element, bpmObject.getName(), map, objectReadOnly);
                } 
                else
                if (value instanceof Set)
                {                    
                    Set set = (Set)value;
                    createSetElement(doc, element, bpmObject.getName(), set, objectReadOnly);
                }
                else
                if (value instanceof java.util.Vector)
                {                      
                    Vector vector = (Vector)value;
                    createVectorElement(doc, element, bpmObject.getName(), vector, objectReadOnly);
                }
                else
                if (value instanceof List)
                {
                    createListElement(doc, element, bpmObject.getName(), (List)value, objectReadOnly);
                }
                else
                if (value instanceof BPMContainer)
                {
                    BPMContainer container = (BPMContainer)value;
                    // An empty nested container is written as Null="true", so it reads back as a
                    // null value rather than an empty container.
                    if (container.fPropertiesMap.isEmpty())
                    {
                        element.setAttribute("Null", String.valueOf("true"));
                    }
                    else
                    {
                        container.toXML(doc, element, objectReadOnly);
                    }
                }
                else
                {
                    // Scalars are written as text; on reading, the Type attribute decides whether
                    // the text becomes an int, long, boolean or string.
                    element.appendChild(doc.createTextNode(String.valueOf(value)));
                }
                
                // Set last, so it replaces the Type="BPMContainer" that a nested container's toXML
                // wrote on this same element.
                element.setAttribute("Type", bpmObject.getType());  
                rootElement.appendChild(element);   
            }
        }
    }
    
    @Override
	public Element toXML(Document doc, Element rootElement)
    {   
         // Wraps the properties in a new element named fName and returns rootElement, not the new
         // element.
         Element element = doc.createElement(fName);
         toXML(doc, element, false);
         rootElement.appendChild(element);
         
         return rootElement;
    }
    
    @Override
	public String toXMLString()
    {
         Document doc = JAXP.newDocument();
         // The document root is named after fName, and the properties become its children.
         Element rootElement = doc.createElement(fName);
         toXML(doc, rootElement, false);
         doc.appendChild(rootElement);
         
         return JAXP.documentToString(doc);
    }    

    /**
     * Each entry becomes a child named childNodeName whose Name attribute holds the key; keys are
     * cast to String. An empty map only gets Null="true" on the outer element.
     */
    private Element createMapElement(Document doc, Element element, String childNodeName, Map map, boolean readOnly)
    {
        if (map.isEmpty() == false)
        {
            Element mapElement = null;
            Set keySet = map.keySet();
            Iterator iter = keySet.iterator();

            while (iter.hasNext() == true)
            {
                mapElement = doc.createElement(childNodeName);
                String key = (String)iter.next();
                mapElement.setAttribute("Name", key);
                Object mapObject = map.get(key);
                    
                // The readOnly flag is passed on, so the nested container does not write ReadOnly
                // again.
                if (mapObject instanceof BPMContainer)
                {
                    BPMContainer container = (BPMContainer)mapObject;
                    container.toXML(doc, mapElement, readOnly);
                }
                else
                if (mapObject instanceof String)
                {   
                    String stringObject = (String)mapObject;
                    mapElement.appendChild(doc.createTextNode(stringObject));
                }
                else
                {   
                    String stringObject = String.valueOf(mapObject);
                    mapElement.appendChild(doc.createTextNode(stringObject));
                }
                
                element.appendChild(mapElement);
            }
        }
        else
        {
            element.setAttribute("Null", String.valueOf("true"));
        }
        
        return element;
    }
    
    /**
     * Each item gets an Index attribute with its position, which getVectorElements uses to put it
     * back in place; for example [a, null] yields Index="0" with text a and Index="1" with
     * Null="true".
     */
    private Element createVectorElement(Document doc, Element element, String childNodeName, Vector vector, boolean readOnly)
    {
        if (vector.isEmpty() == false)
        {
            Element vectorElement = null;
            
            int vectorSize = vector.size();
            
            for (int i = 0; i < vectorSize; i++)
            {
                Object vectorObject = vector.elementAt(i);
                
                vectorElement = doc.createElement(childNodeName);
               
                vectorElement.setAttribute("Index", String.valueOf(i));
                
                if (vectorObject == null)
                {
                    vectorElement.setAttribute("Null", "true");
                }
                else
                if (vectorObject instanceof BPMContainer)
                {
                    BPMContainer container = (BPMContainer)vectorObject;
                    container.toXML(doc, vectorElement, readOnly);
                }
                else
                if (vectorObject instanceof String)
                {   
                    String stringObject = (String)vectorObject;
                    vectorElement.appendChild(doc.createTextNode(stringObject));
                }
                else    
                {   
                    String stringObject = vectorObject.toString();
                    vectorElement.appendChild(doc.createTextNode(stringObject));
                }
                
                element.appendChild(vectorElement);
            }
        }
        else
        {
            element.setAttribute("Null", String.valueOf("true"));
        }
        
        return element;
    }
    
    /**
     * Same layout as createVectorElement but with no Index attribute, so document order alone sets
     * the order on reading.
     */
    private Element createListElement(Document doc, Element element, String childNodeName, List list, boolean readOnly)
    {
        if (list.isEmpty() == false)
        {
            Element listElement = null;
            
            int listSize = list.size();
            
            for (int i = 0; i < listSize; i++)
            {
                Object vectorObject = list.get(i);
                
                listElement = doc.createElement(childNodeName);
                
                if (vectorObject == null)
                {
                    listElement.setAttribute("Null", "true");
                }
                else
                if (vectorObject instanceof BPMContainer)
                {
                    BPMContainer container = (BPMContainer)vectorObject;
                    container.toXML(doc, listElement, readOnly);
                }
                else
                if (vectorObject instanceof String)
                {   
                    String stringObject = (String)vectorObject;
                    listElement.appendChild(doc.createTextNode(stringObject));
                }
                else
                {   
                   String stringObject = vectorObject.toString();
                   listElement.appendChild(doc.createTextNode(stringObject));
                }
                
                element.appendChild(listElement);
            }
        }
        else
        {
            element.setAttribute("Null", String.valueOf("true"));
        }
        
        return element;
    }
    
    /**
     * Items are written in the set's iteration order, with no key or index; an empty set gets
     * Null="true" on the outer element.
     */
    private Element createSetElement(Document doc, Element element, String childNodeName, Set set, boolean readOnly)
    {
        if (set.isEmpty() == false)
        {
            Element setElement = null;
            Iterator iter = set.iterator();

            while (iter.hasNext() == true)
            {
                setElement = doc.createElement(childNodeName);
                Object object = iter.next();
                    
                if (object instanceof BPMContainer)
                {
                    BPMContainer container = (BPMContainer)object;    
                    container.toXML(doc, setElement, readOnly);
                } 
                else
                if (object instanceof String)
                {
                    String key = (String)object;
                    setElement.appendChild(doc.createTextNode(key));
                }
                else
                {   
                    setElement.appendChild(doc.createTextNode(String.valueOf(object)));
                }

                element.appendChild(setElement);
            }
        }
        else
        {
            element.setAttribute("Null", String.valueOf("true"));
        }
        
        return element;
    }
    
   /**
    * Reads the root's name, Type and ReadOnly and passes them on, so the root name becomes both
    * fName and fNames of this container.
    */
   private void fromXMLString(String xmlString) throws XmlParserException
   {
        String name, type;
        XML xmlDoc;
        XML.Element documentElement;
        boolean readOnly;
        
        if (xmlString == null)
        {
            throw new XmlParserException();
        }

        xmlDoc = XMLGenerator.getXMLFromText(xmlString, null);
            
        documentElement = xmlDoc.getDocumentElement();
        name = documentElement.getName();
        type = documentElement.getAttributeString("Type", null);
        readOnly = documentElement.getAttributeBoolean("ReadOnly", false);
        
        fromXMLString(documentElement, name, type, readOnly);
   }

    /**
     * Sets this container's name, plural name and read-only flag from element, then adds one
     * BPMObject per child element.
     */
    private void fromXMLString(XML.Element element, String parentName, String parentType, boolean parentReadOnly) throws XmlParserException
    {
        String childName, childNames, childTypeAttribute;
        XML.Element[] children;
        boolean childNull;
        boolean childReadOnly = false;
        IBPMObject bpmObject;
        Object childValue;
        
        if (element == null)
        {
            throw new XmlParserException();
        }

        String typeAttribute = element.getAttributeString("Type", null);
        
        // An element typed Set cannot be parsed as a container and raises XmlParserException.
        if (typeAttribute.equals("Set"))
        {
            throw new XmlParserException();
        }
 
       // Once an outer level is read-only, the element's own ReadOnly attribute is not consulted.
       if (parentReadOnly == false)
       {
            parentReadOnly = element.getAttributeBoolean("ReadOnly", false);
        }

        fReadOnly = parentReadOnly;
        fName = element.getName();
        fNames = parentName;
        
        children = element.getChildren();
       
        for (XML.Element child: children)
        {
            childName = child.getName();
            // childNames keeps the element name used as the map key, while the collection helpers
            // may replace childName with the name of the first item; for example an Items element
            // with Item children gives names "Items" and name "Item".
            childNames = childName;
            childTypeAttribute = child.getAttributeString("Type", null);
           
            if (parentReadOnly == false)
            {
                childReadOnly = child.getAttributeBoolean("ReadOnly", false);
            }
            else
            {
                childReadOnly = parentReadOnly;
            }
           
            childNull = child.getAttributeBoolean("Null", false);
            
            childValue = null;
            
            // A child with Null="true" keeps a null value but still gets a BPMObject that carries
            // its type.
            if (childNull == false)
            {
                // Collection and BPMContainer types are matched case-sensitively, while int,
                // integer, long and boolean are matched case-insensitively; any other type is read
                // as a string.
                if ((childTypeAttribute.equals("Map") == true) || (childTypeAttribute.equals("HashMap") == true)) 
                {
                    Map<String, String> map = new HashMap<String, String>();
                    childName = getMapElements(child, map);
                    childValue = map;
                } 
                else
                if ((childTypeAttribute.equals("Set") == true) || (childTypeAttribute.equals("HashSet") == true)) 
                {
                    Set<Object> set = new HashSet<Object>();
                    childName = getSetElements(child, set, childName);
                    childValue = set;
                } 
                else
                if (childTypeAttribute.equals("Vector") == true)
                {
                    Vector<String> vector = new Vector<String>();
                    childName = getVectorElements(child, vector);
                    childValue = vector;
                }
                else
                if (childTypeAttribute.equals("List") == true)
                {
                    List<Object> list = new ArrayList<Object>();
                    childName = getListElements(child, list);
                    childValue = list;
                }
                else
                if (childTypeAttribute.equals("BPMContainer"))
                {
                    // The nested container gets childNames as its plural name and inherits the
                    // read-only flag worked out above.
                    BPMContainer childContainer = new BPMContainer(child, childNames, childTypeAttribute, childReadOnly);
                    childValue = childContainer;
                }
                else
                if ((childTypeAttribute.compareToIgnoreCase("int") == 0) || (childTypeAttribute.compareToIgnoreCase("integer") == 0))
                {
                    childValue = child.getValueInt();
                }
                else
                if (childTypeAttribute.compareToIgnoreCase("long") == 0)
                {
                    childValue = child.getValueLong();
                }
                else
                if (childTypeAttribute.compareToIgnoreCase("boolean") == 0)
                {
                    childValue = child.getValueBoolean();
                }
                else
                {
                    childValue = child.getValueString();                
                }
            }
            
            // For a collection with no items the helper returns null, so the object's singular
            // name is null.
            bpmObject = new BPMObject(childName, childNames, childTypeAttribute, childReadOnly, childValue);
            
            // Keyed by element name, so a repeated element name replaces the earlier property.
            fPropertiesMap.put(childNames, bpmObject); 
        }
    }

    /**
     * Map values are read back as text, keyed by each item's Name attribute; returns the element
     * name of the first item, or null when there are none.
     */
    private String getMapElements(XML.Element element, Map<String, String> map)
    {
      	String childName = null;
        String name, text;
        boolean first = true;
        XML.Element[] hashMapElements;

        hashMapElements = element.getChildren();

        for (XML.Element hashMapElement: hashMapElements) 
        {
            if (first) 
            {
                childName = hashMapElement.getName();
                first = false;
            }
           
            name = hashMapElement.getAttribute("Name");
           
            text = hashMapElement.getValueString();
            
            map.put(name, text);
        }

        return childName;
    }
        
    /**
     * Items typed BPMContainer become nested containers named elementName, and other items are
     * added as text; equal text items collapse into one entry of the HashSet.
     */
    private String getSetElements(XML.Element element, Set<Object> set, String elementName) throws XmlParserException
    {
    	String childName = null;
    	String childType;
        String text;
        boolean childReadOnly;
        boolean first = true;
        XML.Element[] hashSetElements;

        hashSetElements = element.getChildren();

        for (XML.Element hashSetElement: hashSetElements) 
        {
           if (first) 
           {
                childName = hashSetElement.getName();
                first = false;
            }
            
            childType = hashSetElement.getAttributeString("Type", null);
            childReadOnly = hashSetElement.getAttributeBoolean("ReadOnly", false);
           
            if ("BPMContainer".equals(childType))
            {
                BPMContainer setElementContainer = new BPMContainer(hashSetElement, elementName, childType, childReadOnly);
                set.add(setElementContainer);
            }
            else
            {
                text = hashSetElement.getValueString();
                set.add(text);
            }
        }
        
        return childName;
    }
    
    /**
     * The vector is first sized to the number of items; each item goes to its Index attribute, or
     * to its position when Index is empty, so an Index outside that size makes setElementAt throw.
     */
    private String getVectorElements(XML.Element element, Vector<String> vector)
    {
        String childName = null;
        String indexAttr, nullAttr, text;
        boolean first = true;
        XML.Element[] vectorElements;
        XML.Element vectorElement;
        
        vectorElements = element.getChildren();
        
        int length = vectorElements.length;
        
        vector.setSize(length);
        
        for (int i = 0; i < length; i++)
        {
            vectorElement = vectorElements[i];
            
            if (first)
            {
                childName = vectorElement.getName();
                first = false;
            }
           
            indexAttr = vectorElement.getAttribute("Index");
            text = null;
          
            nullAttr = vectorElement.getAttribute("Null");
           
            // Text is read unless Null is "true" in any case; otherwise the slot stays null.
            if ((nullAttr.length() == 0) || ((nullAttr.length() > 0) && (nullAttr.equalsIgnoreCase("true") == false)))
            {
                text = vectorElement.getValueString();
            }
           
            if (indexAttr.length() == 0)
            {
                vector.setElementAt(text, i);
            }
            else
            {
                vector.setElementAt(text, Integer.parseInt(indexAttr));
            }
        }
        
        return childName;
    }
    
    /**
     * Like getSetElements, but it keeps document order and duplicates, and nested containers get
     * the first item's name as their plural name.
     */
    private String getListElements(XML.Element element, List<Object> list) throws XmlParserException
    {
    	String childName = null;
    	String childType;
        String text;
        boolean childReadOnly;
        boolean first = true;
        XML.Element[] hashListElements;

        hashListElements = element.getChildren();

        for (XML.Element hashListElement: hashListElements)
        {
            if (first) 
            {
                childName = hashListElement.getName();
                first = false;
            }
            
            childType = hashListElement.getAttributeString("Type", null);
            childReadOnly = hashListElement.getAttributeBoolean("ReadOnly", false);
            
            if ("BPMContainer".equals(childType))
            {
                BPMContainer listElementContainer = new BPMContainer(hashListElement, childName, childType, childReadOnly);
                list.add(listElementContainer);
            }
            else
            {
                text = hashListElement.getValueString();
                list.add(text);
            }
        }
        
        return childName;
    }

  
}
