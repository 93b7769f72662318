/*
 * Marker event posted when a request is blocked for location state.
 */
package com.talvirio.liferider.log

class RequestInterceptEvent {
}
