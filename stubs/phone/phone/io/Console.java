/*
 * Part of the phone stand-in: the user's command lines, read from standard input by the JVM's own
 * class loader and handed to the session inside Robolectric.
 */
package phone.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Console {
    private static BufferedReader in;

    public static synchronized void open(InputStream input) {
        in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
    }

    /** The next command line, or null at the end of input. */
    public static String readLine() throws IOException {
        return in.readLine();
    }
}
