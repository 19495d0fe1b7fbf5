/*
 * Part of the phone stand-in: does what the phone does for the app in Robolectric. It runs the
 * activity stack (starts, results, finishing) in the app's task, lets time pass, dispatches the
 * user's taps, typing and Back, and prints what a person would see: the windows' views, dialogs,
 * popups and toasts.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.TextView;

import cloud.Cloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

public class Device {
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public static final String COMMANDS = "screen, tap ID [N], long ID [N], type ID TEXT, swipe ID up|down|left|right, back, wait [MS], shot FILE, launch, scan TEXT, robot ID on|off|ask QUESTION|note WORDS|voice STATUS, im removed|elsewhere|accept GROUP ACCOUNT, release VERSION NOTE, quit";
    private final PrintStream out;
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toastsSeen;
    /** The app's task, which holds its screens while it is open. */
    private ActivityManager.AppTask task;

    public Device(PrintStream out) {
        this.out = out;
        // Every AudioRecord reads this made-up tone instead of a real microphone, and each read
        // blocks for as long as that much audio would take to record.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            /** The microphone hears a 440 Hz tone, given at its real rate (16-bit samples). */
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                    short value = (short) (12000 * Math.sin(sample++ * 2 * Math.PI * 440 / record.getSampleRate() / record.getChannelCount()));
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                // Example: at 16000 Hz mono, a 3200-byte read holds 1600 samples, so it sleeps
                // 3200 * 1000 / (2 * 16000 * 1) = 100 ms.
                sleep(sizeInBytes * 1000L / (2L * record.getSampleRate() * record.getChannelCount()));
                return sizeInBytes;
            }
        });
    }

    /** Grants the app's permissions, as a user agreeing to them would, and opens the launcher. */
    public void launch() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every requested permission is granted at once and no permission dialog ever shows,
        // unlike Android, where the user must agree to dangerous permissions at run time.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        setUpRadio();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle(300);
    }

    /**
     * The phone's surroundings: on the Wi-Fi "HomeWiFi" (2.4 GHz), which it sees beside
     * "HomeWiFi-5G" (5 GHz) and the open "Guest"; location on; media that plays for three
     * seconds; and a picture in the gallery (the Pictures folder).
     */
    private void setUpRadio() throws IOException {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_0001.jpg");
        if (picture.getParentFile().mkdirs() || !picture.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(70, 130, 180));
            try (FileOutputStream stream = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
        }
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeWiFi", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
                ShadowScanResult.newInstance("HomeWiFi-5G", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -55, 5180),
                ShadowScanResult.newInstance("Guest", "02:00:00:00:00:03", "[ESS]", -70, 2462)));
        WifiInfo connection = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowConnection = (ShadowWifiInfo) Shadow.extract(connection);
        shadowConnection.setSSID("\"HomeWiFi\"");
        shadowConnection.setBSSID("02:00:00:00:00:01");
        shadowConnection.setFrequency(2437);
        shadowConnection.setRssi(-45);
        shadowConnection.setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(connection);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The activity on top, or null when the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().activity();
    }

    /** Runs one command; false to stop. */
    public boolean command(String line) throws Exception {
        if (line.isEmpty()) {
            return true;
        }
        String[] words = line.split("\\s+", 3);
        try {
            switch (words[0]) {
                case "quit":
                    return false;
                case "launch":
                    start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                    break;
                case "screen":
                    printScreen();
                    return true;
                case "tap":
                    tap(words[1], words.length > 2 ? Integer.parseInt(words[2].trim()) : -1, false);
                    break;
                case "long":
                    tap(words[1], words.length > 2 ? Integer.parseInt(words[2].trim()) : -1, true);
                    break;
                case "swipe":
                    swipe(find(words[1]), words.length > 2 ? words[2].trim() : "up");
                    break;
                case "type":
                    type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    back();
                    break;
                case "wait":
                    settle(words.length > 1 ? Long.parseLong(words[1]) : 2000);
                    return true;
                case "shot":
                    shot(words[1]);
                    return true;
                case "scan":
                    scan(line.substring("scan ".length()));
                    break;
                case "robot":
                    // not the phone's: the robot stand-in by the phone is switched on or off, asked, or told to note
                    String what = words.length > 2 ? words[2].trim() : "";
                    if (what.startsWith("ask ")) {
                        Cloud.shared().askRobot(words[1], what.substring(4));
                    } else if (what.startsWith("note ")) {
                        Cloud.shared().noteByRobot(words[1], what.substring(5));
                    } else if (what.matches("voice -?\\d+")) {
                        Cloud.shared().setVoiceStatus(words[1], Integer.parseInt(what.substring(6)));
                    } else if (what.equals("on") || what.equals("off")) {
                        Cloud.shared().setRobotOnline(words[1], what.equals("on"));
                    } else {
                        out.println("[phone] robot ID on|off|ask QUESTION|note WORDS|voice STATUS");
                    }
                    return true;
                case "im":
                    // not the phone's: the IM server drops the phone's account, or a group's owner lets an applicant in
                    if (words.length > 1 && (words[1].trim().equals("removed") || words[1].trim().equals("elsewhere"))) {
                        EMClient.getInstance().drop(words[1].trim().equals("removed") ? EMError.USER_REMOVED : EMError.USER_LOGIN_ANOTHER_DEVICE);
                    } else if (words.length > 2 && words[1].equals("accept") && words[2].trim().matches("\\S+ \\S+")) {
                        String[] groupAndUser = words[2].trim().split(" ");
                        EMClient.getInstance().groupManager().acceptApplication(groupAndUser[1], groupAndUser[0]);
                    } else {
                        out.println("[phone] im removed|elsewhere|accept GROUP ACCOUNT");
                    }
                    break;
                case "release":
                    // not the phone's: the cloud stand-in puts out a newer version of the app
                    Cloud.shared().releaseApp(Integer.parseInt(words[1]), words.length > 2 ? words[2] : "", false);
                    return true;
                default:
                    out.println("[phone] commands: " + COMMANDS);
                    return true;
            }
        } catch (IllegalArgumentException | IllegalStateException | HyphenateException e) {
            out.println("[phone] " + e.getMessage());
        }
        settle(300);
        return true;
    }

    /** Lets the app run for the given real and app time, following started and finished screens. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // Main-thread messages and timers run only while settle or an idle call moves the
            // looper clock on, in 50 ms jumps here, unlike a phone, where they run all the time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (View window : stack.isEmpty() ? new ArrayList<View>() : windows()) {
                computeScrolls(window);
            }
            follow();
            printToasts();
            if (millis > 0) {
                sleep(20);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        printToasts();
    }

    /** What drawing a frame does for the views that scroll: they move on (a ViewPager settling, say). */
    private static void computeScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void follow() {
        if (!stack.isEmpty() && ((Task) Shadow.extract(task)).isFinishedAndRemoved()) {
            shutDown();
            out.println("[screen] the app has closed");
        }
        ShadowActivity.IntentForResult opened = stack.isEmpty() ? ReflectionHelpers.callInstanceMethod(
                shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), "getNextStartedActivityForResult") : null;
        if (opened != null) {
            // the app was closed: something outside a screen (a notification's receiver, say) opens one
            start(opened.intent, -1);
        }
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, next.requestCode);
                changed = true;
            } else if (top().isFinishing() || top().isDestroyed()) {
                finishTop();
                changed = true;
            } else {
                changed = dropFinishedBelowTop();
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
        }
        // An intent that resolves to another app's screen is only printed and dropped, whereas
        // Android would open that app.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            out.println("[phone] opens outside the app: " + intent);
            return;
        }
        if (stack.isEmpty()) {
            task = ShadowAppTask.newInstance();
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Arrays.asList(task));
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component.getClassName());
        }
        // FLAG_ACTIVITY_CLEAR_TASK is the only launch flag handled; other flags such as
        // FLAG_ACTIVITY_CLEAR_TOP or SINGLE_TOP, and manifest launch modes, are not honoured here,
        // unlike Android.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.pop());
            }
        } else if (!stack.isEmpty()) {
            // The screen below is paused and stopped before the new one is created, whereas
            // Android stops it only after the new screen has resumed.
            stack.peek().controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(new Entry(controller, intent, requestCode));
        out.println("[screen] " + describe(controller.get()));
    }

    /** Closes the screens under the top one that have finished, as they leave the stack. */
    private boolean dropFinishedBelowTop() {
        boolean dropped = false;
        List<Entry> entries = new ArrayList<>(stack);
        for (int i = 1; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry.activity().isFinishing() || entry.activity().isDestroyed()) {
                stack.remove(entry);
                close(entry);
                dropped = true;
            }
        }
        return dropped;
    }

    /** Closes every screen, as the system does when the app's task is removed. */
    public void shutDown() {
        while (!stack.isEmpty()) {
            close(stack.pop());
        }
    }

    private static void close(Entry entry) {
        Activity activity = entry.activity();
        View decor = activity.getWindow().getDecorView();
        if (!activity.isDestroyed()) {
            entry.controller.pause().stop().destroy();
        }
        if (decor.isAttachedToWindow()) {
            activity.getWindowManager().removeViewImmediate(decor);
        }
    }

    private void finishTop() {
        Entry done = stack.pop();
        Activity activity = done.activity();
        int resultCode = shadowOf(activity).getResultCode();
        Intent data = shadowOf(activity).getResultIntent();
        close(done);
        if (stack.isEmpty()) {
            out.println("[screen] the app has closed");
            return;
        }
        Entry back = stack.peek();
        if (done.requestCode >= 0) {
            shadowOf(back.activity()).callOnActivityResult(done.requestCode, resultCode, data);
        }
        back.controller.restart().resume().visible();
        out.println("[screen] " + describe(back.activity()));
    }

    private String describe(Activity activity) {
        String name = activity.getClass().getSimpleName();
        String fragment = activity.getIntent().getStringExtra("fragmentName");
        return fragment == null ? name : name + " / " + fragment.substring(fragment.lastIndexOf('.') + 1);
    }

    private void printToasts() {
        int shown = ShadowToast.shownToastCount();
        if (shown > toastsSeen) {
            toastsSeen = shown;
            // Only the newest toast is printed, so when several toasts are shown within one step,
            // the earlier ones are never reported, unlike a phone, which shows each one in turn.
            out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The windows that show: the top activity's, then the dialogs and popups over it. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> views = new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
            List<View> shown = new ArrayList<>();
            int from = top() == null ? 0 : Math.max(0, views.indexOf(top().getWindow().getDecorView()));
            for (View view : views.subList(from, views.size())) {
                if (view.isShown()) {
                    shown.add(view);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = shown(windows.get(i), id);
            if (view != null) {
                return view;
            }
        }
        for (View notification : notifications()) {
            View view = notification.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException(idName + " is not on the screen");
    }

    /** The app's notifications as the shade shows them: each one's layout, made from its RemoteViews. */
    private List<View> notifications() {
        List<View> views = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (posted.getNotification().contentView != null) {
                // Only notifications with a custom contentView are listed, whereas a phone also
                // shows notifications built without one, using a layout the system makes.
                views.add(posted.getNotification().contentView.apply(app, null));
            }
        }
        return views;
    }

    /** The first shown view with the id that is on the screen, as hidden pages may hold the same ids. */
    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id && view.isShown() && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String idName, int row, boolean longPress) {
        View view = find(idName);
        if (row >= 0) {
            view = row(view, row, longPress);
            if (view == null) {
                return;
            }
        }
        if (longPress) {
            // A long press is a direct performLongClick with no touch held down, unlike a finger,
            // whose held touch raises the long click after a timeout.
            view.performLongClick();
        } else {
            touch(view);
        }
    }

    /** A tap as a finger makes it: down and up at the view's middle, through its window. */
    private void touch(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // A view that has not been laid out gets a direct performClick with no touch events,
            // so touch listeners and pressed states never see this tap.
            view.performClick();
            return;
        }
        // scrolled into sight first, as a finger would
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        Activity activity = top();
        if (activity != null && root == activity.getWindow().getDecorView()) {
            activity.dispatchTouchEvent(down);
            activity.dispatchTouchEvent(up);
        } else {
            root.dispatchTouchEvent(down);
            root.dispatchTouchEvent(up);
        }
        down.recycle();
        up.recycle();
    }

    /** A finger drawn across the view, between a fifth and four fifths of it, in that direction. */
    private void swipe(View view, String direction) {
        boolean across = direction.equals("left") || direction.equals("right");
        boolean back = direction.equals("down") || direction.equals("right");
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float size = across ? view.getWidth() : view.getHeight();
        float from = (across ? at[0] : at[1]) + size * (back ? 0.2f : 0.8f);
        float to = (across ? at[0] : at[1]) + size * (back ? 0.8f : 0.2f);
        float middle = across ? at[1] + view.getHeight() / 2f : at[0] + view.getWidth() / 2f;
        View root = view.getRootView();
        long start = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float along = from + (to - from) * Math.min(step, 9) / 9f;
            MotionEvent event = MotionEvent.obtain(start, start + step * 20, action, across ? along : middle, across ? middle : along, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private View row(View list, int position, boolean longPress) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            if (position >= adapterView.getCount()) {
                throw new IllegalArgumentException("no row " + position);
            }
            // The row is tapped through performItemClick with no touch, unless the row has its own
            // click listener or is long pressed; a finger would go through the list's touch
            // handling.
            adapterView.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            View child = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            if (longPress || child.hasOnClickListeners()) {
                return child;
            }
            adapterView.performItemClick(child, position, adapterView.getItemIdAtPosition(position));
            return null;
        }
        if (list instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) list;
            recyclerView.scrollToPosition(position);
            // The list is measured and laid out at once, so the scrolled-to row exists now instead
            // of after the next frame, as it would on a phone.
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
            recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalArgumentException("no row " + position);
            }
            return holder.itemView;
        }
        if (list instanceof TabLayout) {
            View tab = ((ViewGroup) ((TabLayout) list).getChildAt(0)).getChildAt(position);
            if (tab == null) {
                throw new IllegalArgumentException("no tab " + position);
            }
            return tab;
        }
        ViewPager pager = list instanceof ViewPager ? (ViewPager) list
                : list instanceof ViewGroup && ((ViewGroup) list).getChildAt(0) instanceof ViewPager
                ? (ViewPager) ((ViewGroup) list).getChildAt(0) : null;
        if (pager != null) {
            // The pager jumps to the page without the smooth scroll that a swipe or tab change
            // shows on a phone.
            pager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    return pager.getChildAt(i);
                }
            }
            throw new IllegalArgumentException("no page " + position);
        }
        return nth(list.getId(), position);
    }

    /** Not a list: the Nth (from 0) shown view with that id, in the top window's tree, for an id that shows more than once. */
    private View nth(int id, int n) {
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && found.isEmpty(); i--) {
            collect(windows.get(i), id, found);
        }
        if (n >= found.size()) {
            throw new IllegalArgumentException("no view " + n + " of " + found.size() + " with that id");
        }
        return found.get(n);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private void type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException(idName + " is not a text field");
        }
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    private void back() {
        Activity activity = top();
        List<View> windows = windows();
        View window = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (window != null && activity != null && window != activity.getWindow().getDecorView()) {
            window.dispatchKeyEvent(down);
            window.dispatchKeyEvent(up);
        } else if (activity != null) {
            activity.dispatchKeyEvent(down);
            activity.dispatchKeyEvent(up);
        }
    }

    private void shot(String file) throws Exception {
        if (stack.isEmpty()) {
            out.println("[screen] the app has closed");
            return;
        }
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("[phone] saved " + file);
    }

    /** Holds a QR code with that text before the camera: a scanning screen reads it. */
    private void scan(String text) {
        Fragment scanner = top() instanceof FragmentActivity ? scanner(((FragmentActivity) top()).getSupportFragmentManager()) : null;
        if (scanner == null) {
            throw new IllegalStateException("nothing on the screen scans");
        }
        ((CaptureFragment) scanner).getAnalyzeCallback().onAnalyzeSuccess(null, text);
    }

    private static Fragment scanner(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            Fragment found = fragment instanceof CaptureFragment && fragment.isVisible() ? fragment : scanner(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            out.println("[screen] the app has closed");
            return;
        }
        out.println("[screen] " + describe(top()));
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            if (i > 0 || window != top().getWindow().getDecorView()) {
                out.println(window == top().getWindow().getDecorView() ? "-- window" : "-- dialog or popup");
            }
            print(window, 1);
        }
        for (View notification : notifications()) {
            out.println("-- notification");
            print(notification, 1);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.println("[toast] " + toast);
        }
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = line(view);
        if (line != null) {
            out.println(indent(depth) + line);
        }
        if (view instanceof WebView) {
            for (String text : ((Browser) Shadow.extract(view)).text().split("\n")) {
                if (!text.isEmpty()) {
                    out.println(indent(depth + 1) + "page: " + text);
                }
            }
        }
        if (view instanceof AdapterView || view instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                out.println(indent(depth + 1) + "row " + rowIndex(list, i) + ": " + texts(list.getChildAt(i)));
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), line != null ? depth + 1 : depth);
            }
        }
    }

    private static String indent(int depth) {
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            indent.append("  ");
        }
        return indent.toString();
    }

    private int rowIndex(ViewGroup list, int child) {
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getFirstVisiblePosition() + child;
        }
        return ((RecyclerView) list).getChildAdapterPosition(list.getChildAt(child));
    }

    private String line(View view) {
        String id = view.getId() == View.NO_ID ? null : idName(view.getId());
        String text = null;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText().toString();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "hint: " + textView.getHint();
            }
        }
        if (id == null && (text == null || text.isEmpty())) {
            return null;
        }
        StringBuilder line = new StringBuilder();
        line.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
        if (text != null && !text.isEmpty()) {
            line.append(" \"").append(text.replace('\n', ' ')).append('"');
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            line.append(" (checked)");
        }
        if (view.isSelected()) {
            line.append(" (selected)");
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
            line.append(" (empty)");
        }
        return line.toString();
    }

    private String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
