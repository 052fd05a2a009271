package com.alnevio.online.interfaces;

/**
 * 菜单转变接口
 */
public interface OnMenuOrientationListener {
	
	/***
	 * @param orientation
	 */
	public void onChange(int orientation);

}
