package com.dallavan.zhengbasai;

import android.content.Context;

/**
 * Holds the player's data for every championship screen; made at the game's start.
 */
public class Lfz_game_init {
	public static Lfz_userData mUserData;

	public static void init(Context context) {
		mUserData = new Lfz_userData(context);
	}
}
