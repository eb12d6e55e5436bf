// Stand-in: the account's real-name information from HMS Core's game API, which no registry serves.
package com.huawei.hms.support.api.game;

public class PlayerCertificationInfo {
    private final Status status;
    private final int adult;

    /** adult: -1 not certified, 0 minor, 1 adult. */
    public PlayerCertificationInfo(Status status, int adult) {
        this.status = status;
        this.adult = adult;
    }

    public Status getStatus() {
        return status;
    }

    public int hasAdault() {
        return adult;
    }
}
