/*
 * Holds app-wide constants: mostly cache and preference key names and file-name prefixes, plus a
 * request code and the update download directory. A few fields are not final: the home menu count
 * and the user name, user id and key pair, which start as null until some code assigns them.
 */
package com.kl.xyyl.common;

/**
 * APP的常量
 */
public class APPCONST {
	//首页的菜单顺序存取
	public static final String USER_SORT_MENU = "user_sort_menu";
	public static final String REMOVE_MENU = "remove_menu";
	public static final String FONT_SIZE = "fontSize";		//字号
	
	public static final String USER_FILE_NAME = "UserCache"; // 用户文件存取
	public static final String NOTICE_ID = "notice_id";
	public static final String SEARCH_ITEM = "search_item";
	public static final String URL = "url";
	public static final String RATE = "rate";
	/**
	 * Not final, so the number of menu items shown on the home page can be changed while the app
	 * runs.
	 */
	public static int MENU_SIZE = 3;			//首页显示的菜单数
	public static final String HOME_MENU_HIDDEN = "home_menu_hidden_";
	public static final int REQUEST_SETTING_FONTSIZE=1001;		//设置字体
	public static final String INTERVIEW_READ_FILE_NAME = "interview_read_";
	/**
	 * Null until assigned, so readers must handle null when no user has been set.
	 */
	public static String USERNAME=null;
	public static String USER_ID=null;
	public static final String LOGIN_STATE_FILE_NAME = "LoginState";		//文件名称
	public static final String INPUT_HISTORY_FILE_NAME = "input_history_";//输入记录
	public static final String AUTO_UPDATE_SCHEDULE = "auto_update_schedule_";
	public static final String SCHEDULE_FILE_NAME = "schedule_";

	public static final String APP_WEB = "app_web";
	public static final String key = "cnfia"; // 加密key
	public static final String httpKey = "HttpKlGxdw2016"; // http加密key
	/**
	 * Neither key pair field is final; both stay null until assigned.
	 */
	public static  String publicKey = null; // 公钥
	public static String privateKey = null; // 私钥
	public static final String cacheKey = "CacheKlGxdw2016"; // 加密key
	
	//升级文件配置
	public static final String UPDATE_APK_FILE_DIR = "xyyl/apk/";  //下载路径
}
