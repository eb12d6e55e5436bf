// Stand-in: the status of an HMS game API result, which no registry serves.
package com.huawei.hms.support.api.game;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
