// Stand-in for the JMessage SDK's BasicCallback: the answer of a chat call; responseCode 0 is success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
