// Stand-in for the install/event tracking SDK's stats server: a small HTTP receiver on 127.0.0.1
// that records every payload posted to it and answers 200, or 503 while told to fail.
package statsreceiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class StatsReceiver {
    private static final String KEY = "statsreceiver.port.";
    private static HttpServer server;
    private static final List<String> received = new ArrayList<String>();
    private static volatile boolean failing;

    private StatsReceiver() {
    }

    /** Starts the receiver on 127.0.0.1:port; later calls in this class loader do nothing. */
    public static synchronized void start(int port) throws IOException {
        Object registered = System.getProperties().get(KEY + port);
        if (server != null && registered == server) {
            return;
        }
        // A server another class loader (another Robolectric sandbox) started on the port gives way.
        if (registered instanceof HttpServer) {
            ((HttpServer) registered).stop(0);
        }
        server = bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                int status;
                if (failing) {
                    status = 503;
                } else {
                    status = 200;
                    synchronized (received) {
                        received.add(body);
                        received.notifyAll();
                    }
                }
                byte[] answer = String.valueOf(status).getBytes("UTF-8");
                exchange.sendResponseHeaders(status, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        System.getProperties().put(KEY + port, server);
    }

    /** While true, payloads are refused with 503 and not recorded. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    /** The payloads received so far, oldest first. */
    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    public static void clear() {
        synchronized (received) {
            received.clear();
        }
    }

    /** Waits up to timeoutMillis until at least count payloads are recorded; returns them. */
    public static List<String> awaitReceived(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            long left;
            while (received.size() < count && (left = end - System.currentTimeMillis()) > 0) {
                received.wait(left);
            }
            return new ArrayList<String>(received);
        }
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
