package com.weldero.mediamanager.bpm.agent.link;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * @see BaseMediaManagerAgent
 * 
 *      Agent sample to Create Link between the destination and a set of source
 *      assets [Add Relationship]
 */
public class CreateAssetLinkAgent extends BaseMediaManagerAgent {

      /*
       * This is the BPM action that will be executed by the BPM engine when the
       * user starts a BPM activity that uses this agent.
       */
      private CreateAssetLinkAction _createLinkAction;

      /**
       * Factory method for returning the BPM action that will be executed.
       *
       * @return The BPM action that will be executed.
       */
      protected BPMAction getAction() {
            // The action is created on the first call, and this agent returns that same instance
            // on every later call.
            if (_createLinkAction == null) {
                  _createLinkAction = new CreateAssetLinkAction();
            }

            return _createLinkAction;
      }

}
