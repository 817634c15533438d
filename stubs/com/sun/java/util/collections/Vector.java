/*
 * Stand-in for the Vector of the collections library for JDK 1.1 (com.sun.java.util.collections),
 * which no package registry serves. It is java.util.Vector under the old name.
 */
package com.sun.java.util.collections;

public class Vector extends java.util.Vector
{
}
