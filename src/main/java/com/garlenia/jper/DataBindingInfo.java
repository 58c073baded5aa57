/*
 * Declares an empty public class with no fields or methods.
 */
package com.garlenia.jper;

public class DataBindingInfo {
}
