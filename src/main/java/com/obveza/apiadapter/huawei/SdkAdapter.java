/*
 * Asks HMS for the push token or deletes one, and turns each later result code into a call on
 * pushCallBack. Code 0 gives onSuccess with the token, and any other code gives onFailed with the
 * action and the code. pushCallBack is read when the answer arrives, not when the request is made.
 */
package com.obveza.apiadapter.huawei;

import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.obveza.BaseCallBack;

/**
 * The channel's push token: function 110 sets pushCallBack, which gets each outcome.
 */
public class SdkAdapter {
    /**
     * Package-private so the channel's other classes can set it. While it is null, answers are
     * only logged.
     */
    BaseCallBack pushCallBack;

    private static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    public void pushGetHWToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rst, String token) {
                onPushResult("get token", rst, token);
            }
        });
    }

    public void pushDeleteHWToken(final String token) {
        HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
            @Override
            public void onResult(int rst) {
                // A successful delete answers with the token that was passed in.
                onPushResult("delete token", rst, token);
            }
        });
    }

    private void onPushResult(String action, int rst, String token) {
        Log.d(ActivityAdapter.TAG, action + " end:" + rst);
        if (pushCallBack == null) {
            return;
        }
        if (rst == 0) {
            pushCallBack.onSuccess(token);
        } else {
            // For example, a delete that ends with -2 reaches onFailed as "delete token
            // failed:-2".
            pushCallBack.onFailed(action + " failed:" + rst);
        }
    }
}
