package com.kl.xyyl.common;

import android.net.Uri;

/**
 * URL的常量
 */
public class URLCONST {
	/**
	 * Every method_ URL is built from nameSpace once, at class initialisation. Reassigning
	 * nameSpace later does not update them.
	 */
	public static String nameSpace = "http://credityl.gov.cn";	//服务器地址

	public static boolean isRSA = false;
    public static String method_getHome = nameSpace;
	public static String method_getMenu = nameSpace+"/wap_tree.jspx";
	public static String method_search = nameSpace+"/wap_search.jspx";
	public static String method_contactUs = nameSpace+"/wap_lxwm.jspx";
	public static String method_aboutUs = nameSpace+"/wap_gywm.jspx";
	
	public static String method_downloadNewApp = nameSpace + "/app/downfile.jspx"; //下载新版本APP
	public static String method_getAppVersionCode = nameSpace + "/app/getVersion.jspx"; //获取版本好

	/**
	 * True for an address on the host of nameSpace: only the site's own pages get the page bridge.
	 */
	public static boolean isSitePage(String url) {
		return Uri.parse(nameSpace).getHost().equals(Uri.parse(url).getHost());
	}

}
