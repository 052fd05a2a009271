package com.alnevio.interfaces;

/**
 * The host's callback: the game sets one for pay and one for exchange through SocialManager, and
 * the SDK calls it when the user asks for that. Screens also use it to hear that an action is done.
 */
public interface CallBack {

	/**
	 * Takes no arguments, so the host learns only that the request happened.
	 */
	void onCall();
}
