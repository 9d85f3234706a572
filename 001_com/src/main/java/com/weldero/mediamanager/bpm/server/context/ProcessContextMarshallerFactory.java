/*
 * Picks a marshaller for a context class, so callers can turn a context into workflow variables or
 * back without knowing its concrete type. Each call returns a new instance, and a class that no
 * branch accepts raises a RuntimeException.
 */
package com.weldero.mediamanager.bpm.server.context;

import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.context.AssetListProcessContext;
import com.eldanex.bpm.context.BaseProcessInstanceContext;
import com.eldanex.bpm.context.ExportJobProcessContext;
import com.eldanex.bpm.context.ImportJobProcessContext;
import com.eldanex.bpm.context.TranscodeProcessContext;
import com.eldanex.bpm.context.TriggerFieldProcessContext;
import com.eldanex.bpm.context.VideoProcessContext;

/**
 * Factory to return the ProcessContextMarshaller associated with the ProcessIntanceContext passed
 * to it.
 * 
 */
public class ProcessContextMarshallerFactory {

    public ProcessContextMarshaller getProcessContextMarshaller(
            Class<? extends ProcessInstanceContext> clz) {
        ProcessContextMarshaller processContextMarshaller = null;

        // clz.isAssignableFrom(X) holds when clz is X or a supertype of X, so the first matching
        // branch wins and branch order decides what a supertype gets; for example
        // ProcessInstanceContext.class passes this first test and gets a
        // BaseProcessContextMarshaller.
        if (clz.isAssignableFrom(BaseProcessInstanceContext.class)) {
            processContextMarshaller = new BaseProcessContextMarshaller();
        }
        else if (clz.isAssignableFrom(AssetListProcessContext.class)) {
            processContextMarshaller = new AssetProcessContextMarshaller();
        }
        else if (clz.isAssignableFrom(ImportJobProcessContext.class)) {
            processContextMarshaller = new ImportJobProcessContextMarshaller();
        }
        else if (clz.isAssignableFrom(ExportJobProcessContext.class)) {
            processContextMarshaller = new ExportJobProcessContextMarshaller();
        } else if (clz.isAssignableFrom(TriggerFieldProcessContext.class)) {
            processContextMarshaller = new TriggerFieldProcessContextMarshaller();
        } else if (clz.isAssignableFrom(VideoProcessContext.class)) {
            processContextMarshaller = new VideoDataProcessContextMarshaller();
        }  else if (clz.isAssignableFrom(TranscodeProcessContext.class)) {
            processContextMarshaller = new TranscodeProcessContextMarshaller();
        } else {

            // Reached for subclasses of the listed types. Only a direct subclass of
            // ImportJobProcessContext or ExportJobProcessContext is accepted, so a deeper
            // subclass, or a subclass of any other listed type, throws.
            Class superClass = clz.getSuperclass();
            if (superClass == ImportJobProcessContext.class) {
                processContextMarshaller = new ImportJobProcessContextMarshaller();
            }
            else if (superClass == ExportJobProcessContext.class) {
                processContextMarshaller = new ExportJobProcessContextMarshaller();
            }
            else {
                throw new RuntimeException("Could not locate a Marshaller for type :" + clz);
            }
        }

        return processContextMarshaller;
    }
}
