/*
 * Holds the fixed vocabulary used to check search requests: the two accepted search type names and
 * sets of SearchConstants operator identifiers. The sets are grouped by database or Solr search
 * and by cascading, domained or general fields. Each set is a HashSet built once at class
 * initialisation from an array, so membership checks are hash lookups, and a duplicate entry would
 * collapse to one. The final modifier fixes only each reference; the set contents themselves
 * remain mutable and shared by every caller.
 */
package com.weldero.mediamanager.restapi.searchoperators;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.search.SearchConstants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SearchOperatorConstants {

    /**
     * Each type constant is repeated in VALID_SEARCH_TYPES, so renaming one changes the accepted
     * values.
     */
    public static final String DATABASE_SEARCH_TYPE = "database";
    public static final String TEXT_SEARCH_TYPE = "text";
    
    /**
     * Lists the accepted search type names, "database" and "text". Behind a final field only the
     * array reference is fixed, and its elements can still be reassigned.
     */
    public static final String[] VALID_SEARCH_TYPES = {
        DATABASE_SEARCH_TYPE,
        TEXT_SEARCH_TYPE
    };
    
    /**
     * Sets the character operators allowed on cascading fields for database searches. Besides the
     * two empty checks, it allows prefix and exact matching, while the Solr set below uses
     * contains matching instead.
     */
    public static final Set<TeamsIdentifier> VALID_DATABASE_OPERATORS_WITH_CASCADING_FIELDS = new HashSet<TeamsIdentifier>(
            Arrays.asList(new TeamsIdentifier[]{
                SearchConstants.OPERATOR_ID__CHAR_BEGINS_WITH,
                SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_BEGIN_WITH,
                SearchConstants.OPERATOR_ID__CHAR_IS,
                SearchConstants.OPERATOR_ID__CHAR_IS_EMPTY,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT_EMPTY
            }));

    /**
     * Solr cascading fields accept only four operators: contains, does-not-contain and the two
     * character empty checks.
     */
    public static final Set<TeamsIdentifier> VALID_SOLR_OPERATORS_WITH_CASCADING_FIELDS = new HashSet<TeamsIdentifier>(
            Arrays.asList(new TeamsIdentifier[]{
                SearchConstants.OPERATOR_ID__CHAR_CONTAINS,
                SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_CONTAIN,
                SearchConstants.OPERATOR_ID__CHAR_IS_EMPTY,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT_EMPTY
            }));

    /**
     * Sets the operators for domained fields in database searches: exact and empty checks for
     * characters and numbers, with DATE_IS as the only date operator.
     */
    public static final Set<TeamsIdentifier> VALID_DATABASE_OPERATORS_WITH_DOMAINED_FIELDS = new HashSet<TeamsIdentifier>(
            Arrays.asList(new TeamsIdentifier[]{
                SearchConstants.OPERATOR_ID__CHAR_IS,
                SearchConstants.OPERATOR_ID__CHAR_IS_EMPTY,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT_EMPTY,
                SearchConstants.OPERATOR_ID__NUMBER_IS,
                SearchConstants.OPERATOR_ID__NUMBER_IS_EMPTY,
                SearchConstants.OPERATOR_ID__NUMBER_IS_NOT,
                SearchConstants.OPERATOR_ID__NUMBER_IS_NOT_EMPTY,
                SearchConstants.OPERATOR_ID__DATE_IS
            }));

    /**
     * Equals the database domained set except that CHAR_IS and CHAR_IS_NOT become CHAR_CONTAINS
     * and CHAR_DOES_NOT_CONTAIN. The number entries and DATE_IS are identical in both.
     */
    public static final Set<TeamsIdentifier> VALID_SOLR_OPERATORS_WITH_DOMAINED_FIELDS = new HashSet<TeamsIdentifier>(
            Arrays.asList(new TeamsIdentifier[]{
                SearchConstants.OPERATOR_ID__CHAR_CONTAINS,
                SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_CONTAIN,
                SearchConstants.OPERATOR_ID__CHAR_IS_EMPTY,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT_EMPTY,
                SearchConstants.OPERATOR_ID__NUMBER_IS,
                SearchConstants.OPERATOR_ID__NUMBER_IS_EMPTY,
                SearchConstants.OPERATOR_ID__NUMBER_IS_NOT,
                SearchConstants.OPERATOR_ID__NUMBER_IS_NOT_EMPTY,
                SearchConstants.OPERATOR_ID__DATE_IS
            }));

    /**
     * Sets the full list of Solr operators: 10 character, 9 number and 14 date identifiers, 33 in
     * all. Every entry of both Solr field-specific sets above also appears here.
     */
    public static final Set<TeamsIdentifier> VALID_SOLR_OPERATORS = new HashSet<TeamsIdentifier>(
            Arrays.asList(new TeamsIdentifier[]{
                SearchConstants.OPERATOR_ID__CHAR_BEGINS_WITH,
                SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_BEGIN_WITH,
                SearchConstants.OPERATOR_ID__CHAR_IS,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT,
                SearchConstants.OPERATOR_ID__CHAR_IS_LIKE,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT_LIKE,
                SearchConstants.OPERATOR_ID__CHAR_CONTAINS,
                SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_CONTAIN,
                SearchConstants.OPERATOR_ID__CHAR_IS_EMPTY,
                SearchConstants.OPERATOR_ID__CHAR_IS_NOT_EMPTY,

                SearchConstants.OPERATOR_ID__NUMBER_IS,
                SearchConstants.OPERATOR_ID__NUMBER_IS_AT_LEAST,
                SearchConstants.OPERATOR_ID__NUMBER_IS_AT_MOST,
                SearchConstants.OPERATOR_ID__NUMBER_IS_BETWEEN,
                SearchConstants.OPERATOR_ID__NUMBER_IS_EMPTY,
                SearchConstants.OPERATOR_ID__NUMBER_IS_LESS_THAN,
                SearchConstants.OPERATOR_ID__NUMBER_IS_MORE_THAN,
                SearchConstants.OPERATOR_ID__NUMBER_IS_NOT,
                SearchConstants.OPERATOR_ID__NUMBER_IS_NOT_EMPTY,

                SearchConstants.OPERATOR_ID__DATE_IS_IN_LAST_30_DAYS,
                SearchConstants.OPERATOR_ID__DATE_IS_IN_LAST_7_DAYS,
                SearchConstants.OPERATOR_ID__DATE_IS,
                SearchConstants.OPERATOR_ID__DATE_IS_AFTER,
                SearchConstants.OPERATOR_ID__DATE_IS_BEFORE,
                SearchConstants.OPERATOR_ID__DATE_IS_BETWEEN,
                SearchConstants.OPERATOR_ID__DATE_IS_ON_OR_AFTER,
                SearchConstants.OPERATOR_ID__DATE_IS_ON_OR_BEFORE,
                SearchConstants.OPERATOR_ID__DATE_IS_TODAY,
                SearchConstants.OPERATOR_ID__DATE_IS_YESTERDAY,
                SearchConstants.OPERATOR_ID__DATE_IS_WITHIN_30_DAYS_OF,
                SearchConstants.OPERATOR_ID__DATE_IS_WITHIN_7_DAYS_OF,
                SearchConstants.OPERATOR_ID__DATE_IS_EMPTY,
                SearchConstants.OPERATOR_ID__DATE_IS_NOT_EMPTY

            }));

}
