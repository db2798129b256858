/*
 * Receives an HTTP request's outcome: a bitmap, string or stream result, or the exception on
 * failure.
 */
package com.kl.xyyl.callback;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Http请求回调接口
 * 
 */
public interface HttpCallback {
   
    void onFinish(Bitmap bitmap);
    
    void onFinish(String result);
    
    void onFinish(InputStream inputStream);

    void onError(Exception e);
}
