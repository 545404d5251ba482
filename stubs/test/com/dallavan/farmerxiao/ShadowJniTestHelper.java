package com.dallavan.farmerxiao;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game engine: JniTestHelper's native methods, as a Robolectric shadow.
 * Each call is printed as "native NAME" and kept in calls.
 */
@Implements(JniTestHelper.class)
public class ShadowJniTestHelper {
	public static final List<String> calls = new ArrayList<String>();

	private static void call(String name) {
		calls.add(name);
		System.out.println("native " + name);
	}

	@Implementation
	protected static void smsSuccessed() {
		call("smsSuccessed");
	}

	@Implementation
	protected static void smsExit() {
		call("smsExit");
	}

	@Implementation
	protected static void smsFail() {
		call("smsFail");
	}

	@Implementation
	protected static void smsExit_cancel() {
		call("smsExit_cancel");
	}

	@Implementation
	protected static void smsSound_On() {
		call("smsSound_On");
	}

	@Implementation
	protected static void smsSound_Off() {
		call("smsSound_Off");
	}
}
