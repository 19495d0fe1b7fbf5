/*
 * Stand-in for the content part of the business server: the catalogue (banners, categories,
 * sections of albums, albums with their tracks, recommended search words) read from the data file
 * catalogue.json, and each account's messages from its robots (use reports, text records,
 * members' purchase requests), of which it counts the unread, with the use report page and each
 * text record's content; and the feedback page.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Content {
    private final Cloud cloud;
    final JsonObject catalogue;
    /** The key that the content server shares with the app for tracks' addresses. */
    private static final byte[] DES_KEY = "zjrobot8".getBytes(StandardCharsets.UTF_8);
    /** How many favourites a page of them holds. */
    private static final int FAVOURITES_PAGE = 20;
    /** Each account's favourite tracks (audioIds), oldest first. */
    private final Map<Integer, List<Long>> favourites = new HashMap<>();
    /** Each account's messages, newest last; a message is unread until its "read" is 1. */
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();
    /** What each text record (by its message's id) says. */
    private final Map<String, String> texts = new HashMap<>();

    Content(Cloud cloud) {
        this.cloud = cloud;
        catalogue = new JsonParser().parse(new InputStreamReader(
                Content.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register(Cloud cloud) {
        Business business = cloud.business;
        cloud.route("/kar/v3/content/queryTagList", p -> business.withAccount(p, a -> tagList(p.get("type"))));
        cloud.route("/kar/v2/content/sections", p -> business.withAccount(p, a -> sections()));
        cloud.route("/kar/v2/content/section/albums", p -> business.withAccount(p, a -> albums(p.get("name"))));
        cloud.route("/kar/v2/skill/searchWords", p -> business.withAccount(p, a -> business.ok(catalogue.get("searchWords"))));
        cloud.route("/kar/v2/message/unread", p -> business.withAccount(p, this::unread));
        cloud.route("/kar/v2/message/page", p -> business.withAccount(p, a -> messagePage(a, p.get("udid"),
                Integer.parseInt(p.get("pageNo")), Integer.parseInt(p.get("pageSize")))));
        cloud.route("/kar/v2/message/read", p -> business.withAccount(p, a -> read(a, p.get("id"), p.get("read"))));
        cloud.route("/kar/v2/message/text", p -> business.withAccount(p, a -> text(p.get("id"))));
        cloud.route("/kar/v2/report/day", p -> business.withAccount(p, a -> business.ok(cloud.robots.dayReport(a, p.get("udid"), p.get("day")).toString())));
        cloud.route("/kar/page/user/stats/userStats.html", p -> page("/userStats.html"));
        cloud.route("/kar/index.html", p -> page("/feedback.html"));
        cloud.route("/kar/v3/content/queryAlbumContent", p -> business.withAccount(p, a -> tracks(
                Long.parseLong(p.get("albumId")), Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("pageSize")))));
        cloud.route("/kar/v2/content/album/detail", p -> business.withAccount(p, a -> detail(a, Business.udid(p), Long.parseLong(p.get("albumId")))));
        cloud.route("/kar/v2/favo/add", p -> business.withAccount(p, a -> favourite(a,
                new JsonParser().parse(p.get("favoInfo")).getAsJsonObject().get("fID").getAsLong(), true)));
        cloud.route("/kar/v1/favo/delete", p -> business.withAccount(p, a -> favourite(a, Long.parseLong(p.get("fID")), false)));
        cloud.route("/kar/v2/favo/query", p -> business.withAccount(p, a -> favouritesPage(a, Business.udid(p), Integer.parseInt(p.get("cts")))));
        cloud.route("/kar/v1/favo/query/one", p -> business.withAccount(p, a -> cloud.business.ok(favourites(a).contains(Long.parseLong(p.get("id"))))));
        cloud.route("/kar/v2/audio/getAudioById", p -> business.withAccount(p, a -> audio(new JsonParser().parse(p.get("reportJsonStr"))
                .getAsJsonObject().getAsJsonObject("data").get("resourceId").getAsLong())));
        cloud.fileRoute("/kar/v2/audio/file", p -> Robots.clip());
        cloud.route("/kar/v2/content/album/buy/request", p -> business.withAccount(p, a -> requestToBuy(a, Business.udid(p), Long.parseLong(p.get("albumId")))));
    }

    /** The banners, or the categories with the number of lines that the grid takes. */
    private String tagList(String type) {
        JsonObject result = new JsonObject();
        boolean banner = "banner".equals(type);
        result.addProperty("categoryLayoutLineCounter", banner ? 1 : catalogue.get("categoryLayoutLineCounter").getAsInt());
        result.add("list", catalogue.has(type == null ? "" : type) ? catalogue.get(type) : new JsonArray());
        return cloud.business.ok(result);
    }

    private String sections() {
        JsonArray list = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.add("name", section.get("name"));
            answer.add("type", section.get("type"));
            answer.add("position", section.get("position"));
            JsonArray albums = new JsonArray();
            for (JsonElement id : section.getAsJsonArray("albums")) {
                albums.add(album(id.getAsLong()));
            }
            answer.add("list", albums);
            list.add(answer);
        }
        return cloud.business.ok(list);
    }

    /** The albums of the section or the category of that name. */
    private String albums(String name) {
        JsonArray list = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            if (section.get("name").getAsString().equals(name)) {
                for (JsonElement id : section.getAsJsonArray("albums")) {
                    list.add(album(id.getAsLong()));
                }
                return cloud.business.ok(list);
            }
        }
        for (JsonElement element : catalogue.getAsJsonArray("albums")) {
            if (element.getAsJsonObject().get("category").getAsString().equals(name)) {
                list.add(album(element.getAsJsonObject().get("albumId").getAsLong()));
            }
        }
        return cloud.business.ok(list);
    }

    /** An album as the app lists it: its tracks counted, not given. */
    JsonObject album(long albumId) {
        JsonObject answer = catalogued(albumId).deepCopy();
        answer.remove("tracks");
        answer.remove("intro");
        if (!answer.has("displayName")) {
            answer.addProperty("displayName", answer.get("albumName").getAsString());
        }
        answer.addProperty("counter", catalogued(albumId).getAsJsonArray("tracks").size());
        return answer;
    }

    private JsonObject catalogued(long albumId) {
        for (JsonElement element : catalogue.getAsJsonArray("albums")) {
            if (element.getAsJsonObject().get("albumId").getAsLong() == albumId) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no album " + albumId);
    }

    /**
     * A track of an album: its id is the album's times 1000 plus its number. In a paid album only
     * the first track may be heard before buying (audition 1); the others are locked (2). Nothing
     * is ever bought here (alreadyPaid 2): the pay stand-in answers unpaid.
     */
    JsonObject track(long albumId, int index) {
        JsonObject album = catalogued(albumId);
        int paid = album.get("paidContent").getAsInt();
        JsonObject track = new JsonObject();
        track.addProperty("audioId", albumId * 1000 + index + 1);
        track.addProperty("albumId", albumId);
        track.addProperty("index", index);
        track.addProperty("title", album.getAsJsonArray("tracks").get(index).getAsString());
        track.addProperty("duration", 180);
        track.addProperty("paidContent", paid);
        track.addProperty("audition", paid == 1 && index > 0 ? 2 : 1);
        track.addProperty("alreadyPaid", 2);
        return track;
    }

    /** The track of that audioId. */
    JsonObject trackById(long audioId) {
        return track(audioId / 1000, (int) (audioId % 1000) - 1);
    }

    /** An album's tracks' audioIds, in order. */
    List<Long> trackIds(long albumId) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < catalogued(albumId).getAsJsonArray("tracks").size(); i++) {
            ids.add(albumId * 1000 + i + 1);
        }
        return ids;
    }

    /** A track to play on the phone: its file's address, DES-encrypted as the content server sends it. */
    private String audio(long audioId) {
        JsonObject track = trackById(audioId);
        JsonObject audio = new JsonObject();
        audio.add("id", track.get("audioId"));
        audio.add("title", track.get("title"));
        audio.addProperty("artist", catalogued(audioId / 1000).get("albumName").getAsString());
        audio.add("totalContentPlayTime", track.get("duration"));
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY)));
            String file = "http://127.0.0.1:" + cloud.port() + "/kar/v2/audio/file?id=" + audioId;
            audio.addProperty("url", Base64.getEncoder().encodeToString(cipher.doFinal(file.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return cloud.business.ok(audio);
    }

    /** The account's favourite tracks (audioIds), oldest first. */
    synchronized List<Long> favourites(int account) {
        return new ArrayList<>(favourites.getOrDefault(account, new ArrayList<>()));
    }

    private synchronized String favourite(int account, long audioId, boolean add) {
        String title = trackById(audioId).get("title").getAsString();
        List<Long> list = favourites.computeIfAbsent(account, a -> new ArrayList<>());
        if (add == list.contains(audioId)) {
            return Business.error(400, add ? "It is a favourite already" : "It is not a favourite");
        }
        if (add) {
            list.add(audioId);
        } else {
            list.remove(audioId);
        }
        cloud.log("account " + account + (add ? " favourites " : " no longer favourites ") + title);
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", Business.OK);
        answer.addProperty("message", add ? "Added to favourites" : "Removed from favourites");
        return answer.toString();
    }

    /** A page of the account's favourites, from the count already shown, under the robot's id. */
    private String favouritesPage(int account, String udid, int from) {
        List<Long> all = favourites(account);
        JsonArray page = new JsonArray();
        for (long audioId : all.subList(Math.min(from, all.size()), Math.min(from + FAVOURITES_PAGE, all.size()))) {
            JsonObject favourite = new JsonObject();
            favourite.addProperty("fID", audioId);
            favourite.add("name", trackById(audioId).get("title"));
            page.add(favourite);
        }
        JsonObject result = new JsonObject();
        result.add(udid == null ? "" : udid, page);
        return cloud.business.ok(result);
    }

    /** The page (from 1) of an album's tracks, in the list at the top of the answer. */
    private String tracks(long albumId, int pageIndex, int pageSize) {
        int count = catalogued(albumId).getAsJsonArray("tracks").size();
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < Math.min(count, pageIndex * pageSize); i++) {
            list.add(track(albumId, i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", Business.OK);
        answer.add("list", list);
        return answer.toString();
    }

    /** An album's page for the account on the robot: its tracks counted, its introduction, the account's role. */
    private String detail(int account, String udid, long albumId) {
        JsonObject album = catalogued(albumId);
        JsonObject detail = album(albumId);
        detail.addProperty("albumId", String.valueOf(albumId));
        detail.addProperty("alreadyPaid", 2);
        detail.addProperty("role", cloud.robots.roleOf(udid, account));
        JsonArray descriptions = new JsonArray();
        if (album.has("intro")) {
            JsonObject about = new JsonObject();
            about.addProperty("title", "About the album");
            about.add("content", album.get("intro"));
            descriptions.add(about);
        }
        detail.add("descriptions", descriptions);
        return cloud.business.ok(detail);
    }

    /** A member asks the robot's manager to buy an album: the manager gets it as a message. */
    private String requestToBuy(int account, String udid, long albumId) {
        Integer manager = cloud.robots.managerOf(udid);
        if (cloud.robots.roleOf(udid, account) == 0 || manager == null) {
            return Business.error(Robots.NO_SUCH_ROBOT, "The robot is not bound to this account");
        }
        if (manager == account) {
            return Business.error(400, "You manage this robot: buy the album yourself");
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("memberName", cloud.accounts.user(account).phone);
        summary.addProperty("avatarUrl", "");
        summary.addProperty("contentId", String.valueOf(albumId));
        summary.addProperty("contentName", catalogued(albumId).get("albumName").getAsString());
        summary.addProperty("status", 1);
        send(manager, udid, "PayNotifyToDeviceAdmin", "Purchase request", summary.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", Business.OK);
        answer.addProperty("message", "Your request has gone to the manager");
        return answer.toString();
    }

    /** Gives the account a new unread message from the robot. */
    synchronized void send(int account, String udid, String type, String title, String summary) {
        JsonObject message = new JsonObject();
        message.addProperty("id", UUID.randomUUID().toString());
        message.addProperty("udid", udid);
        message.addProperty("type", type);
        message.addProperty("title", title);
        message.addProperty("summary", summary);
        message.addProperty("notificationDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        message.addProperty("createTime", System.currentTimeMillis());
        message.addProperty("read", "0");
        messages.computeIfAbsent(account, a -> new ArrayList<>()).add(message);
        cloud.log("message " + type + " from robot " + udid + " to account " + account);
        cloud.push.notify(account, type, udid, title, summary);
    }

    /** The robot sends each of its accounts a text record: what it was told to write down. */
    synchronized void sendText(Iterable<Integer> accounts, String udid, String words) {
        for (int account : accounts) {
            send(account, udid, "textRecord", "Text record", words.length() > 40 ? words.substring(0, 40) + "..." : words);
            List<JsonObject> own = messages.get(account);
            texts.put(own.get(own.size() - 1).get("id").getAsString(), words);
        }
    }

    /** A page (from 1) of the account's messages about the robot, newest first. */
    private synchronized String messagePage(int account, String udid, int pageNo, int pageSize) {
        List<JsonObject> about = new ArrayList<>();
        for (JsonObject message : messages.getOrDefault(account, new ArrayList<>())) {
            if (message.get("udid").getAsString().equals(udid)) {
                about.add(0, message);
            }
        }
        JsonArray records = new JsonArray();
        Business.page(about, pageNo, pageSize).forEach(records::add);
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", pageNo);
        page.addProperty("pageCount", Math.max(1, (about.size() + pageSize - 1) / pageSize));
        page.add("records", records);
        return cloud.business.ok(page);
    }

    private synchronized String read(int account, String id, String read) {
        for (JsonObject message : messages.getOrDefault(account, new ArrayList<>())) {
            if (message.get("id").getAsString().equals(id)) {
                message.addProperty("read", read);
                return cloud.business.ok(id);
            }
        }
        return Business.error(404, "No such message");
    }

    /** A text record's page: its words. */
    private synchronized String text(String id) {
        if (!texts.containsKey(id)) {
            return Business.error(404, "No such text record");
        }
        JsonObject result = new JsonObject();
        result.addProperty("content", "<html><body><p>" + texts.get(id).replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>");
        return cloud.business.ok(result);
    }

    private static String page(String name) {
        try (InputStreamReader in = new InputStreamReader(Content.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized String unread(int account) {
        int count = 0;
        for (JsonObject message : messages.getOrDefault(account, new ArrayList<>())) {
            if (message.get("read").getAsInt() == 0) {
                count++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        return cloud.business.ok(result);
    }
}
