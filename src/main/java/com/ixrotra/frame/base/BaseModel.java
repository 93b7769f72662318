/*
 * An abstract class with no members; extending it adds nothing to a subclass.
 */
package com.ixrotra.frame.base;

public abstract class BaseModel {
}
