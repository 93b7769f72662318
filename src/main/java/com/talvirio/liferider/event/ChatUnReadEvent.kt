/*
 * Declares a class with no state or members, so an instance carries meaning only through its type.
 */
package com.talvirio.liferider.event

class ChatUnReadEvent
