package com.selretec.common.utils;

import java.util.Collection;

/**
 * Utility class for working with lists in hash based containers.
 * 
 */
public class CollectionElementHasher {
	/**
	 * Compute a hash from the hashcodes of the collection elements.
	 * @param collection
	 * @return the sum of the element hash codes plus 31, multiplied by 31.
	 */
	public static <T> int hashCode(Collection<T> collection) {
		final int prime = 31;
        int result = prime;
        for (T o: collection)
        	result += o.hashCode();
        
        return prime * result;
	}
	
	/**
	 * Check whether every element of one collection is contained in another.
	 * @param lhs the left hand side comparison
	 * @param rhs the right hand side comparison
	 * @return true if every element of lhs is contained in rhs.
	 */
	public static <T> boolean equals(Collection<T> lhs, Collection<T> rhs) {
		for (T leftEntry : lhs) {
			if (!rhs.contains(leftEntry)) {
				return false;
			}
		}
		
		return true;
	}
}
