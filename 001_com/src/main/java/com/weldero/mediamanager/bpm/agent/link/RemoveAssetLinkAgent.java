package com.weldero.mediamanager.bpm.agent.link;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * @see BaseMediaManagerAgent
 * 
 *      Agent sample to remove Link between the destination and a set of source
 *      assets [Remove Relationship]
 */

public class RemoveAssetLinkAgent extends BaseMediaManagerAgent {

      /*
       * This is the BPM action that will be executed by the BPM engine when the
       * user starts a BPM activity that uses this agent.
       */
      private RemoveAssetLinkAction _removeLinkAction;

      /**
       * Factory method for returning the BPM action that will be executed.
       *
       * @return The BPM action that will be executed.
       */
      protected BPMAction getAction() {
            // The action is created on the first call, and this agent returns that same instance
            // on every later call.
            if (_removeLinkAction == null) {
                  _removeLinkAction = new RemoveAssetLinkAction();
            }

            return _removeLinkAction;
      }

}
