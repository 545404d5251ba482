package com.dallavan.zhengbasai;

/**
 * Handler payload for the leaderboard's replies; msg is the reply text, or null when there is none.
 */
public class Lfz_Mymessage {
	public String msg;
}
