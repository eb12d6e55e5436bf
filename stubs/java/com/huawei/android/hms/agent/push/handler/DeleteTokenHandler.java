// Stand-in: HMS Agent's handler for deleting a push token, which no registry serves.
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rst);
}
