/*
 * Receives a result object with a count, or an exception.
 */
package com.kl.xyyl.callback;

public interface ResultCallback {
    void onFinish(Object result, int count);
    void onError(Exception e);
}
