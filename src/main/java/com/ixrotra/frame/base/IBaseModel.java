/*
 * An interface with no methods, so implementing it requires nothing.
 */
package com.ixrotra.frame.base;

public interface IBaseModel {
}
