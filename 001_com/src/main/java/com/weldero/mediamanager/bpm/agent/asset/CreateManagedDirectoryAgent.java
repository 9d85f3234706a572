/*
 * Workflow agent that creates its CreateManagedDirectoryAction on the first getAction call and
 * returns that same instance afterwards, holding it in a package-private field.
 */
package com.weldero.mediamanager.bpm.agent.asset;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class CreateManagedDirectoryAgent  extends BaseMediaManagerAgent
{
	CreateManagedDirectoryAction action = null;
	
    @Override
    protected BPMAction getAction()
    {
        if ( action == null )
        	action = new CreateManagedDirectoryAction();
        return action;
    }
}
