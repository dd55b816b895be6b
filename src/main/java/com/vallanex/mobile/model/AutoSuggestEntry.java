/*
 * Declares an empty model class with no fields or behaviour.
 */
package com.vallanex.mobile.model;

public class AutoSuggestEntry {

}
