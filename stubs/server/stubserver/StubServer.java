// Stand-in for the app's backend (used by tests and the start command): one HTTP server on the
// loopback address that the app reaches as its HTTP proxy (http.proxyHost/http.proxyPort). It
// answers requests in proxy form for the hosts the code calls, dispatching on host and path:
//   shop.example, www.shop.example  JSON API (Api) and web pages (Pages)
//   203.0.113.10                    web pages and the crash-report receiver (Pages)
//   api.example                     background sync (Api.sync)
//   server.shop.example:8888        image upload (Api.upload)
//   server.example:8888             uploaded and seed pictures (Pages.file)
//   weather.yahooapis.com           forecast RSS (Pages.weather)
//   www.shopapp.example             the download page (Pages.appPage)
// Anything else is 404.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StubServer {

    /** One answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Store store = new Store();
    private final Api api = new Api(store);
    private final Pages pages = new Pages(store, api);

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new Handler());
        server.start();
    }

    /**
     * Starts a server on a free loopback port and points the JVM's proxy setting at it, so the app's
     * HTTP clients reach it. stop() leaves the setting, so late calls fail fast instead of going out.
     */
    public static StubServer start() {
        StubServer s = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(s.port()));
        return s;
    }

    /** Starts a server on the given loopback port (0 = a free one), without touching the setting. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the server holds, for tests to read. */
    public Store store() {
        return store;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
    }

    private Reply route(Request r) {
        switch (r.host) {
        case "shop.example":
        case "www.shop.example":
        case "203.0.113.10": {
            Reply reply = r.host.equals("203.0.113.10") ? null : api.shop(r);
            return reply != null ? reply : pages.site(r);
        }
        case "api.example":
            return api.sync(r);
        case "server.shop.example:8888":
            return api.upload(r);
        case "server.example:8888":
            return pages.file(r);
        case "weather.yahooapis.com":
            return pages.weather(r);
        case "www.shopapp.example":
            return pages.appPage(r);
        default:
            return null;
        }
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            Reply reply;
            try {
                Request r = new Request(ex, "127.0.0.1:" + port());
                synchronized (store) {
                    reply = route(r);
                }
                if (reply == null) {
                    reply = new Reply(404, "text/plain; charset=UTF-8",
                            ("not found: " + r.host + r.path).getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                reply = new Reply(500, "text/plain; charset=UTF-8", trace.toString().getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        }
    }
}
