package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the leaderboard server, on loopback. cmd=sendscore keeps each player's best score;
 * cmd=getscore answers the top list and the player's neighbourhood, all computed from the scores
 * sent. The game encodes each value twice (once in the screen, once in Lfz_UrlUtil), so each value
 * is decoded twice here.
 */
public class LeaderboardServer {
	private static class Player {
		int id;
		String name;
		int best;
	}

	/** In order of arrival, so that equal scores rank by who reached them first. */
	private final List<Player> players = new ArrayList<Player>();

	/**
	 * Unless zhengbasai.url is already set: starts a server on a free loopback port, once for this
	 * JVM, and points the game at it.
	 */
	public static synchronized void serveGame() throws IOException {
		if (System.getProperty("zhengbasai.url") == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new LeaderboardServer()::handle);
			server.start();
			System.setProperty("zhengbasai.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/g.do?");
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), decode(decode(pair.substring(eq + 1))));
			}
		}
		String body;
		synchronized (this) {
			if ("sendscore".equals(query.get("cmd"))) {
				body = sendScore(query.get("name"), query.get("score"));
			} else if ("getscore".equals(query.get("cmd"))) {
				body = getScore(query.get("name"), number(query.get("topmax")), number(query.get("submax")));
			} else {
				body = json("ret", "fail");
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String sendScore(String name, String score) {
		if (name == null || name.trim().isEmpty() || number(score) < 0) {
			return json("ret", "fail");
		}
		Player player = find(name);
		if (player == null) {
			player = new Player();
			player.id = players.size() + 1;
			player.name = name;
			player.best = number(score);
			players.add(player);
		} else {
			player.best = Math.max(player.best, number(score));
		}
		return json("ret", "ok", "mingci", String.valueOf(ranked().indexOf(player) + 1), "bestscore",
				String.valueOf(player.best));
	}

	private String getScore(String name, int topmax, int submax) {
		List<Player> ranked = ranked();
		List<String> fields = new ArrayList<String>();
		fields.add("ret");
		fields.add("ok");
		int top = Math.min(Math.max(topmax, 0), ranked.size());
		fields.add("topcount");
		fields.add(String.valueOf(top));
		for (int i = 0; i < top; i++) {
			row(fields, "top", i, ranked.get(i));
		}
		Player player = find(name);
		int mingci = ranked.indexOf(player) + 1;
		int curid = 1;
		int rows = 0;
		if (mingci > 0 && submax > 0) {
			// The player's neighbourhood: submax rows around the player's rank, within the board.
			curid = Math.max(1, Math.min(mingci - submax / 2, ranked.size() - submax + 1));
			rows = Math.min(submax, ranked.size() - curid + 1);
		}
		fields.add("mingci");
		fields.add(String.valueOf(mingci));
		fields.add("curid");
		fields.add(String.valueOf(curid));
		fields.add("rowcount");
		fields.add(String.valueOf(rows));
		for (int i = 0; i < rows; i++) {
			row(fields, "", i, ranked.get(curid - 1 + i));
		}
		return json(fields.toArray(new String[0]));
	}

	private static void row(List<String> fields, String prefix, int i, Player player) {
		fields.add(prefix + "id" + i);
		fields.add(String.valueOf(player.id));
		fields.add(prefix + "name" + i);
		fields.add(player.name);
		fields.add(prefix + "score" + i);
		fields.add(String.valueOf(player.best));
	}

	private List<Player> ranked() {
		List<Player> ranked = new ArrayList<Player>(players);
		ranked.sort(Comparator.comparingInt((Player p) -> p.best).reversed());
		return ranked;
	}

	private Player find(String name) {
		for (Player player : players) {
			if (player.name.equals(name)) {
				return player;
			}
		}
		return null;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	/** A JSON object of string values, from alternating keys and values. */
	private static String json(String... keysAndValues) {
		StringBuilder out = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i++) {
			out.append(i == 0 ? "" : i % 2 == 0 ? "," : ":").append('"');
			for (char c : keysAndValues[i].toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
		return out.append('}').toString();
	}
}
