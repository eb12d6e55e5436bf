// Stand-in: HMS Agent's handler for the push token, which no registry serves.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst, String token);
}
