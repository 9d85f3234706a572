/*
 * Converts element names from camelCase to snake_case for MOXy and leaves root element, type and
 * attribute names unchanged. Each converted name is stored in a static map shared by all
 * instances, so later lookups of the same name skip the conversion.
 */
package com.weldero.mediamanager.restapi.util;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.persistence.oxm.XMLNameTransformer;

/**
 * Simple name transformer used by MOXy to convert from the Java-Style
 * "camelCase" naming convention to the "snake_case" naming
 * convention used by the OTMM REST API.
 *
 */
public class NameGenerator implements XMLNameTransformer {

    private static final Log log = LogFactory.getLog(NameGenerator.class);
    private static HashMap<String, String> nameMap = new HashMap<String, String>();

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
        // A cached entry is returned directly; only names seen for the first time are converted.
        String transName = nameMap.get(name);
        if (transName == null) {
            log.debug("Transforming element name {" + name + "} to snake case");
            StringBuilder strBldr = new StringBuilder();
            boolean previousCharUpperCase = false;
            char[] nameArray = name.toCharArray();
            for (int i = 0; i < nameArray.length; i++) {
                if (Character.isUpperCase(nameArray[i])) {
                    if (previousCharUpperCase) {
                        strBldr.append(Character.toLowerCase(nameArray[i]));
                    } else {
                        // No underscore is added before the first character, so "Name" becomes
                        // "name", not "_name".
                        if (strBldr.length() > 0) {
                            strBldr.append('_');
                        }
                        strBldr.append(Character.toLowerCase(nameArray[i]));
                    }
                    previousCharUpperCase = true;
                } else {
                    // end of an upper case run: the last upper case letter starts the next word
                    if (previousCharUpperCase && strBldr.length() > 1 &&
                            '_' != strBldr.charAt(strBldr.length() - 2)) {
                        char p = strBldr.charAt(strBldr.length() - 1);
                        strBldr.setCharAt(strBldr.length() - 1, '_');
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
