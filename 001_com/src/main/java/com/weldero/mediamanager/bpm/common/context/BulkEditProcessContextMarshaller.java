/*
 * Adds the context's bulk edit job to the base attributes as one XML string, produced by a shared
 * JAXB-based serializer. When a context is restored, that string is parsed back into a job.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.asset.BulkEditJob;
import com.eldanex.bpm.context.BulkEditJobProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkEditProcessContextMarshaller extends BaseProcessContextMarshaller<BulkEditJobProcessContext> {
	
	public static String BULK_EDIT_JOB = "MediaManager"+".bulkEditJob";
	/**
	 * Static, so one serializer is shared by every instance of this marshaller.
	 */
	private static BeanXMLSerializer serializer = new JAXBSerializer();
	private static final Log log =  LogFactory.getLog(BulkEditProcessContextMarshaller.class);

	@Override
	public HashMap<String, Object> marshall(BulkEditJobProcessContext context) {
		HashMap<String, Object>  attributes = super.marshall(context);

		String selectionContext = serializer.serializeBean(context.getBulkEditJob());
		attributes.put(BULK_EDIT_JOB, selectionContext);
		
		return attributes;
	}

	@Override
	public void serialize(BulkEditJobProcessContext context) {
		super.serialize(context);
		
		String selectionContextXML = getAttribute(BULK_EDIT_JOB);
		// Reads the key that marshall wrote; the cast relies on the serializer returning a
		// BulkEditJob for that class.
		BulkEditJob bulkEditJob = (BulkEditJob) serializer.deserializeBean(selectionContextXML, BulkEditJob.class);
		context.setBulkEditJob(bulkEditJob);
		
}
	

}
