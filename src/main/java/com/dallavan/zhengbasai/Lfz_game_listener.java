package com.dallavan.zhengbasai;

/**
 * The game's side of the championship: told when a championship screen closes.
 */
public interface Lfz_game_listener {
	public void onOK(int type, String text);
}
