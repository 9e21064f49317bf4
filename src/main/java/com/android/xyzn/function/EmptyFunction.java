/*
 * Declares an empty class with no fields or methods.
 */
package com.android.xyzn.function;

public class EmptyFunction {
}
