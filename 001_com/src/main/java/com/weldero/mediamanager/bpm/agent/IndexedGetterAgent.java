/*
 * Agent that creates one IndexedGetterAction on the first getAction call and returns that instance
 * on every later call.
 */
package com.weldero.mediamanager.bpm.agent;

public class IndexedGetterAgent extends BaseMediaManagerAgent
{

    IndexedGetterAction _action;

    @Override
    protected BPMAction getAction()
    {
        if (_action == null)
            _action = new IndexedGetterAction();

        return _action;

    }

}
