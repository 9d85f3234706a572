package com.weldero.mediamanager.bpm.plugin.helper;

import com.weldero.ecm.transactionalcontentprocessing.TcpObject;
import com.weldero.ecm.transactionalcontentprocessing.TcpObjectType;

import java.util.List;

/**
 * Helper class for managing TCP Objects. This class has methods to create the TCP XML and populate the values in the TCP Objects.
 *
 */

public class TcpObjectHelper {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static TcpObjectHelper tcpObjHelper = null;
	
	public static TcpObjectHelper getInstance() {
		if (null == tcpObjHelper) {		
			tcpObjHelper = new TcpObjectHelper();
		}
		return tcpObjHelper;
	}
	/**
	 * This method creates a TcpObject with the given name, type and values and adds it to the root object.
	 * @param root the TcpObject the new object is added to
	 * @param name the name for the new TcpObject
	 * @param type the object types to be defined for the new TcpObject
	 * @param value
	 */
	public void addTcpObject(TcpObject root, String name, String type, Object value){
		TcpObject obj = createTcpObject(name, type, value);
		// The new object reaches root only if getObjectValues returns root's own list rather than
		// a copy.
		List<TcpObject> objValue = root.getObjectValues();	
		objValue.add(obj);
	}
	
	/**
	 * This method returns the TcpObject which is created with the given name, type and values.
	 * @param name the name for the new TcpObject
	 * @param type the object types to be defined for the new TcpObject
	 * @param value
	 */
	public TcpObject createTcpObject(String name, String type, Object value){
		TcpObject obj = new TcpObject();
		obj.setName(name);
	
		// The type is matched against TcpObjectType's toString text, ignoring case. A null type
		// throws NullPointerException. An unknown type matches no branch, so the object keeps its
		// name but gets no type and no value.
		if (type.equalsIgnoreCase(TcpObjectType.INTEGER.toString())){
			obj.setType(TcpObjectType.INTEGER);	
			List<Integer> objIntValue = obj.getIntValues();
			// The value must be an Integer, otherwise the cast throws ClassCastException. A null
			// value is added as a null element.
			objIntValue.add((Integer) value);		
		}
	
		else if (type.equalsIgnoreCase(TcpObjectType.STRING.toString())){
			obj.setType(TcpObjectType.STRING);
			List<String> objStrValue = obj.getStringValues();
			// STRING takes either one String or a List, whose elements are added without checking
			// that they are strings.
			if (value instanceof List<?>){
				objStrValue.addAll((List<String>)value);
			} else {
				objStrValue.add((String) value);
			}
		}
	
		else if (type.equalsIgnoreCase(TcpObjectType.LONG.toString())){
			obj.setType(TcpObjectType.LONG);
			List<Long> objLongValue = obj.getLongValues();
			objLongValue.add((Long) value);
		}
	
		else if (type.equalsIgnoreCase(TcpObjectType.BOOLEAN.toString())){
			obj.setType(TcpObjectType.BOOLEAN);
			List<Boolean> objBooleanValue = obj.getBooleanValues();
			objBooleanValue.add((Boolean) value);
		}
	
		else if (type.equalsIgnoreCase(TcpObjectType.OBJECT.toString())){
			obj.setType(TcpObjectType.OBJECT);
			List<TcpObject> objBooleanValue = obj.getObjectValues();
			// OBJECT takes only a List of TcpObject, whose contents become the child objects.
			objBooleanValue.addAll((List<TcpObject>)value);
		}
	
		return obj;
	}
		
}
