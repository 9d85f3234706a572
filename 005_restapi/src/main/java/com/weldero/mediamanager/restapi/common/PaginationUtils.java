package com.weldero.mediamanager.restapi.common;

import com.eldanex.common.CollectionSummary;

import java.util.List;

/**
 * This class contains helper methods to convert page request for different server interface
 *
 */
public class PaginationUtils {

	
	
	  /**
	   * Maps the given index-based page request to a page number and a page size.
	   *
	   * @param pageRequest - <b>mandatory</b> page request index based
	   * @return an array holding the page number at index 0 and the page size at index 1
	   */
	  public static Integer[] covertIndexBasedRequestToPageRequests(PageRequest pageRequest) {

	    // Offset and limit are taken as given. A limit of 0 throws ArithmeticException at the
	    // modulo below.
	    final int itemsRequested = pageRequest.getOffset();
	    final int requestedLimit = pageRequest.getLimit();
	    int calculatedPageNumber = 1;
	    int calculatedPageSize = requestedLimit;

	    // When the offset is a multiple of the limit, the page maps directly: offset 6, limit 3
	    // gives page 3, size 3, covering items 6 to 8. Pages are 1-based.
	    if (itemsRequested % requestedLimit != 0) {
	      // This is the case if these is a non-zero remainder between
	      // the number of items requested and the requested limit.

	      // endIndex is the last index being requested
	      final int endIndex = itemsRequested + requestedLimit;

	      // This loop always ends with page 1 sized to endIndex. For offset 5, limit 3: endIndex
	      // 8, 9 >= 8, so the result is {1, 8}, covering items 0 to 7.
	      while (true) {
	        calculatedPageSize = requestedLimit * calculatedPageNumber;
	        if (calculatedPageSize >= endIndex) {
	          calculatedPageSize = endIndex;
	          calculatedPageNumber = 1;
	          break;
	        }

	        if ((itemsRequested < (calculatedPageNumber * requestedLimit)
	          && (calculatedPageNumber * requestedLimit) > endIndex)) {
	          calculatedPageSize = calculatedPageNumber * requestedLimit;
	          calculatedPageNumber--;
	          break;
	        }

	        calculatedPageNumber++;
	      }

	      // For large offsets, look for a bigger page size that aligns with the offset
	      if ((itemsRequested / 2) > requestedLimit) {
	        final int k = (itemsRequested / 2);
	        for (int n = requestedLimit + 1; n <= k; n++) {
	          if (itemsRequested % n == 0) {
	            calculatedPageNumber = (itemsRequested / n) + 1;
	            calculatedPageSize = n;
	            break;
	          }
	          final int pn = itemsRequested / n;
	          // This accepts a size n when the requested window ends inside page pn + 1.
	          if (itemsRequested > pn * n && endIndex < (pn + 1) * n) {
	            calculatedPageNumber = pn + 1;
	            calculatedPageSize = n;
	            break;
	          }
	        }
	      }
	    }
	    else {

	      calculatedPageNumber = (itemsRequested / requestedLimit) + 1;
	      calculatedPageSize = requestedLimit;
	    }

	    // Index 0 holds the 1-based page number and index 1 the page size.
	    final Integer[] epsPageReqParams = {calculatedPageNumber, calculatedPageSize};

	    return epsPageReqParams;
	  }
	  
	 /** 
	  * Returns the sub list according to the pagination parameters.
	  *
	  *  @param  page  mandatory page parameters limit and offset
	  *  @param  objects  all objects that should be paged
	  *  @return List the filtered list, or null if there is nothing to return.
	  */
	 @SuppressWarnings("rawtypes")
	public static List getFilteredListFromPageRequest(PageRequest page, List objects) {
			List filteredObjects = null;
		 	if(objects != null){
			int listSize = objects.size();
			// Returns null for a null list or when the offset reaches the size, including an empty
			// list. For 10 items, offset 8 and limit 5 give items 8 and 9.
			if (page.getOffset() >= listSize) {
			// if offset is equals or is greater that the number of entries - no requests
				return filteredObjects;
			}
			else if (listSize >= page.getLimit() + page.getOffset()) {
			// if number of entries is greater then sum of limit and offset
			// will cut to page size
				filteredObjects = objects.subList(page.getOffset(),page.getLimit() + page.getOffset());
			}
			else {
				// subList returns a view backed by objects, not a copy. A negative offset throws
				// IndexOutOfBoundsException.
				filteredObjects = objects.subList(page.getOffset(), listSize);
			}
			return filteredObjects;  
		 	}
		 	else{
		 		return filteredObjects;
		 	}
		 }
	 
	 public static RestApiCollectionSummary getRestApiCollectionSummary(PageRequest pageRequest, CollectionSummary collectionSummary){
		 	RestApiCollectionSummary collectionMetadata = new RestApiCollectionSummary();
		 	// Without a summary, the counts and group map are left unset; limit and indexes are
		 	// still filled.
		 	if(collectionSummary!=null){
		 		collectionMetadata.setActualCountOfItems(collectionSummary.getActualCountOfItems());
		 		collectionMetadata.setTotalNumberOfItems(collectionSummary.getTotalNumberOfItems());
		 		collectionMetadata.setGroupToCountMap(collectionSummary.getGroupToCountMap());
		 	}
		 	collectionMetadata.setLimit(pageRequest.getLimit());		 	
		 	// With no cursor given, afterIndex is 0 and beforeIndex is not set. If either cursor
		 	// is present, both are copied as they are, even if one is null.
		 	if (pageRequest.getAfterParam() == null && pageRequest.getBeforeParam() == null) {
		 		collectionMetadata.setAfterIndex(0);
		 	} else {
		 		collectionMetadata.setAfterIndex(pageRequest.getAfterParam());
		 		collectionMetadata.setBeforeIndex(pageRequest.getBeforeParam());
		 	}
		 	return collectionMetadata;
	 }
}
