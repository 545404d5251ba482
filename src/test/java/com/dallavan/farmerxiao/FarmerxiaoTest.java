/*
 * Each test creates farmerxiao under Robolectric and calls JniTestHelper's entry points as the
 * engine would. It then checks the toasts and dialogs, and the native calls the shadow recorded.
 * Orders in this build are always answered unpaid, so a paid result is fed straight to
 * IAPListener.
 */
package com.dallavan.farmerxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dallavan.zhengbasai.Lfz_zhengba_common;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, orders, exit and phone, as the engine asks through JniTestHelper. */
@RunWith(RobolectricTestRunner.class)
public class FarmerxiaoTest {
	private farmerxiao game;

	@Before
	public void start() {
		// calls is static, so without this it would still hold the calls of earlier tests.
		ShadowJniTestHelper.calls.clear();
		game = Robolectric.buildActivity(farmerxiao.class).setup().get();
		// Robolectric's main looper runs posted messages, such as the init toast, only when it is
		// idled.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsBillingInitAndOpensTheChampionshipFront() {
		assertSame(game, farmerxiao.instance);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果："));
		assertSame(game, Lfz_zhengba_common.listener);
	}

	@Test
	public void smsAndPropOrdersAnsweredUnpaidTellTheEngine() {
		JniTestHelper.sendSms(3);
		idle();
		assertUnpaid();
		JniTestHelper.smsprop(2);
		idle();
		assertUnpaid();
		// Each order gives exactly one smsFail, and nothing else reaches the engine.
		assertEquals(Arrays.asList("smsFail", "smsFail"), ShadowJniTestHelper.calls);
	}

	private static void assertUnpaid() {
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		Dialog progress = ShadowDialog.getLatestDialog();
		// The latest dialog is the order's progress dialog, which must be closed once the unpaid
		// answer has arrived.
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
	}

	@Test
	public void paidOrderTellsTheEngine() {
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("OrderId", "42");
		extras.put("TradeID", "7");
		// Called directly, because orders in this build never come back paid; 102 is the code that
		// this test treats as paid.
		new IAPListener(game, new IAPHandler(game)).onBillingFinish(102, extras);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("smsSuccessed"), ShadowJniTestHelper.calls);
	}

	@Test
	public void exitOkTellsTheEngineAndFinishes() {
		exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("smsExit"), ShadowJniTestHelper.calls);
		assertTrue(game.isFinishing());
	}

	@Test
	public void exitCancelTellsTheEngineAndStays() {
		exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList("smsExit_cancel"), ShadowJniTestHelper.calls);
		assertFalse(game.isFinishing());
	}

	private static AlertDialog exitDialog() {
		// ExitGame reaches showExitDialog through mHandler, and only after idling is the dialog
		// shown.
		JniTestHelper.ExitGame();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void phoneOpensTheDialer() {
		JniTestHelper.phone();
		idle();
		// The intent carries ACTION_DIAL with no number; Robolectric only records it and starts
		// nothing.
		assertEquals(Intent.ACTION_DIAL, shadowOf(game).getNextStartedActivity().getAction());
	}
}
