/*
 * Part of the phone stand-in: one web view's pages, loaded and run by a headless browser (Engine).
 * The browser gets a class loader of its own, holding the class path but Android's classes, which
 * its HTTP client and script engine would otherwise take for theirs.
 */
package phone.io;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

public class Pages {
    private static ClassLoader browserLoader;
    private BiFunction<String, String, String> engine;

    @SuppressWarnings("unchecked")
    private BiFunction<String, String, String> engine() throws IOException {
        if (engine == null) {
            try {
                engine = (BiFunction<String, String, String>) loader().loadClass(Engine.class.getName()).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        return engine;
    }

    private static synchronized ClassLoader loader() throws IOException {
        if (browserLoader == null) {
            List<URL> urls = new ArrayList<>();
            urls.add(Pages.class.getProtectionDomain().getCodeSource().getLocation());
            for (URL manifest : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF"))) {
                String jar = manifest.toString();
                // not Android's, nor the test runner's jar that names the whole class path
                if (jar.startsWith("jar:") && !jar.contains("android-all") && !jar.contains("surefirebooter")) {
                    urls.add(new URL(jar.substring("jar:".length(), jar.indexOf("!/"))));
                }
            }
            System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.NoOpLog");
            browserLoader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        }
        return browserLoader;
    }

    private String ask(String what, String with) throws IOException {
        try {
            return engine().apply(what, with);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    /** Loads the page at the address; gives its title. */
    public String load(String url) throws IOException {
        return ask("load", url);
    }

    /** Shows the page written out in HTML; gives its title. */
    public String show(String html) throws IOException {
        return ask("show", html);
    }

    /** Runs a script in the page shown. */
    public void run(String script) throws IOException {
        ask("run", script);
    }

    /** What the page shows, line by line, or null when none is shown. */
    public String text() {
        try {
            return engine == null ? null : ask("text", null);
        } catch (IOException e) {
            return null;
        }
    }
}
