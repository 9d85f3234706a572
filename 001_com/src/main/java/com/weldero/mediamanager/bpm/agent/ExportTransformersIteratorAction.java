/*
 * Iterates over the asset export elements of a serialized ExportList whose transformer id starts
 * with a configured prefix. getVectorToIterate supplies the matching elements to the inherited
 * iterator logic. saveCurrentValue publishes the current element's asset id and transformer
 * arguments to process data and clears the transcode status variable. Each element therefore
 * starts its transcode step with a fresh status.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.export.AssetExportElement;
import com.eldanex.export.ExportElement;
import com.eldanex.export.ExportList;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.context.ExportJobProcessContextMarshaller;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportTransformersIteratorAction extends BaseIteratorAction {

	public static final String ASSET_IDS = "AssetIds";
	public static final String TRANFORMER_ARGUMENTS = "TransformerArguments";
	public static final String TRANSFORMER_ID = "TransformerId";
	public static final String EXPORT_LIST = "ExportList";
	public static final String TRANSCODE_JOB_STATUS = "TranscodeJobStatus";

	private static final Log log = LogFactory.getLog(ExportTransformersIteratorAction.class);

	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The variable that will contain the current assetId.", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(TRANFORMER_ARGUMENTS, "The variable that will store the current transformer arguments.", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(TRANSFORMER_ID, "The id of the transform that should be iterated across.", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(EXPORT_LIST, "The Export List to get the transformers from.", String.class.getName(), true, createProcessDataVariableProperty(ExportJobProcessContextMarshaller.EXPORT_LIST)));
		propertyInfoSet.add(new PropertyInfo(TRANSCODE_JOB_STATUS, "Where to store the transcode status results in the process data. ", String.class.getName(), true, null));
	}

	@Override
	protected void saveCurrentValue(Map<String, Object> processDataMap, IteratorResults results) {
		String assetId = null;
		Vector<String> argumentVector = new Vector<String>();
		if (results != null) {
			AssetExportElement element = (AssetExportElement) results.getCurrentValue();
			if (element != null && element.getAssetId() != null) {
				assetId = element.getAssetId().getTeamsId();
				// The transformer's argument List is copied entry by entry into a new Vector
				// before it is stored.
				List<String> argumentList = element.getExportTransformer().getArguments();
				for (String string : argumentList) {
					argumentVector.add(string);
				}
				if (log.isDebugEnabled()) {
					log.debug("Saving arguments for transformer:" + assetId + " - " + argumentVector);
				}
			}
		}
		this.setProcessDataValue(ASSET_IDS, assetId, processDataMap);
		this.setProcessDataValue(TRANFORMER_ARGUMENTS, argumentVector, processDataMap);
		// The status variable is reset to an empty string for every element, including when no
		// element is current.
		this.setProcessDataValue(TRANSCODE_JOB_STATUS, "", processDataMap);
	}

	@Override
	protected Object getVectorToIterate(Map<String, Object> processDataMap) throws EldanexBpmException {
		// The ExportList is deserialized from the process data variable named by the ExportList
		// property.
		ExportList exportList = this.getSeralizedProcessDataValue(EXPORT_LIST, processDataMap, ExportList.class);
		List<ExportElement> exportElements = exportList.getElementList();
		String transformerId = (String) this.getProcessDataValue(TRANSFORMER_ID, processDataMap);
		Vector<AssetExportElement> exportVector = new Vector<AssetExportElement>();
		for (ExportElement exportElement : exportElements) {
			if (exportElement instanceof AssetExportElement) {
				AssetExportElement assetExportElement = (AssetExportElement) exportElement;
				// Only asset elements that carry a transformer are considered; other element kinds
				// are skipped.
				if (assetExportElement.getExportTransformer() != null) {
					String transformerFromElement = assetExportElement.getExportTransformer().getTransformerId().getTeamsId();
					// Matching is by prefix, so a TransformerId of "RESIZE" selects transformers
					// "RESIZE" and "RESIZE_2" alike.
					if (transformerFromElement != null && transformerFromElement.startsWith(transformerId)) {
						exportVector.add(assetExportElement);
					}
				}
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("Found " + exportVector.size() + " ExportElements containing tranformer instances starting with the id :" + transformerId);
		}
		return exportVector;
	}

}
