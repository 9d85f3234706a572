/*
 * Stores an export job's request, export list, delivery template and result as XML strings in the
 * workflow variable map, and rebuilds them from it. It builds on the asset ID and status handling
 * of the parent marshallers. marshall takes the parent's map and adds one XML string per object
 * under its own key. serialize is reached through the base serialize(HashMap), which stores the
 * map that getAttribute reads, so the four keys must match in both directions.
 */
package com.weldero.mediamanager.bpm.server.context;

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

/**
 * Represents export job process context marshaller.
 */
public class ExportJobProcessContextMarshaller extends AssetProcessContextMarshaller<ExportJobProcessContext> {

    public static String EXPORT_JOB_REQUEST = "MediaManager.exportRequest";

    public static String EXPORT_LIST = "MediaManager.exportList";

    public static String DELIVERY_TEMPLATE = "MediaManager.deliveryTemplate";

    public static String EXPORT_RESULT = "MediaManager.exportResult";

    /**
     * One JAXB-backed serializer held by this class turns each bean into XML in marshall and back
     * into its class in serialize.
     */
    private static BeanXMLSerializer serializer = new JAXBSerializer();

    private static final Log log = LogFactory.getLog(ExportJobProcessContextMarshaller.class);

    /**
     * Convert an <code>ExportJobProcessContext</code> to a collection of key-value pairs.
     * 
     * @param context ExportJobProcessContext instance to convert
     */
    @Override
    public HashMap<String, Object> marshall(ExportJobProcessContext context) {
        // The parent map already holds a copy of the old process data, and the puts below come
        // after it, so the current context values replace any XML left under the same keys from an
        // earlier round trip.
        HashMap<String, Object> attributes = super.marshall(context);
        String exportRequest = serializer.serializeBean(context.getExportRequest());
        attributes.put(EXPORT_JOB_REQUEST, exportRequest);

        String exportList = serializer.serializeBean(context.getExportList());
        attributes.put(EXPORT_LIST, exportList);

        String deliveryTemplate = serializer.serializeBean(context.getDeliveryTemplate());
        attributes.put(DELIVERY_TEMPLATE, deliveryTemplate);

        String exportResult = serializer.serializeBean(context.getExportResult());
        attributes.put(EXPORT_RESULT, exportResult);

        return attributes;
    }

    /**
     * Fill class members based upon the passed key-value pairs.
     * 
     * @param context Base process instance context
     */
    @Override
    public void serialize(ExportJobProcessContext context) {
        super.serialize(context);
        // super.serialize has already set the asset IDs; each value below is read back as the
        // String that marshall stored and deserialized into the class it came from, with a cast to
        // that type.
        String exportRequestXml = (String) getAttribute(EXPORT_JOB_REQUEST);
        ExportRequest exportRequest = (ExportRequest) serializer.deserializeBean(exportRequestXml, ExportRequest.class);
        context.setExportRequest(exportRequest);

        String exportListXml = (String) getAttribute(EXPORT_LIST);
        ExportList exportList = (ExportList) serializer.deserializeBean(exportListXml, ExportList.class);
        context.setExportList(exportList);

        String deliveryTemplateXml = (String) getAttribute(DELIVERY_TEMPLATE);
        DeliveryTemplate deliveryTemplate = (DeliveryTemplate) serializer.deserializeBean(deliveryTemplateXml,
                DeliveryTemplate.class);
        context.setDeliveryTemplate(deliveryTemplate);

        String exportResultXml = (String) getAttribute(EXPORT_RESULT);
        ExportResult exportResult = (ExportResult) serializer.deserializeBean(exportResultXml, ExportResult.class);
        context.setExportResult(exportResult);
    }

}
