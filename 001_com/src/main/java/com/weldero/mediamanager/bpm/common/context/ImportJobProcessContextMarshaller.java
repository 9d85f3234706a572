/*
 * Adds an import job context's fields to the asset id attributes. The import job and asset import
 * result are stored as XML text from a shared JAXB-based serializer, and the transfer scheme is
 * stored as a plain value. serialize reads the same three keys back after the parent has restored
 * the common fields and asset ids.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.asset.imprt.AssetImportResult;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.bpm.context.ImportJobProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportJobProcessContextMarshaller extends AssetProcessContextMarshaller<ImportJobProcessContext> {
	public static String IMPORT_JOB_VARIABLE = "MediaManager"+".importJob";
	public static String ASSET_IMPORT_RESULT = "MediaManager"+".assetImportResult";
	public static String TRANSFER_SCHEME = "MediaManager"+".transferScheme";
	
	private static BeanXMLSerializer serializer = new JAXBSerializer();
	private static final Log log =  LogFactory.getLog(ImportJobProcessContextMarshaller.class);

	@Override
	public HashMap<String, Object> marshall(ImportJobProcessContext context) {
		// The parent runs first, so the import fields are added to a map that already holds the
		// common fields and asset ids.
		HashMap<String, Object>  attributes = super.marshall(context);
		
		ImportJob importJob = context.getImportJob();
		String importJobXml = serializer.serializeBean(importJob);
		
		attributes.put(IMPORT_JOB_VARIABLE, importJobXml);
		
		String assetImportResult = serializer.serializeBean(context.getAssetImportResult());
		attributes.put(ASSET_IMPORT_RESULT, assetImportResult);
		
		// The transfer scheme is stored without conversion. serialize assigns it to a String, so a
		// value of any other type would fail that cast.
		attributes.put(TRANSFER_SCHEME, context.getTransferScheme());
		
		return attributes;
	}

	@Override
	public void serialize(ImportJobProcessContext context) {
		// The parent hook runs first and restores the asset ids before the import fields are read.
		super.serialize(context);
		
		String importJobXml = getAttribute(IMPORT_JOB_VARIABLE);
		// The XML is parsed with the same class it was written from; the cast relies on the
		// serializer returning an ImportJob.
		ImportJob importJob = (ImportJob) serializer.deserializeBean(importJobXml, ImportJob.class);
		context.setImportJob(importJob);
		
		String assetImportResultXml = getAttribute(ASSET_IMPORT_RESULT);
		// Same pattern as the import job, using the asset import result class.
		AssetImportResult assetImportResult = (AssetImportResult) serializer.deserializeBean(assetImportResultXml, AssetImportResult.class);
		context.setAssetImportResult(assetImportResult);
		
		String transferScheme = getAttribute(TRANSFER_SCHEME);
		context.setTransferScheme(transferScheme);
		
		
	}
		

}
