/*
 * Part of the cloud stand-in: the app's released versions, for the OTA check (whether a newer one
 * is out), its download (a stand-in package of its own bytes) and the version history.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Ota {
    private static class Release {
        int version;
        String note;
        String day;
        boolean forced;
        String apk;
    }

    private final Cloud cloud;
    /** Oldest first; the app's own version is out from the start. */
    private final List<Release> releases = new ArrayList<>();

    Ota(Cloud cloud) {
        this.cloud = cloud;
        release(1, "First release", false);
    }

    void register(Cloud cloud) {
        cloud.route("/kar/ota/check", this::check);
        cloud.fileRoute("/kar/ota/apk", p -> apk(Integer.parseInt(p.get("version"))));
        cloud.route("/kar/v1/version/list", p -> cloud.business.withAccount(p, a -> history()));
    }

    /** A new version of the app is out, with its note; a forced one must be installed. */
    synchronized void release(int version, String note, boolean forced) {
        Release release = new Release();
        release.version = version;
        release.note = note;
        release.day = LocalDate.now().toString();
        release.forced = forced;
        StringBuilder apk = new StringBuilder("PK\u0003\u0004 app version " + version + "\n");
        for (int i = 0; apk.length() < 40000; i++) {
            apk.append((char) (i * 31 % 256));
        }
        release.apk = apk.toString();
        releases.add(release);
        if (version > 1) {
            cloud.log("app version " + version + " released: " + note);
        }
    }

    synchronized void withdraw(int version) {
        releases.removeIf(release -> release.version == version);
    }

    private synchronized String check(Map<String, String> params) {
        Release latest = releases.get(releases.size() - 1);
        JsonObject answer = new JsonObject();
        if (latest.version <= Integer.parseInt(params.get("version"))) {
            answer.addProperty("returncode", 0);
            return answer.toString();
        }
        answer.addProperty("returncode", 1);
        answer.addProperty("version", String.valueOf(latest.version));
        answer.addProperty("downloadurl", "http://127.0.0.1:" + cloud.port() + "/kar/ota/apk?version=" + latest.version);
        answer.addProperty("filesize", latest.apk.length());
        answer.addProperty("md5", md5(latest.apk));
        answer.addProperty("releasenote", latest.note);
        answer.addProperty("updatetype", latest.forced ? "1" : "0");
        return answer.toString();
    }

    private synchronized String apk(int version) {
        for (Release release : releases) {
            if (release.version == version) {
                return release.apk;
            }
        }
        return "";
    }

    private synchronized String history() {
        JsonArray list = new JsonArray();
        for (int i = releases.size() - 1; i >= 0; i--) {
            JsonObject row = new JsonObject();
            row.addProperty("versionID", releases.get(i).version);
            row.addProperty("updateDate", releases.get(i).day);
            row.addProperty("headline", releases.get(i).note);
            list.add(row);
        }
        return cloud.business.ok(list);
    }

    private static String md5(String bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
