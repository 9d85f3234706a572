/*
 * Static helpers that turn text, bytes or a file into either a raw DOM Document or an XML wrapper,
 * each by opening a reader or stream, handing it to JAXP or an XML constructor, and closing it
 * afterwards whatever the outcome.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.StringReader;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.w3c.dom.Document;

public final class XMLGenerator {
    /***
     * Purpose: Hide default constructor.
     *  This is a Utility class used only as a library of
     *  static methods so there is no need to instantiate.
     */

    private XMLGenerator() {
    }


    public static Document getDocumentFromText(String text, Log log) throws XmlParserException {
        StringReader reader = null;
        try {
            reader = new StringReader(text);
            return JAXP.parseDocument(reader);
        }
        finally {
            // closeQuietly ignores a null argument and swallows close errors, so a parse exception
            // is what reaches the caller.
            IOUtils.closeQuietly(reader);
        }
    }

    public static Document getDocumentFromFile(File file, Log log) throws XmlParserException, FileNotFoundException {
        FileInputStream fis = null;
        try {
            // A missing or unreadable file throws FileNotFoundException here, before any parsing
            // starts.
            fis = new FileInputStream(file);
            return JAXP.parseDocument(fis);
        }
        finally {
            IOUtils.closeQuietly(fis);
        }
    }


    public static XML getXMLFromBytes(byte[] bytes, Log log) throws XmlParserException {
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            // Parsing finishes inside the constructor, so closing the stream afterwards leaves the
            // returned object intact.
            return new XML(bais);
        }
        finally {
            IOUtils.closeQuietly(bais);
        }
    }


    public static XML getXMLFromText(String text, Log log) throws XmlParserException {
        StringReader reader = null;
        try {
            reader = new StringReader(text);
            return new XML(reader);
        }
        finally {
            IOUtils.closeQuietly(reader);
        }
    }


    public static XML getXMLFromFile(File file, Log log) throws XmlParserException, FileNotFoundException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return new XML(fis);
        }
        finally {
            IOUtils.closeQuietly(fis);
        }
    }


}
