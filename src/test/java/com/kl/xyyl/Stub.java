package com.kl.xyyl;

import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.stub.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Starts the stub server on 127.0.0.1 once and points URLCONST's addresses at it.
 */
public class Stub {
    private static HttpServer server;
    public static String base;

    public static void pointUrls() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        StubServer.version = "1.0.0";
        URLCONST.nameSpace = base;
        URLCONST.method_getHome = base;
        URLCONST.method_getMenu = base + "/wap_tree.jspx";
        URLCONST.method_search = base + "/wap_search.jspx";
        URLCONST.method_contactUs = base + "/wap_lxwm.jspx";
        URLCONST.method_aboutUs = base + "/wap_gywm.jspx";
        URLCONST.method_downloadNewApp = base + "/app/downfile.jspx";
        URLCONST.method_getAppVersionCode = base + "/app/getVersion.jspx";
    }
}
