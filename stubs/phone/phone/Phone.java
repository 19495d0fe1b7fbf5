/*
 * The phone stand-in, the app's start: starts the cloud stand-in on loopback, then runs the app in
 * Robolectric (see PhoneSession) and reads the user's commands from standard input.
 */
package phone;

import cloud.Cloud;
import phone.io.Console;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Phone {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Cloud cloud = Cloud.shared();
        cloud.onLog(line -> System.out.println("[cloud] " + line));
        System.out.println("[phone] cloud on http://127.0.0.1:" + cloud.port());
        Console.open(System.in);
        Result result = new JUnitCore().run(PhoneSession.class);
        if (!result.wasSuccessful()) {
            result.getFailures().forEach(f -> System.out.println("[phone] " + f.getTrace()));
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
