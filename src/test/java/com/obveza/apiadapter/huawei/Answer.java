/*
 * A test callback that stores the data or the failure message and releases a one-count latch, so a
 * test can await an answer sent from another thread. The thread is recorded only on success.
 */
package com.obveza.apiadapter.huawei;

import com.obveza.BaseCallBack;

import java.util.concurrent.CountDownLatch;

/**
 * Records the last answer that a function gave, and the thread that gave it.
 */
class Answer implements BaseCallBack {
    final CountDownLatch done = new CountDownLatch(1);
    Object data;
    String failure;
    Thread thread;

    @Override
    public void onSuccess(Object data) {
        this.data = data;
        thread = Thread.currentThread();
        done.countDown();
    }

    @Override
    public void onFailed(String msg) {
        failure = msg;
        done.countDown();
    }
}
