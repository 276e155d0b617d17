/*
 * Reports whether any array element equals the given one; a null or empty array gives false.
 */
package com.welretia.sdk.utils;

public class Arrays {

	public static boolean contain(Object[] array, Object element) {
		if (null == array || array.length == 0)
			return false;

		for (Object ele : array)
			if (ele.equals(element))
				return true;

		return false;
	}
}
