/*
 * Receives the parsed JsonModel when a request finishes, or its exception.
 */
package com.kl.xyyl.callback;

import com.kl.xyyl.entity.JsonModel;

/**
 * @Description:http请求回调
 */
public interface JsonCallback {
    void onFinish(JsonModel jsonModel);
    void onError(Exception e);
}
