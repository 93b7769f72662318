/*
 * Lists the chat event kinds: conversation creation and deletion, draft, and addFriend.
 */
package com.talvirio.liferider.chat.chatevent;

public enum  EventType {
    createConversation,
    deleteConversation,
    draft,
    addFriend;


}
