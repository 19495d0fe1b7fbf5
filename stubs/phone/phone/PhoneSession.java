/*
 * Part of the phone stand-in: the session that Phone starts inside Robolectric. It launches the
 * manifest's launcher activity and reads one command a line from standard input.
 */
package phone;

import phone.io.Console;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(PhoneRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {
    @Test
    public void run() throws Exception {
        Device device = new Device(System.out);
        device.launch();
        String line;
        System.out.println("[phone] ready: " + Device.COMMANDS);
        while ((line = Console.readLine()) != null) {
            System.out.println("> " + line);
            if (!device.command(line.trim())) {
                break;
            }
        }
    }
}
