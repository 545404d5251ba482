package com.dallavan.farmerxiao;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
