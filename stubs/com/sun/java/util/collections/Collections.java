/*
 * Stand-in for Collections of the collections library for JDK 1.1 (com.sun.java.util.collections),
 * which no package registry serves. sort hands on to java.util.Collections.
 */
package com.sun.java.util.collections;

import java.util.Comparator;
import java.util.List;

public class Collections
{
	/**
	 * Sorts the list in place in the order the comparator gives.
	 */
	public static void sort(List list, Comparator c)
	{
		java.util.Collections.sort(list, c);
	}
}
