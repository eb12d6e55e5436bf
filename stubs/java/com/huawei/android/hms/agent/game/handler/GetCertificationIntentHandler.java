// Stand-in: HMS Agent's handler for the real-name certification page, which no registry serves.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.CertificateIntentResult;

public interface GetCertificationIntentHandler {
    void onResult(int rst, CertificateIntentResult intentResult);
}
