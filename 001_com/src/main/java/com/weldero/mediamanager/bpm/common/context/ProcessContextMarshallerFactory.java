/*
 * Picks a marshaller for a context class by testing a fixed list of context types in order and
 * returning a new marshaller for the first match. If none matches, it checks the class's direct
 * superclass for the import and export job types, and otherwise throws. Each call returns a new
 * instance, which matters because marshallers keep the map from their last serialize call in a
 * field.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.context.AssetListProcessContext;
import com.eldanex.bpm.context.BaseProcessInstanceContext;
import com.eldanex.bpm.context.BulkEditJobProcessContext;
import com.eldanex.bpm.context.ExportJobProcessContext;
import com.eldanex.bpm.context.ImportJobProcessContext;
import com.eldanex.bpm.context.TranscodeProcessContext;
import com.eldanex.bpm.context.TriggerFieldProcessContext;
import com.eldanex.bpm.context.VideoProcessContext;

public class ProcessContextMarshallerFactory {
	public ProcessContextMarshaller getProcessContextMarshaller(Class<? extends ProcessInstanceContext> clz)
	{
		ProcessContextMarshaller processContextMarshaller = null;
		// isAssignableFrom is true when clz is the listed class or one of its supertypes. The
		// first test that passes wins, so the order of the branches decides the result.
		if (clz.isAssignableFrom(BaseProcessInstanceContext.class)) {
			processContextMarshaller = new BaseProcessContextMarshaller();
		} else if (clz.isAssignableFrom(AssetListProcessContext.class)) {
			processContextMarshaller = new AssetProcessContextMarshaller();
		} else if (clz.isAssignableFrom(ImportJobProcessContext.class)) {
			processContextMarshaller = new ImportJobProcessContextMarshaller();
		} else if (clz.isAssignableFrom(ExportJobProcessContext.class)) {
			processContextMarshaller = new ExportJobProcessContextMarshaller();
		} else if (clz.isAssignableFrom(TriggerFieldProcessContext.class)) {
			processContextMarshaller = new TriggerFieldProcessContextMarshaller();
		} else if (clz.isAssignableFrom(VideoProcessContext.class)) {
			processContextMarshaller = new VideoDataProcessContextMarshaller();
		}
		else if (clz.isAssignableFrom(TranscodeProcessContext.class)) {
			processContextMarshaller = new TranscodeProcessContextMarshaller();
		}
		else if (clz.isAssignableFrom(BulkEditJobProcessContext.class)) {
			processContextMarshaller = new BulkEditProcessContextMarshaller();
		} else {
			// Only the direct superclass is checked, so a class two levels below
			// ImportJobProcessContext or ExportJobProcessContext reaches the exception.
			Class superclass = clz.getSuperclass(); 
			if (superclass == ImportJobProcessContext.class) {
				processContextMarshaller = new ImportJobProcessContextMarshaller();
			} else if (superclass == ExportJobProcessContext.class) {
				processContextMarshaller = new ExportJobProcessContextMarshaller();			
			} else {
			
				throw new RuntimeException("Could not locate a Marshaller for type :"+clz);
			}
		}
		
		return processContextMarshaller;
	}
}
