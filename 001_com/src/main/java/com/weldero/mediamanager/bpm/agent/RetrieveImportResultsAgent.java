/*
 * Agent that creates a RetrieveImportResultsAction on the first getAction call and returns the
 * same instance afterwards.
 */
package com.weldero.mediamanager.bpm.agent;

public class RetrieveImportResultsAgent extends BaseMediaManagerAgent 
{

	RetrieveImportResultsAction resultsAction = null;

	@Override
	protected BPMAction getAction() 
	{
		if ( resultsAction == null )
			resultsAction = new RetrieveImportResultsAction();
		
		return resultsAction;
	}
}
