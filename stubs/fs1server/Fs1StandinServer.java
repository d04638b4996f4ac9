// A stand-in for the game's score/chat server and its log server, speaking the client's protocol (see af1.SscAct1); state is kept in memory.
package fs1server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Fs1StandinServer {

	public static final String FAME_TBN = "Fs1Fame1Tb1";
	static final int LEN_MAX = 32767;

	public final int gamePort;
	public final int logPort;
	/** Text of each log line received on the log port, in arrival order. */
	public final List<String> logLines = Collections.synchronizedList(new ArrayList<>());

	final ServerSocket gameSs;
	final ServerSocket logSs;
	final Set<Conn> conns = ConcurrentHashMap.newKeySet();
	final Set<Conn> relay = ConcurrentHashMap.newKeySet();
	final Random rnd = new Random();
	volatile boolean closed;

	// state, guarded by this
	final Map<String, User> byDid = new HashMap<>();
	final Map<String, User> byNick = new HashMap<>();
	final Map<String, LinkedHashMap<String, Long>> tables = new HashMap<>();
	int svuiNext;
	long gidNext;

	static class User {
		final int svui;
		String nick = "";
		User(int svui) { this.svui = svui; }
	}

	public static void main(String[] a) {
		try {
			start(11311, 11399);
		} catch (IOException e) {
			System.out.println("Fs1StandinServer: cannot listen: " + e);
			System.exit(1);
		}
		System.out.println("Fs1StandinServer listening: game port 11311 (SsbDbsv3 v1), log port 11399 (SsbDbsv2 v5)");
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
		}
	}

	/** Listens on both ports (0 = any free port, see gamePort/logPort) and returns the running server. */
	public static Fs1StandinServer start(int gamePort, int logPort) throws IOException {
		return new Fs1StandinServer(gamePort, logPort);
	}

	public Fs1StandinServer(int gamePort, int logPort) throws IOException {
		gameSs = listen(gamePort);
		try {
			logSs = listen(logPort);
		} catch (IOException e) {
			gameSs.close();
			throw e;
		}
		this.gamePort = gameSs.getLocalPort();
		this.logPort = logSs.getLocalPort();
		acceptLoop(gameSs, true);
		acceptLoop(logSs, false);
	}

	/** Stops listening and closes every connection. */
	public void close() {
		closed = true;
		try { gameSs.close(); } catch (IOException e) { }
		try { logSs.close(); } catch (IOException e) { }
		for (Conn c : conns) c.close();
	}

	static ServerSocket listen(int port) throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(port));
		return ss;
	}

	void acceptLoop(ServerSocket ss, boolean game) {
		daemon(() -> {
			while (!ss.isClosed()) {
				try {
					Conn c = new Conn(ss.accept(), game);
					conns.add(c);
					if (closed) c.close();
					else daemon(c::run);
				} catch (IOException e) {
				}
			}
		});
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	// ---- state

	synchronized User userFor(String did) {
		User u = did == null ? null : byDid.get(did);
		if (u == null) {
			u = new User(++svuiNext);
			if (did != null) byDid.put(did, u);
		}
		return u;
	}

	synchronized String nickOf(User u) {
		return u.nick;
	}

	synchronized boolean setNick(User u, String nick) {
		User h = byNick.get(nick);
		if (nick.isEmpty() || (h != null && h != u)) return false;
		byNick.remove(u.nick);
		u.nick = nick;
		byNick.put(nick, u);
		return true;
	}

	synchronized long nextGid() {
		return ++gidNext;
	}

	/** Keeps the nick's best score in tbn and adds it to the nick's fame total. */
	synchronized void store(String tbn, String nick, long score) {
		LinkedHashMap<String, Long> t = tables.computeIfAbsent(tbn, k -> new LinkedHashMap<>());
		Long old = t.get(nick);
		if (old == null || score > old) {
			t.remove(nick);
			t.put(nick, score);
		}
		LinkedHashMap<String, Long> f = tables.computeIfAbsent(FAME_TBN, k -> new LinkedHashMap<>());
		Long sum = f.remove(nick);
		f.put(nick, (sum == null ? 0 : sum) + score);
	}

	/** Rows of a table by rank: score descending, ties in entry order. */
	synchronized List<Map.Entry<String, Long>> sorted(String tbn) {
		List<Map.Entry<String, Long>> l = new ArrayList<>();
		LinkedHashMap<String, Long> t = tables.get(tbn);
		if (t != null) {
			for (Map.Entry<String, Long> e : t.entrySet()) l.add(Map.entry(e.getKey(), e.getValue()));
		}
		l.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
		return l;
	}

	static long rank(List<Map.Entry<String, Long>> l, String nick) {
		for (int i = 0; i < l.size(); i++) {
			if (l.get(i).getKey().equals(nick)) return i + 1;
		}
		return -1;
	}

	// ---- packets

	static class Req1 {
		int rid;
		String type, tbn;
		Req1(P p) {
			rid = p.i32();
			type = p.str();
			tbn = p.str();
		}
	}

	/** A received packet: type, then little-endian fields. */
	static class P {
		final ByteBuffer b;
		final int type;
		P(byte[] d) {
			b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
			type = b.getInt();
		}
		int i32() { return b.getInt(); }
		long i64() { return b.getLong(); }
		float f32() { return b.getFloat(); }
		String str() {
			int s = b.position(), e = s;
			while (e < b.limit() && b.get(e) != 0) e++;
			b.position(Math.min(e + 1, b.limit()));
			return new String(b.array(), s, e - s, StandardCharsets.UTF_8);
		}
	}

	/** A packet to send, built field by field. */
	static class W {
		final ByteArrayOutputStream o = new ByteArrayOutputStream();
		W() { }
		W(int type) { i32(type); }
		W i32(int v) {
			for (int i = 0; i < 4; i++) o.write(v >> (8 * i));
			return this;
		}
		W i64(long v) {
			for (int i = 0; i < 8; i++) o.write((int) (v >> (8 * i)));
			return this;
		}
		W str(String s) {
			o.writeBytes(s.getBytes(StandardCharsets.UTF_8));
			o.write(0);
			return this;
		}
		W req(Req1 r) { return i32(r.rid).str(r.type).str(r.tbn); }
		W raw(W w) { o.writeBytes(w.bytes()); return this; }
		int size() { return o.size(); }
		byte[] bytes() { return o.toByteArray(); }
	}

	/** A 500 page of ranks from..to (clipped), cut short if it would not fit in one packet. */
	static byte[] page(Req1 r, List<Map.Entry<String, Long>> l, long from, long to, long sel) {
		long a = Math.max(1, from), b = Math.min(l.size(), to);
		W head = new W(500).req(r).i64(a).i64(l.size() + 1).i64(sel);
		W rows = new W();
		int n = 0;
		for (long i = a; i <= b; i++) {
			Map.Entry<String, Long> e = l.get((int) i - 1);
			W row = new W().i64(e.getValue()).str(e.getKey());
			if (head.size() + 4 + rows.size() + row.size() > LEN_MAX) break;
			rows.raw(row);
			n++;
		}
		return head.i32(n).raw(rows).bytes();
	}

	// ---- one connection

	class Conn {
		final Socket s;
		final boolean game;
		final DataInputStream in;
		final OutputStream out;
		final Map<Long, Integer> games = new HashMap<>();
		int eSend, eRecv;
		boolean verOk;
		User user;

		Conn(Socket s, boolean game) throws IOException {
			this.s = s;
			this.game = game;
			s.setTcpNoDelay(true);
			in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			out = s.getOutputStream();
		}

		void run() {
			try {
				send(new W(0).i32(0).bytes());
				while (!s.isClosed()) {
					P p = read();
					try {
						handle(p);
					} catch (BufferUnderflowException e) {
						// short packet: ignored
					}
				}
			} catch (IOException e) {
			} finally {
				close();
			}
		}

		void close() {
			relay.remove(this);
			conns.remove(this);
			try { s.close(); } catch (IOException e) { }
		}

		P read() throws IOException {
			int len = (short) (in.readUnsignedByte() | in.readUnsignedByte() << 8);
			if (len < 4) throw new IOException("bad length " + len);
			byte[] d = new byte[len];
			in.readFully(d);
			int tf = eRecv;
			for (int i = 0; i < len; i++) {
				int c = d[i] & 255;
				d[i] = (byte) (c - eRecv);
				eRecv = (eRecv + c) & 255;
			}
			eRecv = (eRecv + 3 * tf) & 255;
			return new P(d);
		}

		synchronized void send(byte[] d) throws IOException {
			byte[] f = new byte[d.length + 2];
			f[0] = (byte) d.length;
			f[1] = (byte) (d.length >> 8);
			int tf = eSend;
			for (int i = 0; i < d.length; i++) {
				int c = (d[i] + eSend) & 255;
				f[i + 2] = (byte) c;
				eSend = (eSend + c) & 255;
			}
			eSend = (eSend + 3 * tf) & 255;
			out.write(f);
			out.flush();
		}

		void handle(P p) throws IOException {
			if (p.type == 40) close();
			else if (p.type == 50) return;
			else if (user == null) handshake(p);
			else if (game) gameMsg(p);
			else logMsg(p);
		}

		void handshake(P p) throws IOException {
			if (p.type == 0 && !verOk) {
				String code = p.str();
				long ver = p.i64();
				verOk = game ? code.equals("SsbDbsv3") && ver == 1 : code.equals("SsbDbsv2") && ver == 5;
				send(new W(0).i32(verOk ? 1 : 2).bytes());
			} else if (p.type == 41 && verOk) {
				p.str();
				logon(did(p.str()));
			}
		}

		void logon(String did) throws IOException {
			user = userFor(did);
			int id = user.svui;
			send(new W(42).i32(2).i32(id).i64(id).str("u" + id).str("").str(nickOf(user)).bytes());
			if (game) relay.add(this);
			else send(new W(191).i32(0).str("LogKey1:1").bytes());
		}

		void logMsg(P p) {
			if (p.type != 190 || p.i32() != 3) return;
			p.str();
			String text = p.str();
			logLines.add(text);
			System.out.println("log " + user.svui + ": " + text);
		}

		void gameMsg(P p) throws IOException {
			switch (p.type) {
			case 44: nick(p); break;
			case 190: chat(p); break;
			case 506: ssb(p); break;
			case 500: gdbReq(p); break;
			default: break;
			}
		}

		void nick(P p) throws IOException {
			if (p.i32() != 3) return;
			p.i32();
			String nick = p.str();
			if (setNick(user, nick)) send(new W(44).i32(3).i32(0).str(nick).bytes());
			else send(new W(44).i32(3).i32(1).bytes());
		}

		void chat(P p) {
			int ctt = p.i32();
			if (ctt == 3) {
				p.i64();
				p.str();
				String text = p.str();
				byte[] d = new W(190).i32(3).i64(0).str(nickOf(user)).str(text).bytes();
				for (Conn c : relay) {
					try {
						c.send(d);
					} catch (IOException e) {
						c.close();
					}
				}
			} else if (ctt == 400) {
				int opt = p.i32();
				System.out.println("report " + user.svui + ": " + opt + " " + p.str() + " " + p.str());
			}
		}

		void ssb(P p) throws IOException {
			switch (p.i32()) {
			case 1: gameStart(); break;
			case 2: result(p); break;
			case 3: p.i64(); p.i64(); listTop(new Req1(p), p.i64(), p.i64()); break;
			case 4: listAround(new Req1(p), p.str(), p.i64(), p.i64()); break;
			default: break;
			}
		}

		void gdbReq(P p) throws IOException {
			Req1 r = new Req1(p);
			if (r.type.equals("Ssb-User")) listTop(r, p.i64(), p.i64());
			else if (r.type.equals("Ssb-ListFromUid")) listAround(r, p.str(), p.i64(), p.i64());
		}

		void gameStart() throws IOException {
			long gid = nextGid();
			int seed = rnd.nextInt(1 << 30);
			games.put(gid, seed);
			send(new W(506).i32(1).i64(gid).i32(seed).i64(0).i64(0).bytes());
		}

		void result(P p) throws IOException {
			p.i32();
			long gid = p.i64();
			int seed = p.i32();
			long score1 = p.i64(), score2 = p.i64();
			p.f32(); p.i32(); p.i32(); p.i64();
			Req1 r = new Req1(p);
			String nick = p.str();
			p.i64(); p.i64(); p.str();
			long minus = p.i64(), plus = p.i64();
			String n = nickOf(user).isEmpty() ? nick : nickOf(user);
			Integer given = games.get(gid);
			// as game.frame.Agf1Rsi.score2encode computes it
			boolean ok = given != null && given == seed && score2 == score1 - (long) (seed << 1) - gid;
			if (!ok || n.isEmpty() || r.tbn.isEmpty()) {
				send(new W(191).i32(0).str("result refused").bytes());
				return;
			}
			games.remove(gid);
			store(r.tbn, n, score1);
			List<Map.Entry<String, Long>> l = sorted(r.tbn);
			long od = rank(l, n);
			System.out.println("result " + user.svui + ": " + n + " " + score1 + " in " + r.tbn + ", rank " + od);
			send(page(r, l, od + minus, od + plus, od));
		}

		void listTop(Req1 r, long os, long oe) throws IOException {
			send(page(r, sorted(r.tbn), os, oe, -1));
		}

		void listAround(Req1 r, String nick, long odDef, long odLen) throws IOException {
			List<Map.Entry<String, Long>> l = sorted(r.tbn);
			long od = rank(l, nick);
			if (od < 0) {
				send(page(r, l, odDef, odDef + odLen - 1, -1));
				return;
			}
			long a = Math.max(1, Math.min(od - odLen / 2, l.size() - odLen + 1));
			send(page(r, l, a, a + odLen - 1, od));
		}
	}

	static String did(String desc) {
		for (String f : desc.split(";")) {
			if (f.startsWith("Did=")) return f.substring(4);
		}
		return null;
	}
}
