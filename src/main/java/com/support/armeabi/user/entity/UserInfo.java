/*
 * Plain holder of one user's fields. Each field is a string with a getter and a setter and no
 * checks, so flags and counts arrive as text, and an unset field is null.
 */
package com.support.armeabi.user.entity;

/**
 * A user. is_vip and is_super are "1" when true; unlock_num counts the ad rewards towards
 * unlock_target.
 */
public class UserInfo {
    public String userid;
    public String nickname;
    public String avatar;
    /**
     * The value is compared as text, so only exactly "1" means true; "0", null or any other value
     * reads as false.
     */
    public String is_vip;
    public String is_super;
    /**
     * Both counts are text. With unlock_num "2" and unlock_target "5", a reader must parse them to
     * 2 and 5 to find that three rewards remain.
     */
    public String unlock_num;
    public String unlock_target;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getIs_super() {
        return is_super;
    }

    public String getUnlock_num() {
        return unlock_num;
    }

    public String getUnlock_target() {
        return unlock_target;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setIs_super(String is_super) {
        this.is_super = is_super;
    }

    public void setUnlock_num(String unlock_num) {
        this.unlock_num = unlock_num;
    }

    public void setUnlock_target(String unlock_target) {
        this.unlock_target = unlock_target;
    }
}
