/*
 * Maps an export job context to attributes on top of the asset id list. The export request, export
 * list, delivery template and export result are each stored as an XML string from a shared
 * JAXB-based serializer. The job id, transfer scheme name and transfer scheme file pointer are
 * stored as plain strings. serialize reads the same seven keys back, after the parent has restored
 * the common fields and asset ids. Each key must be read back as the type marshall wrote, or
 * getAttribute's cast fails.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.bpm.context.ExportJobProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.export.ExportList;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.ExportResult;
import com.eldanex.export.templates.DeliveryTemplate;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportJobProcessContextMarshaller extends AssetProcessContextMarshaller<ExportJobProcessContext> {
	
	/**
	 * All keys share the "MediaManager." prefix, so ProcessDataMapReader groups them under the
	 * single data object "MediaManager".
	 */
	public static String EXPORT_JOB_REQUEST = "MediaManager"+".exportRequest";
	public static String EXPORT_LIST = "MediaManager"+".exportList";
	public static String DELIVERY_TEMPLATE = "MediaManager"+".deliveryTemplate";
	public static String EXPORT_RESULT = "MediaManager"+".exportResult";
	public static String EXPORT_JOBID = "MediaManager"+".exportJobId";
	public static String EXPORT_DIRECTORY_ID = "MediaManager"+".ExportDirectoryId";
	public static String EXPORT_TRANSFER_SCHEME = "MediaManager"+".transferSchemeName";
	public static String EXPORT_TRANSFER_SCHEME_FILE_POINTER = "MediaManager"+".transferSchemeFilePointer";
	
	private static BeanXMLSerializer serializer = new JAXBSerializer();
	private static final Log log =  LogFactory.getLog(ExportJobProcessContextMarshaller.class);

	@Override
	public HashMap<String, Object> marshall(ExportJobProcessContext context) {
		// The parent runs first, so the common fields and asset id list are already in the map
		// before the export fields are added.
		HashMap<String, Object>  attributes = super.marshall(context);

		// The four bean fields are stored as XML text rather than as objects.
		String exportRequest = serializer.serializeBean(context.getExportRequest());
		attributes.put(EXPORT_JOB_REQUEST, exportRequest);
	
		String exportList = serializer.serializeBean(context.getExportList());
		attributes.put(EXPORT_LIST, exportList);
		
		String deliveryTemplate = serializer.serializeBean(context.getDeliveryTemplate());
		attributes.put(DELIVERY_TEMPLATE, deliveryTemplate);
		
		String exportResult = serializer.serializeBean(context.getExportResult());
		attributes.put(EXPORT_RESULT, exportResult);
		
		String exportJobId = context.getExportJobId();
		attributes.put(EXPORT_JOBID, exportJobId);
		
		String exportTransferScheme = context.getExportTransferSchemeName();
		attributes.put(EXPORT_TRANSFER_SCHEME, exportTransferScheme);
		
		String exportFileList = context.getExportTransferSchemeFilePointer();
		attributes.put(EXPORT_TRANSFER_SCHEME_FILE_POINTER, exportFileList);
		
		return attributes;
	}

	@Override
	public void serialize(ExportJobProcessContext context) {
		// The parent hook runs first and restores the asset ids before the export fields are read.
		super.serialize(context);
		
		String exportRequestXml = getAttribute(EXPORT_JOB_REQUEST);
		// Each XML string is parsed with the class it was written from; the cast relies on the
		// serializer returning that class.
		ExportRequest exportRequest = (ExportRequest) serializer.deserializeBean(exportRequestXml, ExportRequest.class);
		context.setExportRequest(exportRequest);
		
		String exportListXml = getAttribute(EXPORT_LIST);
		ExportList exportList = (ExportList) serializer.deserializeBean(exportListXml, ExportList.class);
		context.setExportList(exportList);
		
		String deliveryTemplateXml = getAttribute(DELIVERY_TEMPLATE);
		DeliveryTemplate deliveryTemplate = (DeliveryTemplate) serializer.deserializeBean(deliveryTemplateXml, DeliveryTemplate.class);
		context.setDeliveryTemplate(deliveryTemplate);

		String exportResultXml = getAttribute(EXPORT_RESULT);
		ExportResult exportResult = (ExportResult) serializer.deserializeBean(exportResultXml, ExportResult.class);
		context.setExportResult(exportResult);

		// The plain string fields come back through getAttribute's cast without parsing.
		String exportJobId = getAttribute(EXPORT_JOBID);
		context.setExportJobId(exportJobId);
		
		String exportTransferScheme = getAttribute(EXPORT_TRANSFER_SCHEME);
		context.setExportTransferSchemeName(exportTransferScheme);
			
		String exportFileList = getAttribute(EXPORT_TRANSFER_SCHEME_FILE_POINTER);
		context.setExportTransferSchemeFilePointer(exportFileList);
	}
		

}
