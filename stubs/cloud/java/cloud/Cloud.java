/*
 * Stand-in for the app's cloud: the account server, the business server and the robots, as one
 * small HTTP server on loopback with its state in memory. It does the work from its input and
 * prints what a real cloud would send elsewhere (SMS codes) to its log.
 */
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.Consumer;

public class Cloud {
    /** A route's work: the request's parameters in, the answer's text out. */
    interface Route {
        String handle(Map<String, String> params) throws IOException;
    }

    private static Cloud shared;
    /** A multipart part's name and, for a file, its file name. */
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** The routes whose answers are a file's bytes (as ISO-8859-1 text) rather than text. */
    private final Set<String> fileRoutes = new HashSet<>();
    private final List<Consumer<String>> logListeners = new CopyOnWriteArrayList<>();
    final Accounts accounts = new Accounts(this);
    final Business business = new Business(this);
    final Robots robots = new Robots(this);
    final Content content = new Content(this);
    final Push push = new Push(this);
    final Library library = new Library(this);
    final Faq faq = new Faq(this);
    final Chat chat = new Chat(this);
    final Children children = new Children(this);
    final Scripts scripts = new Scripts(this);
    final Ota ota = new Ota(this);
    final Voices voices = new Voices(this);

    public Cloud(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        accounts.register(this);
        business.register(this);
        robots.register(this);
        content.register(this);
        library.register(this);
        faq.register(this);
        chat.register(this);
        children.register(this);
        scripts.register(this);
        ota.register(this);
        voices.register(this);
        server.createContext("/", this::serve);
    }

    /**
     * The one cloud of this JVM, started on a free loopback port unless the setting kar.server
     * already names one; the setting is pointed at it.
     */
    public static synchronized Cloud shared() throws IOException {
        if (shared == null) {
            String setting = System.getProperty("kar.server");
            int port = setting == null ? 0 : URI.create(setting).getPort();
            shared = new Cloud(port);
            shared.start();
            System.setProperty("kar.server", "http://127.0.0.1:" + shared.port());
        }
        return shared;
    }

    /**
     * Starts serving, with the robots' Wi-Fi setup on the UDP port after the HTTP one and the push
     * channel's MQTT broker on the TCP port after it.
     */
    public void start() throws IOException {
        server.start();
        robots.listen(port() + 1);
        push.start(port() + 1);
    }

    public void stop() {
        robots.close();
        push.stop();
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Switches a robot on (it comes online) or off (it goes offline). */
    public void setRobotOnline(String udid, boolean online) {
        robots.setOnline(udid, online);
    }

    /** Someone asks a robot a question out loud; it answers by its questions and answers. */
    public void askRobot(String udid, String question) {
        robots.ask(udid, question);
    }

    /** Someone tells a robot to write words down; it sends them to its accounts as a text record. */
    public void noteByRobot(String udid, String words) {
        robots.note(udid, words);
    }

    /** The robot's newest voice of its family has this merge status (see MergeStatusManger). */
    public void setVoiceStatus(String udid, int status) {
        voices.setNewestStatus(udid, status);
    }

    /** A new version of the app is out, with its note; a forced one must be installed. */
    public void releaseApp(int version, String note, boolean forced) {
        ota.release(version, note, forced);
    }

    /** The version is no longer out. */
    public void withdrawApp(int version) {
        ota.withdraw(version);
    }

    public void onLog(Consumer<String> listener) {
        logListeners.add(listener);
    }

    void log(String line) {
        for (Consumer<String> listener : logListeners) {
            listener.accept(line);
        }
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void fileRoute(String path, Route route) {
        route(path, route);
        fileRoutes.add(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            parts(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        String accessToken = exchange.getRequestHeaders().getFirst("accessToken");
        if (accessToken != null && !params.containsKey("accessToken")) {
            params.put("header.accessToken", accessToken);
        }
        Route route = routes.get(path);
        int status = 200;
        String answer;
        try {
            if (route == null) {
                status = 404;
                answer = "{\"errorCode\":404,\"message\":\"no such path\"}";
            } else {
                answer = route.handle(params);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = "{\"errorCode\":500,\"message\":\"" + e + "\"}";
        }
        boolean file = fileRoutes.contains(path) && status == 200;
        byte[] out = answer.getBytes(file ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? answer.startsWith("RIFF") ? "audio/wav" : "application/octet-stream"
                : answer.startsWith("{") || answer.startsWith("[") ? "application/json; charset=utf-8"
                : answer.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /**
     * The parts of a multipart body: each by its name, a file's bytes as ISO-8859-1 text, with its
     * file name under NAME.filename.
     */
    private static void parts(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            Matcher name = PART_NAME.matcher(head);
            if (name.find()) {
                into.put(name.group(1), part.substring(end + 4, part.length() - 2));
                if (name.group(3) != null) {
                    into.put(name.group(1) + ".filename", name.group(3));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the cloud alone, on the port of the setting kar.server or 8765. */
    public static void main(String[] args) throws Exception {
        Cloud cloud = new Cloud(Integer.getInteger("cloud.port", 8765));
        cloud.onLog(System.out::println);
        cloud.start();
        System.out.println("cloud on http://127.0.0.1:" + cloud.port());
    }
}
