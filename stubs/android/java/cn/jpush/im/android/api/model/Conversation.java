// Stand-in for the JMessage SDK's Conversation: the logged-in user's single chat with another user, kept in memory
// with its messages and unread count.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {
    private static final Map<String, Conversation> all = new HashMap<>();
    final String owner, peer;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    private Conversation(String owner, String peer) {
        this.owner = owner;
        this.peer = peer;
    }

    /** The logged-in user's conversation with userName (the same one each time), or null before login. The stand-in has one app, so the app key is not checked. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        UserInfo me = JMessageClient.getMyInfo();
        return me == null ? null : of(me.getUserName(), userName);
    }

    static synchronized Conversation of(String owner, String peer) {
        return all.computeIfAbsent(owner + "\n" + peer, k -> new Conversation(owner, peer));
    }

    /** The stand-in's count for JMessageClient.getAllUnReadMsgCount. */
    public static synchronized int unreadOf(String owner) {
        int n = 0;
        for (Conversation c : all.values()) if (c.owner.equals(owner)) n += c.unread;
        return n;
    }

    public Message createSendTextMessage(String text) {
        return new Message(this, MessageDirect.send, new TextContent(text));
    }

    public Message createLocationMessage(double latitude, double longitude, int scale, String address) {
        return new Message(this, MessageDirect.send, new LocationContent(latitude, longitude, address));
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized boolean resetUnreadCount() {
        unread = 0;
        return true;
    }

    synchronized void add(Message message) {
        messages.add(message);
        if (message.getDirect() == MessageDirect.receive) unread++;
    }
}
