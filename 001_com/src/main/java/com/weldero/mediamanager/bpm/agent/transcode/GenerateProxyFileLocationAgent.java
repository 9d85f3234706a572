/*
 * Supplies the workflow engine with a GenerateProxyFileLocationAction through getAction.
 */
package com.weldero.mediamanager.bpm.agent.transcode;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * Wrapper class for {@link GenerateProxyFileLocationAction}.
 *
 */
public class GenerateProxyFileLocationAgent extends BaseMediaManagerAgent
{
   BPMAction _action = null;

   @Override
   protected BPMAction getAction()
   {
      // Created on the first call and reused afterwards, so one agent keeps one action instance.
      if(_action  == null)
      {
         _action = new GenerateProxyFileLocationAction();
      }
      return _action;
   }
}
