package com.alnevio;

/**
 * SDK的一些配置选项
 */
public final class SocialConfig {
	/**集成添加poi功能*/
	public static boolean SUPPORT_MAP_VIEW = true;
	/**使用友盟统计*/
	public static boolean SUPPORT_UMENG = true;
	/**启用论坛功能*/
	public static boolean SUPPORT_FORUM = true;

}
