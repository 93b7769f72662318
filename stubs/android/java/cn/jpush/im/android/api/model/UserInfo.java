// Stand-in for the JMessage SDK's UserInfo: a copy of a chat user's profile, as JMessageClient
// hands it out; changes reach the service through JMessageClient.updateMyInfo.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    public enum Field { nickname }

    private final String userName;
    private String nickname;
    private final File avatarFile;

    public UserInfo(String userName, String nickname, File avatarFile) {
        this.userName = userName;
        this.nickname = nickname;
        this.avatarFile = avatarFile;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public File getAvatarFile() {
        return avatarFile;
    }
}
