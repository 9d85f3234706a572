package com.weldero.mediamanager.restapi.searchscopes.representations;

import com.eldanex.search.SearchScope;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object used to represent a collection of SearchScope objects.
 */
@XmlRootElement( name ="search_scopes_resource" )
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchScopeCollectionRepresentation extends BaseRepresentation
{
   /**
    * JAXB reads this field directly, not the getter, because access is by field. It stays null
    * after the default constructor and is never null after either list constructor.
    */
   @XmlElement(name="search_scope_list")
   List<SearchScope> searchScopeList = null;
   
   /**
    * Default constructor
    */
   public SearchScopeCollectionRepresentation()
   {
   }
   
   /**
    * Constructor for representation
    * @param searchScopeList the SearchScopes
    * @param reverseOutput reverse column sort order indicator
    */
   public SearchScopeCollectionRepresentation(List<SearchScope> searchScopeList, boolean reverseOutput)
   {
      // The list is kept as given, not copied, so reversing and clearing names below change the
      // caller's list and its SearchScope objects.
      initialize(searchScopeList, reverseOutput);
   }
   
   /**
    * Constructor for representation
    * @param searchScopeList  the SearchScopes
    * @param pageRequest The PageRequest object
    */
   public SearchScopeCollectionRepresentation(List<SearchScope> searchScopeList, PageRequest pageRequest)
   {
      // The offset is the zero-based index of the first item on the page.
      int startIdx = pageRequest.getOffset();

      // An offset at or past the end gives an empty list instead of letting subList throw.
      if (searchScopeList == null || startIdx >= searchScopeList.size())
      {
         initialize(null, pageRequest.getReverseOutput());
      } 
      else
      {
         // The end index is clamped to the size. For example, offset 10, limit 5 and 12 items give
         // endIdx 12, so the page holds two items.
         int endIdx = Math.min(searchScopeList.size(), startIdx + pageRequest.getLimit());
         // subList returns a view backed by the caller's list, so reversing it reorders that range
         // of the caller's list. The page is cut before it is reversed.
         initialize(searchScopeList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
      }
   }
   
   /**
    * @return the SearchScopes
    */
   public List<SearchScope> getSearchScopeList()
   {
      return searchScopeList;
   }
   
   // Initialize this representation with the specified data
   private void initialize(List<SearchScope> searchScopeList, boolean reverseOutput)
   {
      // A null list becomes an empty list, so the element is still written.
      if (searchScopeList != null)
      {
         if (reverseOutput)
         {
            //Reversing the SearchScopes in case the sort order is reverse.
            Collections.reverse(searchScopeList); 
         }
         
         //Removing tableName and columnName from SearchScope instances in the list.
         for (SearchScope scope : searchScopeList)
         {
            // This clears the names on the shared SearchScope instances, not on copies.
            scope.setColumnName(null);
            scope.setTableName(null);
         }

         this.searchScopeList = searchScopeList;
      }
      else
      {
         this.searchScopeList = new ArrayList<SearchScope>();
      }
   }
}
