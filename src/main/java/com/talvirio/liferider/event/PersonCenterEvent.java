/*
 * Empty event class with no fields; a receiver can tell it apart only by its type.
 */
package com.talvirio.liferider.event;

public class PersonCenterEvent {
}
