/*
 * Holds one mutable message string, taken from the constructor argument at creation.
 */
package com.talvirio.liferider.event

class ChatOftenMessageEvent(messageOften:String) {
    public var messageOften:String =""
    init {
        this.messageOften = messageOften
    }
}
