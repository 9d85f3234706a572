/*
 * Workflow agent whose action is an UpdateVideoKeyframesAction, created on the first getAction
 * call and returned again on every later call.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class UpdateVideoKeyframesAgent extends BaseMediaManagerAgent {

        BPMAction _action = null;

        @Override
        protected BPMAction getAction() {

            if (_action == null) {
                _action = new UpdateVideoKeyframesAction();
            }
            return _action;
        }
    }
