package com.welretia.sdk.utils;

public class Arrays {

	/**
	 * Compares each element with equals; a null or empty array gives false.
	 */
	public static boolean contain(Object[] arg, Object element) {
		if (null == arg || arg.length == 0)
			return false;

		for (Object ele : arg)
			if (ele.equals(element))
				return true;

		return false;
	}
}
