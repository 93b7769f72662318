/*
 * An empty public class with no fields, methods or state.
 */
package com.talvirio.liferider;

public class DataBindingInfo {

}
