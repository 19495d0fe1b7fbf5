package com.altemex.zjrobot;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cloud.Cloud;

import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.UserInfoUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import phone.Device;
import phone.PhoneRunner;

/**
 * Drives the app from the start as a user does, through the phone stand-in, against the cloud
 * stand-in; each test uses phone numbers of its own.
 */
@RunWith(PhoneRunner.class)
@Config(sdk = 35)
public abstract class PhoneTest {
    private final ByteArrayOutputStream screenText = new ByteArrayOutputStream();
    protected final Device phone = new Device(new PrintStream(screenText, true));
    protected final List<String> cloudLog = new CopyOnWriteArrayList<>();
    /** The number that registerNewAccount registered last. */
    protected String number;
    private static int nextPhone = (int) (System.nanoTime() % 1000000);

    protected PhoneTest() {
        try {
            Cloud.shared().onLog(cloudLog::add);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A mainland mobile number that no test used before. */
    protected static synchronized String newPhone() {
        return String.format("139%08d", nextPhone++ % 100000000);
    }

    @After
    public void closeTheApp() {
        phone.shutDown();
    }

    protected void run(String... commands) throws Exception {
        for (String command : commands) {
            phone.command(command);
        }
    }

    /** Everything the phone printed so far. */
    protected String printed() {
        return new String(screenText.toByteArray(), StandardCharsets.UTF_8);
    }

    protected String smsCode(String phoneNumber) {
        String code = null;
        for (String line : cloudLog) {
            Matcher m = Pattern.compile("SMS to " + phoneNumber + ": your code is (\\d+)").matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        assertTrue("no SMS code for " + phoneNumber, code != null);
        return code;
    }

    /** The page shown: the top activity's hosted fragment, or the activity. */
    protected Class<?> page() {
        Activity top = phone.top();
        if (top instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) top).getSupportFragmentManager().getFragments();
            if (!fragments.isEmpty()) {
                return fragments.get(0).getClass();
            }
        }
        return top == null ? null : top.getClass();
    }

    protected String text(int id) {
        return ((TextView) phone.top().findViewById(id)).getText().toString();
    }

    /** Starts the app past the splash and the privacy consent, on the start screen. */
    protected void openStartScreen() throws Exception {
        phone.launch();
        run("wait 6500", "tap privacy_ok");
    }

    /** Registers a new number from the start screen; the app then shows the add-robot page. */
    protected String registerNewAccount(String password) throws Exception {
        number = newPhone();
        openStartScreen();
        run("tap btn_new_user_register", "type edit_account " + number, "tap btn_get_code", "wait 1500");
        run("type edit_code " + smsCode(number), "type edit_password " + password, "tap btn_regist", "wait 3000");
        return number;
    }

    /** A new account that set up a new robot over Wi-Fi (so manages it), on the main screen; gives the robot's id. */
    protected String registerWithOwnRobot() throws Exception {
        registerNewAccount("secret123");
        run("tap rl_fragment_add_device", "tap btn_device_start_next", "wait 3500",
                "type et_password wifipass1", "tap btn_configure_next", "wait 2500", "tap btn_bind", "wait 3000", "tap button2");
        return cloudLog.toString().replaceAll("(?s).*robot (ZJ\\w+) joined Wi-Fi.*", "$1");
    }

    /** Logs out; a new account binds the robot, as a member, and is on the main screen. */
    protected void bindAsMember(String udid) throws Exception {
        UserInfoUtils.logout(phone.top());
        String member = newPhone();
        run("wait 500", "tap text_regist_account", "type edit_account " + member, "tap btn_get_code", "wait 1500");
        run("type edit_code " + smsCode(member), "type edit_password secret123", "tap btn_regist", "wait 3000",
                "tap btn_title_right", "type et_device_id " + udid, "tap btn_bind_device", "wait 3000");
    }

    /** A new account with the ready robot bound, on the home page. */
    protected void openHomePage() throws Exception {
        registerNewAccount("secret123");
        run("tap btn_title_right", "type et_device_id ZJ00000001", "tap btn_bind_device", "wait 3000", "tap button2");
    }

    /** The last screen printed. */
    protected String shown() {
        return printed().substring(printed().lastIndexOf("[screen]"));
    }

    /** Prints the screen and gives it. */
    protected String screen() throws Exception {
        run("screen");
        return shown();
    }

    protected KarApplication app() {
        return KarApplication.getInstance();
    }
}
