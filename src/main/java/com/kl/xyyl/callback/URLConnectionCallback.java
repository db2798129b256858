/*
 * Reports only whether an HttpURLConnection operation succeeded, as one boolean.
 */
package com.kl.xyyl.callback;

/**
 * HtpURLConnection的回调
 */
public interface URLConnectionCallback {
    void onFinish(boolean success);
}
