package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallavan.farmerxiao.JniTestHelper;
import com.dallavan.farmerxiao.R;
import com.dallavan.farmerxiao.farmerxiao;
import com.dallavan.zhengbasai.Lfz_MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the device and the engine: the start console. Launches farmerxiao under Robolectric
 * and reads one command a line from standard input: the engine's calls (sendSms N, smsprop N,
 * ExitGame, phone, upscore N) and the player's (tap ID, type ID TEXT, ok, cancel). After each it
 * prints what happened and the front screen. Run by stubs/play through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	private final Application app = RuntimeEnvironment.getApplication();
	private int toastsSeen;
	private int dialogsSeen;

	@Test
	public void play() throws Exception {
		if (System.getenv("OFFLINE") == null) {
			LeaderboardServer.serveGame();
		}
		System.out.println("leaderboard: " + System.getProperty("zhengbasai.url", "the hidden default (offline)"));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, farmerxiao.class.getName());
		screens.add(Robolectric.buildActivity(farmerxiao.class, launch).setup());
		step();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + line.trim());
			try {
				command(line.trim().split(" ", 3));
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			step();
		}
	}

	private void command(String[] words) {
		switch (words[0]) {
		case "sendSms":
			JniTestHelper.sendSms(Integer.parseInt(words[1]));
			break;
		case "smsprop":
			JniTestHelper.smsprop(Integer.parseInt(words[1]));
			break;
		case "ExitGame":
			JniTestHelper.ExitGame();
			break;
		case "phone":
			JniTestHelper.phone();
			break;
		case "upscore":
			JniTestHelper.upscore(Integer.parseInt(words[1]));
			break;
		case "tap":
			view(words[1]).performClick();
			break;
		case "type":
			((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
			break;
		case "ok":
		case "cancel":
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(words[0].equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			break;
		default:
			System.out.println("unknown command: " + words[0]);
		}
	}

	private View view(String name) {
		View view = front().findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " on the front screen");
		}
		return view;
	}

	private Activity front() {
		return screens.get(screens.size() - 1).get();
	}

	/**
	 * Runs the main looper until every leaderboard request has been answered (at most ten seconds).
	 */
	public static void settle() throws InterruptedException {
		// Unlike a device, waiting stops after ten seconds even if a request thread is still
		// running.
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (requestRunning() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean requestRunning() {
		// Lfz_UrlUtil's requests run on its own Thread subclasses.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith("com.dallavan.zhengbasai.Lfz_UrlUtil")) {
				return true;
			}
		}
		return false;
	}

	private void step() throws InterruptedException {
		settle();
		while (followActivities()) {
			settle();
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog dialog = dialogs.get(dialogsSeen);
			System.out.println("dialog: " + ((ShadowAlertDialog) Shadow.extract(dialog)).getMessage()
					+ (dialog.isShowing() ? "" : " (dismissed)"));
		}
		if (screens.isEmpty()) {
			System.out.println("no screen: the game has ended");
			return;
		}
		System.out.println("screen: " + front().getClass().getSimpleName());
		print(front().getWindow().getDecorView());
	}

	/** Finished screens give the front back; started ones of the game come to the front. */
	private boolean followActivities() {
		boolean changed = false;
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (screens.get(i).get().isFinishing()) {
				System.out.println("finished " + screens.get(i).get().getClass().getSimpleName());
				screens.remove(i).pause().stop().destroy();
				changed = true;
			}
		}
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			changed = true;
			// Only Lfz_MainActivity intents become screens. Any other started intent, such as the
			// dialer, is printed and never opened, whereas Android would start the matching
			// activity.
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(Lfz_MainActivity.class.getName())) {
				System.out.println("started Lfz_MainActivity type " + intent.getIntExtra("type", 0));
				screens.add(Robolectric.buildActivity(Lfz_MainActivity.class, intent).setup());
			} else {
				System.out.println("started " + intent);
			}
		}
		return changed;
	}

	/** Each shown view with an id, its text if it has one, and the rows of a shown list. */
	private void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
			String name = app.getResources().getResourceEntryName(view.getId());
			System.out.println("  " + name + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				ImageView marked = row.findViewById(R.id.ItemBackgs);
				System.out.println("    row: " + ((TextView) row.findViewById(R.id.ItemId)).getText() + " | "
						+ ((TextView) row.findViewById(R.id.ItemName)).getText() + " | "
						+ ((TextView) row.findViewById(R.id.ItemScore)).getText()
						+ (marked.getDrawable() != null ? "  (marked)" : ""));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
