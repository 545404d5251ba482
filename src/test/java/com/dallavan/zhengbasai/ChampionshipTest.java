/*
 * Each test creates farmerxiao, which builds a new Lfz_zhengba_common and new user data. It then
 * asks for a championship screen and builds the started intent into a Lfz_MainActivity.
 * Play.settle follows each step, waiting for the HTTP worker threads and running their replies on
 * the main looper. The server keeps every score it receives until the JVM ends, so ranks seen here
 * depend on what earlier tests sent.
 */
package com.dallavan.zhengbasai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallavan.farmerxiao.JniTestHelper;
import com.dallavan.farmerxiao.R;
import com.dallavan.farmerxiao.farmerxiao;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.LeaderboardServer;
import stubs.Play;

/**
 * The board and score uploads against the leaderboard stand-in. The server lives for the whole
 * run: the board's own players score above 9000000, every other test below.
 */
@RunWith(RobolectricTestRunner.class)
public class ChampionshipTest {

	@Before
	public void start() throws Exception {
		LeaderboardServer.serveGame();
		Robolectric.buildActivity(farmerxiao.class).setup();
		Play.settle();
	}

	private static JSONObject server(String query) throws Exception {
		// These values contain no escapes, so the server's double decoding leaves them unchanged.
		try (InputStream in = new URL(System.getProperty("zhengbasai.url") + query).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Opens the screen the game asked for, which must be of the given type, and lets it load. */
	private static Lfz_MainActivity open(int type) throws Exception {
		Play.settle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails if the game started a different screen type; 0 means the intent had no type extra.
		assertEquals(type, intent.getIntExtra("type", 0));
		Lfz_MainActivity screen = Robolectric.buildActivity(Lfz_MainActivity.class, intent).setup().get();
		Play.settle();
		return screen;
	}

	/** The upload's result screen (type 5), opened directly: the player's name decides the reply. */
	private static Lfz_MainActivity result() throws Exception {
		// This skips uploadScore, so the result screen opens whatever m_firstUpLoad holds.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Lfz_MainActivity.class).putExtra("type", 5);
		Lfz_MainActivity result = Robolectric.buildActivity(Lfz_MainActivity.class, intent).setup().get();
		Play.settle();
		return result;
	}

	private static void tap(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		Play.settle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String rows(Activity board) {
		ListView list = board.findViewById(R.id.lfz_list_view);
		ListAdapter adapter = list.getAdapter();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Each row becomes "rank name score" on its own line, with " *" where the row's marker
			// image is set, for example "3 board-me 9000035 *".
			out.append(((TextView) row.findViewById(R.id.ItemId)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.ItemName)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.ItemScore)).getText())
					.append(((ImageView) row.findViewById(R.id.ItemBackgs)).getDrawable() != null ? " *" : "")
					.append('\n');
		}
		return out.toString();
	}

	private static Lfz_MainActivity board() throws Exception {
		// board-me is seeded third; three rows around it start at 3 - 3/2 = 2 on the server, so
		// ranks 2 to 4 are expected.
		server("cmd=sendscore&name=board-a&score=9000050");
		server("cmd=sendscore&name=board-b&score=9000040");
		server("cmd=sendscore&name=board-me&score=9000035");
		server("cmd=sendscore&name=board-c&score=9000030");
		Lfz_game_init.mUserData.PlayerName = "board-me";
		// The 777 only goes into the user data; the board shows board-me's seeded best, not this
		// score.
		JniTestHelper.upscore(777);
		return open(1);
	}

	@Test
	public void upscoreOpensTheBoardAroundThePlayersMarkedRank() throws Exception {
		Lfz_MainActivity board = board();
		assertEquals(777, Lfz_game_init.mUserData.m_score);
		assertEquals("2 board-b 9000040\n3 board-me 9000035 *\n4 board-c 9000030\n", rows(board));
	}

