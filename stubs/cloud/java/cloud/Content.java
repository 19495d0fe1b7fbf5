/*
 * Stand-in for the content part of the business server: the catalogue (banners, categories,
 * sections of albums, albums with their tracks, recommended search words) read from the data file
 * catalogue.json, and each account's messages from its robots, of which it counts the unread.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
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
    private final JsonObject catalogue;
    /** Each account's messages, newest last; a message is unread until its "read" is 1. */
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();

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
        for (JsonElement element : catalogue.getAsJsonArray("albums")) {
            JsonObject album = element.getAsJsonObject();
            if (album.get("albumId").getAsLong() == albumId) {
                JsonObject answer = album.deepCopy();
                answer.remove("tracks");
                answer.addProperty("displayName", album.get("albumName").getAsString());
                answer.addProperty("counter", album.getAsJsonArray("tracks").size());
                return answer;
            }
        }
        throw new IllegalArgumentException("no album " + albumId);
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
