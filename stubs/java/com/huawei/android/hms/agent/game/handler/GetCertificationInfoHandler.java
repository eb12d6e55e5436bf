// Stand-in: HMS Agent's handler for the account's real-name information, which no registry serves.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.PlayerCertificationInfo;

public interface GetCertificationInfoHandler {
    void onResult(int rst, PlayerCertificationInfo playerCertificationInfo);
}
