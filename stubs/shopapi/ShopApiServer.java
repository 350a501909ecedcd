package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shop API stand-in: a small working replacement of the shop's server on 127.0.0.1, built on the
 * JDK's com.sun.net.httpserver. It serves the function paths the app sends under each base the app
 * joins them to ("api/", none, "mapi/"), the pictures it hands out under "img/", and keeps its
 * state in a Store seeded from shopdata.json.
 *
 * start(port) runs it in-process and is idempotent.
 */
public final class ShopApiServer {

	private static final String KEY = "shopapi.server.";
	private static final Map<Integer, ShopApiServer> RUNNING = new HashMap<Integer, ShopApiServer>();
	private static final Pattern SIZE = Pattern.compile("-(\\d+)-(\\d+)\\.\\w+$");

	private final int port;
	private final Store store;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private HttpServer http;
	private ExecutorService executor;

	private ShopApiServer(int port) {
		this.port = port;
		this.store = new Store();
		this.store.base = "http://127.0.0.1:" + port + "/";
		AccountApi.register(apis);
		CatalogApi.register(apis);
		CartApi.register(apis);
		OrderApi.register(apis);
		AfterSaleApi.register(apis);
		ServiceApi.register(apis);
	}

	/**
	 * Starts the server on the port, or returns the one already running there. A server that
	 * another class loader started on the port (another Robolectric sandbox) is stopped and this
	 * one takes the port over.
	 */
	public static synchronized ShopApiServer start(int port) {
		ShopApiServer s = RUNNING.get(port);
		Object registered = System.getProperties().get(KEY + port);
		if (s != null && s.http != null && registered == s.http) {
			return s;
		}
		if (registered instanceof HttpServer) {
			((HttpServer) registered).stop(0);
		}
		if (s == null) {
			s = new ShopApiServer(port);
			RUNNING.put(port, s);
		}
		s.bind();
		System.getProperties().put(KEY + port, s.http);
		return s;
	}

	private void bind() {
		IOException last = null;
		for (int attempt = 0; attempt < 50; attempt++) {
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				last = null;
				break;
			} catch (IOException e) {
				last = e;
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
		if (last != null || http == null) {
			throw new IllegalStateException("shop API stand-in can't listen on port " + port, last);
		}
		if (executor == null) {
			executor = Executors.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "shopapi-" + port);
					t.setDaemon(true);
					return t;
				}
			});
		}
		http.setExecutor(executor);
		http.createContext("/", ex -> {
			try {
				serve(ex);
			} finally {
				ex.close();
			}
		});
		http.start();
	}

	public Store store() {
		return store;
	}

	public int port() {
		return port;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Reply reply;
		if (store.refusing()) {
			reply = new Reply(503, "text/plain;charset=UTF-8", new byte[0]);
		} else if (path.startsWith("/img/")) {
			reply = image(path.substring(5));
		} else if (path.equals(java.net.URI.create(store.appInfo().get("url").getAsString()).getPath())) {
			// the app's installer that the update check points at: a stand-in package of a few bytes
			reply = new Reply(200, "application/vnd.android.package-archive",
					("shop " + store.appInfo().get("version").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} else if (path.startsWith("/page/")) {
			// a web page the app's web screen opens: a plain page titled with its name
			String name = path.substring(6);
			reply = new Reply(200, "text/html; charset=utf-8", ("<html><head><title>" + name + "</title></head><body>" + name
					+ "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} else {
			String fn = path.startsWith("/") ? path.substring(1) : path;
			if (fn.startsWith("api/") && !apis.containsKey(fn)) {
				fn = fn.substring(4);
			} else if (fn.startsWith("mapi/")) {
				fn = fn.substring(5);
			}
			Api api = apis.get(fn);
			if (api == null) {
				reply = Reply.notFound();
			} else {
				Req req = Req.read(store, ex, fn);
				synchronized (store) {
					store.requests().add(req.method + " " + fn);
					try {
						reply = api.handle(req);
					} catch (Req.Refused e) {
						reply = e.reply;
					} catch (Exception e) {
						e.printStackTrace();
						reply = Json.fail("500", "服务器错误");
					}
				}
			}
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		// One request a connection: the stand-in restarts between test sandboxes, so no client keeps a connection to it.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(reply.status, reply.body.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	private Reply image(String name) {
		int w = 100;
		int h = 100;
		Matcher m = SIZE.matcher(name);
		String key = name;
		if (m.find()) {
			w = Integer.parseInt(m.group(1));
			h = Integer.parseInt(m.group(2));
			key = name.substring(0, m.start());
		}
		return Reply.png(Png.make(w, h, Png.colourOf(key)));
	}
}
