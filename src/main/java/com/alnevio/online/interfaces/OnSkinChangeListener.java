package com.alnevio.online.interfaces;

/**
 * 换肤接口
 */
public interface OnSkinChangeListener {
	
	/***
	 * 当皮肤变换的时候的页面处理
	 */
	public void onSkinChange();

}
