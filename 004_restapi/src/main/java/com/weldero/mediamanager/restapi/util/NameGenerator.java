/*
 * Converts element names from camel case to lower-case snake case for MOXy, through the
 * XMLNameTransformer interface. Root element, type and attribute names are returned unchanged.
 * Each converted element name is stored in a static concurrent map shared by every instance, so
 * repeat names skip the conversion loop.
 */
package com.weldero.mediamanager.restapi.util;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.persistence.oxm.XMLNameTransformer;

/**
 * This class converts camel case element names 
 * to snakecase form in the resultant JSON
 *
 */
public class NameGenerator implements XMLNameTransformer {

	private static final Log log = LogFactory.getLog(NameGenerator.class);

	/**
	 * The cache is unbounded. Two threads converting the same name at once both compute it and
	 * store the same value.
	 */
	private static ConcurrentHashMap<String, String> nameMap = new ConcurrentHashMap<String, String>();

	@Override
	public String transformRootElementName(String name) {
		return name;
	}

	@Override
	public String transformTypeName(String name) {
		return name;
	}

	@Override
	public String transformElementName(String name) {
		
		// A null name would make toCharArray throw, since a null key fails the map lookup first
		// anyway.
		String transName = nameMap.get(name);
		if (transName == null){
			
			//underscorize the name - convert from mixed case to underscore separated lower case
			log.debug("Transforming element name {" + name + "} to snake case");
	
			StringBuilder strBldr = new StringBuilder();
			boolean previousCharUpperCase = false;
			char[] nameArray = name.toCharArray();
			for (int i = 0; i < nameArray.length; i++){
				if (Character.isUpperCase(nameArray[i])){
					// An underscore goes before an uppercase letter that starts a new word, but
					// never at the start. For example, "assetId" becomes "asset_" and then
					// "asset_i".
					if (!previousCharUpperCase && strBldr.length() > 0){
						strBldr.append('_');
					}
					strBldr.append(Character.toLowerCase(nameArray[i]));
					previousCharUpperCase = true;
				}
				else{
					// A lowercase letter that follows a run of capitals moves the underscore so
					// that it precedes that run's last capital. For example, "URLValue" builds
					// "urlv", and at 'a' this becomes "url_v", giving "url_value". The check on
					// the second-to-last character skips the move when an underscore is already
					// there, as in "asset_id".
					if (previousCharUpperCase && strBldr.length() > 1 && '_' != strBldr.charAt(strBldr.length()-2)){
						char p = strBldr.charAt(strBldr.length()-1);
						strBldr.setCharAt(strBldr.length()-1, '_');
						strBldr.append(p);
					}
					previousCharUpperCase = false;
					strBldr.append(nameArray[i]);
				}
			}
			transName = strBldr.toString();
			nameMap.put(name, transName);
		}
		
		
		return transName;
	}

	@Override
	public String transformAttributeName(String name) {
		return name;
	}

}
