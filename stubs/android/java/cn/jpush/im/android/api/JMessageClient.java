// Stand-in for the JMessage SDK's JMessageClient: a chat service kept in memory in the app
// process. The first login of a username makes its account; later logins check the password.
// Callbacks run on the main looper with responseCode 0 for success. Messages live in the users'
// Conversations (model/Conversation).
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final int NOT_LOGGED_IN = 871300, INVALID_PARAMETER = 871301, WRONG_PASSWORD = 801004, NO_SUCH_USER = 898002;

    private static final class Account {
        final String password;
        String nickname;
        File avatar;

        Account(String password) {
            this.password = password;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static String me;

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            answer(callback, INVALID_PARAMETER, "username or password is empty");
            return;
        }
        Account account = accounts.get(userName);
        if (account == null) {
            accounts.put(userName, new Account(password));
        } else if (!account.password.equals(password)) {
            answer(callback, WRONG_PASSWORD, "wrong password");
            return;
        }
        me = userName;
        answer(callback, 0, "Success");
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return me == null ? null : info(me);
    }

    public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (me == null || info == null) {
            answer(callback, me == null ? NOT_LOGGED_IN : INVALID_PARAMETER, me == null ? "not logged in" : "no user info");
            return;
        }
        accounts.get(me).nickname = info.getNickname();
        answer(callback, 0, "Success");
    }

    public static synchronized void updateUserAvatar(File avatar, BasicCallback callback) {
        if (me == null) {
            answer(callback, NOT_LOGGED_IN, "not logged in");
            return;
        }
        accounts.get(me).avatar = avatar;
        answer(callback, 0, "Success");
    }

    /** The stand-in has one app, so the app key is not checked. */
    public static synchronized void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        UserInfo info = accounts.containsKey(userName) ? info(userName) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info == null) {
                callback.gotResult(NO_SUCH_USER, "user not exist", null);
            } else {
                callback.gotResult(0, "Success", info);
            }
        });
    }

    /** Sends as the logged-in user; the message's send-complete callback hears the answer. */
    public static void sendMessage(Message message) {
        String sender;
        synchronized (JMessageClient.class) {
            sender = me;
        }
        int code = sender == null ? NOT_LOGGED_IN : message.deliver(sender) ? 0 : INVALID_PARAMETER;
        answer(message.getOnSendCompleteCallback(), code, code == 0 ? "Success" : code == NOT_LOGGED_IN ? "not logged in" : "not your conversation");
    }

    /** The messages the logged-in user received and has not read. */
    public static synchronized int getAllUnReadMsgCount() {
        return me == null ? 0 : Conversation.unreadOf(me);
    }

    private static UserInfo info(String userName) {
        Account account = accounts.get(userName);
        return new UserInfo(userName, account.nickname, account.avatar);
    }

    private static void answer(BasicCallback callback, int code, String message) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, message));
        }
    }
}
