/*
 * Process-wide holder of the logged-in user. The login sets it and functions read it. The object
 * is stored by reference, so changes to it are seen by every reader.
 */
package com.obveza.apiadapter.huawei;

import android.app.Activity;

import com.obveza.entity.UserInfo;

/**
 * Keeps the user that the channel's login stored.
 */
public class UserAdapter {
    private UserInfo userInfo;

    private static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * The login stores its user here; null logs out.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The logged-in user, null when nobody has logged in.
     */
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }
}
