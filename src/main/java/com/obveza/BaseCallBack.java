/*
 * Answers a game's function call: onSuccess carries the data, onFailed a message.
 */
package com.obveza;

/**
 * The callback that the game hands in with a function call.
 */
public interface BaseCallBack {
    void onSuccess(Object data);

    void onFailed(String msg);
}
