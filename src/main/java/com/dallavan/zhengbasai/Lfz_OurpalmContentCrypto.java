package com.dallavan.zhengbasai;

/**
 * Stand-in: the server address in Lfz_UrlUtil is hidden, and it stays hidden. This decrypt does
 * not decode it: it returns its argument unchanged. The system property zhengbasai.url gives a
 * plain address in its place; unset, the hidden one is used as it is and requests fail.
 */
public class Lfz_OurpalmContentCrypto {
	public static String decrypt(String content) {
		return content;
	}
}
