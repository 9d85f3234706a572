/*
 * Carries an import job and its asset import result through the workflow variable map as two XML
 * strings, on top of the asset IDs and status fields the parent marshallers handle. marshall
 * writes both strings after the parent's entries. serialize is called from the base
 * serialize(HashMap) after that method has stored the map, and it reads the same two keys back and
 * deserializes each into its class.
 */
package com.weldero.mediamanager.bpm.server.context;

import com.eldanex.asset.imprt.AssetImportResult;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.bpm.context.ImportJobProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportJobProcessContextMarshaller extends AssetProcessContextMarshaller<ImportJobProcessContext> {

    public static String IMPORT_JOB_VARIABLE = "MediaManager.importJob";
    public static String ASSET_IMPORT_RESULT = "MediaManager.assetImportResult";
    
    private static BeanXMLSerializer serializer = new JAXBSerializer();
    private static final Log log = LogFactory.getLog(ImportJobProcessContextMarshaller.class);

    /**
     * Convert an <code>ImportJobProcessContext</code> to a collection of key-value pairs.
     * 
     * @param context ImportJobProcessContext instance to convert
     */
    @Override
    public HashMap<String, Object> marshall(ImportJobProcessContext context) {
        HashMap<String, Object> attributes = super.marshall(context);
        // Written after super.marshall, which first copied the old process data, so these fresh
        // XML values replace any left under the same keys.
        String importJobXml = serializer.serializeBean(context.getImportJob());
        attributes.put(IMPORT_JOB_VARIABLE, importJobXml);
        String assetImportResult = serializer.serializeBean(context.getAssetImportResult());
        attributes.put(ASSET_IMPORT_RESULT, assetImportResult);
        return attributes;
    }

    /**
     * Fill class members based upon the passed key-value pairs.
     * 
     * @param context Base process instance context
     */
    @Override
    public void serialize(ImportJobProcessContext context) {
        super.serialize(context);
        // getAttribute reads the map that the base serialize(HashMap) stored, so this method
        // depends on being called from there; each String is turned back into the type marshall
        // wrote.
        String importJobXml = (String) getAttribute(IMPORT_JOB_VARIABLE);
        ImportJob importJob = (ImportJob) serializer.deserializeBean(importJobXml, ImportJob.class);
        context.setImportJob(importJob);
        String assetImportResultXml = (String) getAttribute(ASSET_IMPORT_RESULT);
        AssetImportResult assetImportResult = (AssetImportResult) serializer.deserializeBean(assetImportResultXml, AssetImportResult.class);
        context.setAssetImportResult(assetImportResult);
    }
}
