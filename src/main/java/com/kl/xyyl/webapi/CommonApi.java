/*
 * Runs the app's HTTP GETs on a new thread for each call and reports through ResultCallback from
 * that thread, so callers must move to the main thread for UI work. Both public calls go through
 * the private get, which throws on any status other than 200. checkVersion passes the raw body on,
 * while search parses it with Gson into JsonModel and separates success from server errors by
 * code. Network or parsing exceptions go to onError, and no onFinish follows them.
 */
package com.kl.xyyl.webapi;

import com.google.gson.Gson;
import com.kl.xyyl.callback.ResultCallback;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.entity.JsonModel;
import com.kl.xyyl.entity.SearchItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The site's two calls. Each runs on a worker thread and answers through the callback there.
 */
public class CommonApi {

    /**
     * 获取服务器上的最新版本，应答原文(String)交给onFinish
     */
    public static void checkVersion(final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = get(URLCONST.method_getAppVersionCode);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                // onFinish sits outside the try, so an exception thrown by the callback is not
                // mistaken for a network failure and sent to onError.
                callback.onFinish(body, 0);
            }
        }).start();
    }

    /**
     * 全文检索：成功时onFinish(ArrayList&lt;SearchItem&gt;, 0)，否则onFinish(null, 服务器的错误码)
     */
    public static void search(final String key, final int page, final int pageSize, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonModel jsonModel;
                try {
                    // key is URL-encoded as UTF-8 so spaces and non-ASCII characters survive in
                    // the query. Key "a b", page 2 and pageSize 10 give
                    // ?key=a+b&pageNo=2&pageSize=10.
                    jsonModel = new Gson().fromJson(get(URLCONST.method_search + "?key=" + URLEncoder.encode(key, "UTF-8")
                            + "&pageNo=" + page + "&pageSize=" + pageSize), JsonModel.class);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                // With code 0, a null data list becomes an empty one, so callers can tell no hits
                // (an empty list with 0) from an error (null with the server's code).
                if (jsonModel.getCode() == 0) {
                    ArrayList<SearchItem> items = jsonModel.getData();
                    callback.onFinish(items == null ? new ArrayList<SearchItem>() : items, 0);
                } else {
                    callback.onFinish(null, jsonModel.getCode());
                }
            }
        }).start();
    }

    /**
     * Reads the whole response body as UTF-8 text. Connect and read each time out after 10 s.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // getResponseCode sends the request and reads the status line, so connection failures
            // also surface here as an IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // disconnect in finally releases the connection both after success and after the
            // status error.
            connection.disconnect();
        }
    }
}
