/*
 * Runs version checks and file downloads, each on a new background thread, and posts every outcome
 * through a main-looper Handler, so the listener is called only on the main thread. A check first
 * tells its raw answer as a result, and then tells NOT_NEED_UPDATE unless the answer's returncode
 * is 1. A download tells START, then progress after each chunk, then END or STOP, and then a
 * result holding the task. A failure of either goes to onError with its code instead. The listener
 * is read when each posted message runs.
 */
package com.altemex.uniotaserver.client;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's OTA client: asks the OTA server whether a newer version of the app is out, and
 * downloads it. Each call works on a thread of its own and tells the listener on the main thread.
 */
public class UniOTAManager {
    /**
     * Bound to the main looper, so posted outcomes run on the UI thread in the order they were
     * posted.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private UniOTAManagerListener listener;

    public void setListener(UniOTAManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the check's address (with the app's key and version); the answer comes as a result,
     * and as NOT_NEED_UPDATE when there is nothing newer.
     */
    public void checkVersion(final VersionInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // appendQueryParameter encodes the values. For example, a check address
                    // ".../check" with key k and version 2 becomes ".../check?appkey=k&version=2".
                    String url = Uri.parse(info.getVersionCheckUrl()).buildUpon().appendQueryParameter("appkey", info.getAppkey())
                            .appendQueryParameter("version", info.getVersionInfo()).build().toString();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    String answer;
                    try (InputStream in = connection.getInputStream()) {
                        answer = new String(readAll(in), "UTF-8");
                    }
                    // The raw answer is stored on the info before it is told, so the listener
                    // reads it through getVersionInfoResult.
                    info.setAnswer(answer);
                    tell(new UniOTAResult(info, null));
                    // The result is already told at this point. Any returncode other than 1 adds
                    // NOT_NEED_UPDATE, and a missing one counts as 0 through optInt. An answer
                    // that is not JSON throws here, so the listener then also gets CHECK_FAILED.
                    if (new JSONObject(answer).optInt("returncode") != 1) {
                        tell(UniOTAEvent.Event.NOT_NEED_UPDATE, 0, 0);
                    }
                } catch (IOException | JSONException e) {
                    tell(new UniOTAError(UniOTAError.CHECK_FAILED, e.toString()));
                }
            }
        }).start();
    }

    /**
     * Downloads the task's file into its folder, telling the progress; a whole file that is there
     * already (its size and MD5 match) is not downloaded again, and is told as wholly downloaded.
     */
    public void startDownloadTask(final DownLoadTaskInfo task) {
        // Cleared before the thread starts, so a task that was stopped earlier can be started
        // again.
        task.stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(task.getSaveFilePath(), task.getSavefileName());
                // The download is skipped only when an expected MD5 is given and both the length
                // and the hash match. A file that cannot be read gives a hash that does not match.
                if (file.length() == task.getFileSize() && task.getMd5() != null && task.getMd5().equalsIgnoreCase(md5(file))) {
                    // Full progress is told before ALREADY_DOWNLOAD, so a progress display reaches
                    // the end just as it does for a real download.
                    tell(UniOTAEvent.Event.DOWNLOAD_PROGRESS, task.getFileSize(), task.getFileSize());
                    tell(UniOTAEvent.Event.ALREADY_DOWNLOAD, task.getFileSize(), task.getFileSize());
                    return;
                }
                tell(UniOTAEvent.Event.START_DOWNLOAD, task.getFileSize(), 0);
                long done = 0;
                try (InputStream in = new URL(task.getFileDownloadUrl()).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // The stop flag is checked between 8 KB reads, so a stop takes effect after
                    // the current chunk, and the bytes written so far stay in the file.
                    for (int n = in.read(buffer); n >= 0 && !task.stopped; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is posted once per chunk. A 20,000-byte file read in full 8 KB
                        // pieces gives 8192, 16384 and then 20000.
                        tell(UniOTAEvent.Event.DOWNLOAD_PROGRESS, task.getFileSize(), done);
                    }
                } catch (IOException e) {
                    // After a failure no end event and no result follow.
                    tell(new UniOTAError(UniOTAError.DOWNLOAD_FAILED, e.toString()));
                    return;
                }
                // Both an end and a stop are followed by a result that carries the task.
                tell(task.stopped ? UniOTAEvent.Event.STOP_DOWNLOAD : UniOTAEvent.Event.END_DOWNLOAD, task.getFileSize(), done);
                tell(new UniOTAResult(null, task));
            }
        }).start();
    }

    /** Stops the task's download after its current piece. */
    public void stopDownloadTask(DownLoadTaskInfo task) {
        task.stopped = true;
    }

    private void tell(final UniOTAResult result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private void tell(final UniOTAError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void tell(final UniOTAEvent.Event event, long fileSize, long downloaded) {
        final UniOTAEvent details = new UniOTAEvent(event, fileSize, downloaded);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(event, details);
            }
        });
    }

    /**
     * Reads the whole file into memory, hashes it, and writes each digest byte as two lowercase
     * hex digits, giving 32 characters. It returns "" when the file cannot be read.
     */
    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(readAll(in));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff maps a negative byte to 0–255, so %02x always gives two digits: -1
                // becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Reads to the end of the stream in 8 KB pieces. It is used for both the check's answer and
     * the file that is hashed.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
