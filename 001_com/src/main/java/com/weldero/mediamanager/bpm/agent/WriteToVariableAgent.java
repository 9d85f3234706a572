package com.weldero.mediamanager.bpm.agent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Agent that runs WriteToVariableAction.
 */
public class WriteToVariableAgent extends BaseMediaManagerAgent
{
    private WriteToVariableAction copyVariableAction;

    private static final Log log = LogFactory.getLog( WriteToVariableAgent.class );

    /**
     * Overriding implementation of the BaseBPMAgent. Gets and creates the refrence
     * to the action object which it executes.
     *
     * @return The action to be executed along with rest of the scaffoling activiy
     *         implemented by BaseBPMAgent.
     */
    @Override
    protected BPMAction getAction()
    {
        // The action is created on first use and reused for every later call on this agent.
        if ( copyVariableAction == null )
            copyVariableAction = new WriteToVariableAction();
        return copyVariableAction;
    }
}
