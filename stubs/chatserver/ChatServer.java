// Stand-in for the customer chat service: a small HTTP server on this machine that answers the chat
// SDK's login (ac=conn), keep-alive polls (ac=kalive, held until a message is queued or the hold
// time ends; a closed session's poll fails), sent messages, trails and session closes, and records
// every request.
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class ChatServer {
    private static final String CALLBACK = "__NTKF_TCHAT__cometd_onSuccess";

    private static final String KEY = "chatserver.port.";
    private static HttpServer server;
    private static final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
    private static final List<JSONArray> pending = new ArrayList<JSONArray>();
    private static final Set<String> closedClients = new HashSet<String>();
    private static volatile boolean agentsOnline = true;
    private static volatile long holdMillis = 10000;
    private static int sequence;

    private ChatServer() {
    }

    /** Starts the service on the loopback address at port; later calls in this class loader do nothing. */
    public static synchronized void start(int port) throws IOException {
        Object registered = System.getProperties().get(KEY + port);
        if (server != null && registered == server) {
            return;
        }
        // A server another class loader (another Robolectric sandbox) started on the port gives way.
        if (registered instanceof HttpServer) {
            ((HttpServer) registered).stop(0);
        }
        server = bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = parse(read(exchange.getRequestBody()));
                params.put("path", exchange.getRequestURI().getPath());
                synchronized (requests) {
                    requests.add(params);
                    requests.notifyAll();
                }
                byte[] answer = answer(params).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/javascript; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        System.getProperties().put(KEY + port, server);
    }

    /** Whether an agent can take the chat; without one the login answers "not connectable". */
    public static void setAgentsOnline(boolean online) {
        agentsOnline = online;
    }

    /** How long an empty keep-alive poll is held open. */
    public static void setHoldMillis(long millis) {
        holdMillis = millis;
    }

    /** An agent's text message, delivered by the next keep-alive poll. */
    public static void queueAgentMessage(String agentId, String agentName, String text) {
        synchronized (pending) {
            try {
                long now = System.currentTimeMillis();
                JSONObject user = new JSONObject().put("userid", agentId).put("username", agentName).put("usericon", "");
                JSONObject msg = new JSONObject().put("msgid", "m" + now + "_" + (++sequence)).put("type", "1")
                        .put("jsonmsg", text).put("sellerid", "");
                pending.add(new JSONArray().put("remoteSendMessage").put(String.valueOf(now)).put("").put(user).put(msg));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            pending.notifyAll();
        }
    }

    /** The requests received so far, oldest first: their form fields and "path". */
    public static List<Map<String, String>> requests() {
        synchronized (requests) {
            return new ArrayList<Map<String, String>>(requests);
        }
    }

    /** Waits up to timeoutMillis for a request whose field has the value; null if none came. */
    public static Map<String, String> awaitRequest(String field, String value, long timeoutMillis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (requests) {
            while (true) {
                for (Map<String, String> r : requests) {
                    if (value.equals(r.get(field))) {
                        return r;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requests.wait(left);
            }
        }
    }

    public static void reset() {
        synchronized (requests) {
            requests.clear();
        }
        synchronized (pending) {
            pending.clear();
        }
        agentsOnline = true;
        holdMillis = 10000;
    }

    private static String answer(Map<String, String> params) {
        String ac = params.get("ac");
        try {
            if ("conn".equals(ac)) {
                String[] fields = String.valueOf(params.get("params")).split(",", -1);
                boolean ok = fields.length > 0 && fields[0].length() > 0 && !"null".equals(fields[0]);
                long now = System.currentTimeMillis();
                JSONArray call = new JSONArray().put("remoteLoginResult").put(ok).put("c" + now)
                        .put(new JSONObject().put("connectable", String.valueOf(agentsOnline))).put("s" + now)
                        .put(fields[0]).put(now);
                return wrap(call.toString());
            } else if ("kalive".equals(ac)) {
                String client = String.valueOf(params.get("clientid"));
                synchronized (pending) {
                    long end = System.currentTimeMillis() + holdMillis;
                    long left;
                    while (pending.isEmpty() && !closedClients.contains(client)
                            && (left = end - System.currentTimeMillis()) > 0) {
                        pending.wait(left);
                    }
                    // A closed session's poll fails, which ends the client's polling.
                    boolean open = !closedClients.contains(client);
                    JSONArray calls = new JSONArray().put(new JSONArray().put("remoteKeepAliveResult").put(open));
                    if (!open) {
                        return wrap(calls.toString());
                    }
                    for (JSONArray call : pending) {
                        calls.put(call);
                    }
                    pending.clear();
                    return wrap(calls.toString());
                }
            } else if (String.valueOf(params.get("path")).contains("httpgo")) {
                synchronized (pending) {
                    closedClients.add(String.valueOf(params.get("cid")));
                    pending.notifyAll();
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    private static String wrap(String payload) {
        return "try{" + CALLBACK + "(" + payload + ");}catch(e){}";
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (form.length() == 0) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /** Stops listening and frees the port. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            if (System.getProperties().get(KEY + server.getAddress().getPort()) == server) {
                System.getProperties().remove(KEY + server.getAddress().getPort());
            }
            server = null;
        }
    }

    /** Binds the port, waiting up to 30 s while another run still holds it. */
    private static HttpServer bind(InetSocketAddress address) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(address, 0);
            } catch (IOException e) {
                if (attempt >= 300) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
