/*
 * Agent that lazily creates an IteratorAction, held through its BaseIteratorAction type, and
 * reuses that instance on later getAction calls.
 */
package com.weldero.mediamanager.bpm.agent;

public class IteratorAgent extends BaseMediaManagerAgent
{
    BaseIteratorAction _action;

    @Override
    protected BPMAction getAction()
    {
        if (_action == null)
            _action = new IteratorAction();

        return _action;

    }

}
