// Stand-in for the JMessage SDK's MessageDirect: whether a message was sent from this side or received.
package cn.jpush.im.android.api.enums;

public enum MessageDirect { send, receive }