	@Test
	public void aFetchWithTheNetworkDownShowsThatNoDataWasLoaded() throws Exception {
		int closed;
		// Binding port 0 and closing the socket at once yields a loopback port where nothing
		// listens, so the fetch is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = socket.getLocalPort();
		}
		// httpurl is swapped by reflection and restored in finally, because later tests in this
		// JVM need the shared server.
		Field url = Lfz_UrlUtil.class.getDeclaredField("httpurl");
		url.setAccessible(true);
		Object served = url.get(null);
		url.set(null, "http://127.0.0.1:" + closed + "/g.do?");
		try {
			JniTestHelper.upscore(10);
			Lfz_MainActivity board = open(1);
			assertEquals(View.VISIBLE, board.findViewById(R.id.lfz_list_view).getVisibility());
			// The list stays visible, holding a single row with the no-data text in place of
			// ranks.
			assertEquals("  没有加载数据！  \n", rows(board));
		} finally {
			url.set(null, served);
		}
	}

	@Test
	public void boardTabsRedrawAndCloseTellsTheGame() throws Exception {
		Lfz_MainActivity board = board();
		tap(board, R.id.btn_top_paihang);
		// startsWith leaves room for lower scores from other tests, listed after board-c.
		assertTrue(rows(board).startsWith("1 board-a 9000050\n2 board-b 9000040\n3 board-me 9000035 *\n4 board-c 9000030\n"));
		tap(board, R.id.btn_me_paiyang);
		// Back on the neighbourhood tab, the rows start at rank 2 again.
		assertTrue(rows(board).startsWith("2 board-b"));
		tap(board, R.id.lfz_info_close);
		assertEquals("排名关闭！", ShadowToast.getTextOfLatestToast());
		assertTrue(board.isFinishing());
	}

	@Test
	public void firstUploadTakesTheNameAndLaterOnesGoStraightToTheResult() throws Exception {
		JniTestHelper.upscore(1234);
		Lfz_MainActivity board = open(1);
		// btn_rules finishes the board, and because no upload has happened yet, name entry (type
		// 4) is the next screen started.
		tap(board, R.id.btn_rules);
		assertTrue(board.isFinishing());
		Lfz_MainActivity first = open(4);
		assertEquals("1234", text(first, R.id.Firstscore));
		((TextView) first.findViewById(R.id.lfz_gm_over_input_name)).setText("first-up");
		// OK stores the name and swaps in Lfz_game_over on the same activity, which uploads 1234
		// under first-up.
		tap(first, R.id.lfz_gm_over_first_btn_ok);
		assertEquals("first-up", text(first, R.id.lfz_game_over_name));
		assertEquals("1234", text(first, R.id.lfz_gm_over_new_score));
		// The shown rank must match the server's current rank for first-up, which depends on
		// scores left by other tests.
		assertEquals(server("cmd=getscore&name=first-up").getString("mingci"), text(first, R.id.lfz_gm_over_new_mingci));

		tap(first, R.id.lfz_btn_playAgain);
		assertTrue(first.isFinishing());
		open(1);

		// A new start keeps the name and goes straight to the upload.
		Robolectric.buildActivity(farmerxiao.class).setup();
		assertEquals("first-up", Lfz_game_init.mUserData.PlayerName);
		// With m_firstUpLoad now true, uploadScore opens type 5 instead of name entry.
		Lfz_zhengba_common.ins.uploadScore();
		Lfz_MainActivity result = open(5);
		assertEquals("first-up", text(result, R.id.lfz_game_over_name));
	}

	@Test
	public void emptyNameIsAskedFor() throws Exception {
		Lfz_zhengba_common.ins.uploadScore();
		Lfz_MainActivity first = open(4);
		tap(first, R.id.lfz_gm_over_first_btn_ok);
		assertEquals("请输入名字！", ShadowToast.getTextOfLatestToast());
		// The name field is still present, so the screen did not move on to the upload.
		assertNotNull(first.findViewById(R.id.lfz_gm_over_input_name));
	}

	@Test
	public void refusedUploadShowsRetryAndAgainUploadsAnew() throws Exception {
		// The server refuses an upload without a name.
		Lfz_game_init.mUserData.PlayerName = "";
		Lfz_game_init.mUserData.setScore(55);
		Lfz_MainActivity result = result();
		assertEquals(View.VISIBLE, result.findViewById(R.id.lfz_btn_again).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.lfz_game_over_queding1).getVisibility());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.lfz_game_over_loading).getVisibility());

		Lfz_game_init.mUserData.PlayerName = "retried";
		// No settle is called here, so the next assertion sees the loading view before the reply
		// arrives.
		result.findViewById(R.id.lfz_btn_again).performClick();
		assertEquals(View.VISIBLE, result.findViewById(R.id.lfz_game_over_loading).getVisibility());
		Play.settle();
		assertEquals("retried", text(result, R.id.lfz_game_over_name));
		// With topmax=0 and submax=1, the server's window starts at the player's own rank and
		// holds one row, so score0 is retried's best score, 55.
		assertEquals("55", server("cmd=getscore&name=retried&topmax=0&submax=1").getString("score0"));
	}

	@Test
	public void closingEitherUploadScreenTellsTheGame() throws Exception {
		Lfz_zhengba_common.ins.uploadScore();
		Lfz_MainActivity first = open(4);
		tap(first, R.id.lfz_game_over_first_btn_close);
		// The close button sends what 14, which Lfz_zhengba_common passes to farmerxiao.onOK as
		// this toast.
		assertEquals("成绩上传关闭！", ShadowToast.getTextOfLatestToast());
		assertTrue(first.isFinishing());

		// The reset makes the next check see only a toast from the result screen.
		ShadowToast.reset();
		Lfz_game_init.mUserData.PlayerName = "closer";
		Lfz_MainActivity result = result();
		tap(result, R.id.lfz_btn_close);
		assertEquals("成绩上传关闭！", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
	}
}
