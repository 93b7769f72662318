// Stand-in for the JMessage SDK's Message: one message of a conversation, made by the conversation's
// createSend*/create*Message and sent with JMessageClient.sendMessage.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final Conversation conversation;
    private final MessageDirect direct;
    private final MessageContent content;
    private BasicCallback callback;

    Message(Conversation conversation, MessageDirect direct, MessageContent content) {
        this.conversation = conversation;
        this.direct = direct;
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.callback = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return callback;
    }

    /** The stand-in's delivery, for JMessageClient.sendMessage: kept in the sender's conversation, and unread in the other side's. */
    public boolean deliver(String sender) {
        if (!sender.equals(conversation.owner)) return false;
        conversation.add(this);
        Conversation other = Conversation.of(conversation.peer, sender);
        other.add(new Message(other, MessageDirect.receive, content));
        return true;
    }
}
