/*
 * Parameterless listener that implementers use to react to a group move.
 */
package com.alnevio.online.interfaces;

public interface OnGroupMoveListener {
	
	void onGroupMove();

}
