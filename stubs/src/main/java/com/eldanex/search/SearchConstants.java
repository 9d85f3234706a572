/*
 * Stand-in for the media-management server's search constants: the ids of the search plug-ins,
 * the ids of the relational operators that search conditions use, and how much of a saved search
 * a retrieval loads. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

public class SearchConstants {

	public static final TeamsIdentifier SOLR_SEARCH_PLUGIN_ID = new TeamsIdentifier("ELDANEX.SEARCH.PLUGIN.SOLR");
	public static final TeamsIdentifier DATABASE_SEARCH_PLUGIN_ID = new TeamsIdentifier("ELDANEX.SEARCH.PLUGIN.DATABASE");
	public static final TeamsIdentifier LEGACY_SEARCH_PLUGIN_ID = new TeamsIdentifier("ELDANEX.SEARCH.PLUGIN.LEGACY");
	public static final TeamsIdentifier CHECKED_OUT_SEARCH_PLUGIN_ID = new TeamsIdentifier("ELDANEX.SEARCH.PLUGIN.CHECKED_OUT");
	public static final TeamsIdentifier SUBSCRIBED_SEARCH_PLUGIN_ID = new TeamsIdentifier("ELDANEX.SEARCH.PLUGIN.SUBSCRIBED");

	public static final TeamsIdentifier OPERATOR_ID__CHAR_BEGINS_WITH = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.BEGINS WITH");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_DOES_NOT_BEGIN_WITH = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.DOES NOT BEGIN WITH");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_IS = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.IS");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_IS_NOT = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.IS NOT");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_IS_LIKE = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.IS LIKE");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_IS_NOT_LIKE = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.IS NOT LIKE");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_CONTAINS = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.CONTAINS");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_DOES_NOT_CONTAIN = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.DOES NOT CONTAIN");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_IS_EMPTY = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.IS EMPTY");
	public static final TeamsIdentifier OPERATOR_ID__CHAR_IS_NOT_EMPTY = new TeamsIdentifier("ELDANEX.OPERATOR.CHAR.IS NOT EMPTY");

	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS");
	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS_NOT = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS NOT");
	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS_AT_LEAST = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS AT LEAST");
	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS_AT_MOST = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS AT MOST");
	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS_BETWEEN = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS BETWEEN");
	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS_LESS_THAN = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS LESS THAN");
	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS_MORE_THAN = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS MORE THAN");
	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS_EMPTY = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS EMPTY");
	public static final TeamsIdentifier OPERATOR_ID__NUMBER_IS_NOT_EMPTY = new TeamsIdentifier("ELDANEX.OPERATOR.NUMBER.IS NOT EMPTY");

	public static final TeamsIdentifier OPERATOR_ID__DATE_IS = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_AFTER = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS AFTER");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_BEFORE = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS BEFORE");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_BETWEEN = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS BETWEEN");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_ON_OR_AFTER = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS ON OR AFTER");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_ON_OR_BEFORE = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS ON OR BEFORE");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_TODAY = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS TODAY");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_YESTERDAY = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS YESTERDAY");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_IN_LAST_7_DAYS = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS IN LAST 7 DAYS");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_IN_LAST_30_DAYS = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS IN LAST 30 DAYS");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_WITHIN_7_DAYS_OF = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS WITHIN 7 DAYS OF");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_WITHIN_30_DAYS_OF = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS WITHIN 30 DAYS OF");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_EMPTY = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS EMPTY");
	public static final TeamsIdentifier OPERATOR_ID__DATE_IS_NOT_EMPTY = new TeamsIdentifier("ELDANEX.OPERATOR.DATE.IS NOT EMPTY");

	/** How much of a saved search a retrieval loads. */
	public enum SaveSearchRetrievalType {
		BASE, FULL, SORT_CONDITIONS
	}

	private SearchConstants() {
	}
}
