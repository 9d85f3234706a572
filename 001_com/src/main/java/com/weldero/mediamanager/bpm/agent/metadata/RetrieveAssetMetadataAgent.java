package com.weldero.mediamanager.bpm.agent.metadata;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @see BaseMediaManagerAgent
 * 
 *      Agent sample to retrieve Metadata associated with the supplied Asset Id 
 */
public class RetrieveAssetMetadataAgent extends BaseMediaManagerAgent {

      /*
       * This is the BPM action that will be executed by the BPM engine when the
       * user starts a BPM activity that uses this agent.
       */
      private RetrieveAssetMetadataAction _retriveAssetMetadataAction;

      private static final Log log = LogFactory.getLog(RetrieveAssetMetadataAgent.class);

      /**
       * Factory method for returning the BPM action that will be executed.
       *
       * @return The BPM action that will be executed.
       */
      protected BPMAction getAction() {
            // The action is built on the first call and kept in this field; every later call on
            // the same agent returns that one instance.
            if (_retriveAssetMetadataAction == null) {
                  _retriveAssetMetadataAction = new RetrieveAssetMetadataAction();

            }

            return _retriveAssetMetadataAction;
      }

}
