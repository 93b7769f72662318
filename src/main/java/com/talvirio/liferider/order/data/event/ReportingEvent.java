/*
 * Declares ReportingEvent, an empty class with no fields or methods.
 */
package com.talvirio.liferider.order.data.event;

public class ReportingEvent {
}
