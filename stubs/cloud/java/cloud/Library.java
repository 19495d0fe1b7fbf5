/*
 * Part of the cloud stand-in: finding in the catalogue (albums and tracks by keyword), the story
 * library (its categories, their albums most played or newest first, an album's tracks page by
 * page, its search) and the textbooks (their filters, the books by phase, subject, grade,
 * version and term, and the sound class's menu and filters). Books and story albums are albums of
 * the catalogue, so that their tracks play as any album's do.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

class Library {
    private final Cloud cloud;

    Library(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        Business business = cloud.business;
        cloud.route("/kar/v2/content/search", p -> business.withAccount(p, a -> search(p.get("type"), p.get("keyword"),
                Integer.parseInt(p.get("pageSize")), Integer.parseInt(p.get("pageIndex")))));
        cloud.route("/kar/v1/ximalaya/categories", p -> business.withAccount(p, a -> business.ok(list(textbooks("ximalayaCategories")))));
        cloud.route("/kar/v1/ximalaya/albums", p -> business.withAccount(p, a -> business.ok(list(storyAlbums(
                album -> album.get("ximalaya").getAsInt() == Integer.parseInt(p.get("categoryId")), "1".equals(p.get("order")), p)))));
        cloud.route("/kar/v1/ximalaya/search/albums", p -> business.withAccount(p, a -> business.ok(list(storyAlbums(
                album -> holds(album.get("albumName").getAsString(), p.get("keyword")), true, p)))));
        cloud.route("/kar/v1/ximalaya/album/tracks", p -> business.withAccount(p, a -> storyTracks(p)));
        cloud.route("/kar/v1/ximalaya/search/tracks", p -> business.withAccount(p, a -> storySearch(p)));
        cloud.route("/kar/v1/geling/filters", p -> business.withAccount(p, a -> filters()));
        cloud.route("/kar/v1/geling/books", p -> business.withAccount(p, a -> books(p)));
        cloud.route("/kar/v1/geling/sound/menu", p -> business.withAccount(p, a -> soundMenu()));
        cloud.route("/kar/v1/geling/sound/versions", p -> business.withAccount(p, a -> business.ok(textbooks("versions"))));
        cloud.route("/kar/v1/geling/sound/semesters", p -> business.withAccount(p, a -> business.ok(textbooks("semesters"))));
    }

    private static boolean holds(String text, String keyword) {
        return keyword != null && !keyword.isEmpty() && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private List<JsonObject> albums(Predicate<JsonObject> which) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : cloud.content.catalogue.getAsJsonArray("albums")) {
            if (which.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        return Business.page(all, Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("pageSize")));
    }

    private static JsonObject list(JsonElement list) {
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private JsonElement textbooks(String name) {
        JsonObject catalogue = cloud.content.catalogue;
        return catalogue.has(name) ? catalogue.get(name) : catalogue.getAsJsonObject("textbooks").get(name);
    }

    /** The catalogue's albums (an album as an Audio: its id, name, cover, paid state) or tracks whose name holds the keyword. */
    private String search(String type, String keyword, int pageSize, int pageIndex) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject album : albums(album -> !album.has("book"))) {
            long albumId = album.get("albumId").getAsLong();
            if ("album".equals(type) && album.getAsJsonArray("tracks").size() > 0 && holds(album.get("albumName").getAsString(), keyword)) {
                JsonObject audio = new JsonObject();
                audio.addProperty("audioId", albumId);
                audio.add("title", album.get("albumName"));
                audio.add("imgUrl", album.get("imgUrl"));
                audio.add("paidContent", album.get("paidContent"));
                found.add(audio);
            } else if (!"album".equals(type)) {
                for (long audioId : cloud.content.trackIds(albumId)) {
                    JsonObject track = cloud.content.trackById(audioId);
                    if (holds(track.get("title").getAsString(), keyword)) {
                        found.add(track);
                    }
                }
            }
        }
        JsonArray results = new JsonArray();
        Business.page(found, pageIndex, pageSize).forEach(results::add);
        JsonObject result = new JsonObject();
        result.add("result", results);
        return cloud.business.ok(result);
    }

    /** A page of the story albums that match, most played or newest first. */
    private JsonArray storyAlbums(Predicate<JsonObject> which, boolean mostPlayed, Map<String, String> p) {
        List<JsonObject> albums = albums(album -> album.has("ximalaya") && which.test(album));
        albums.sort(mostPlayed ? Comparator.comparingInt((JsonObject album) -> -album.get("plays").getAsInt())
                : Comparator.comparing((JsonObject album) -> album.get("added").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject album : page(albums, p)) {
            JsonObject answer = new JsonObject();
            answer.add("id", album.get("albumId"));
            answer.add("albumTitle", album.get("albumName"));
            answer.add("playCount", album.get("plays"));
            list.add(answer);
        }
        return list;
    }

    private static JsonObject storyTrack(JsonObject track) {
        JsonObject answer = new JsonObject();
        answer.add("audioId", track.get("audioId"));
        answer.add("n", track.get("title"));
        answer.add("title", track.get("title"));
        return answer;
    }

    /** A page of a story album's tracks, in the list at the top of the answer. */
    private String storyTracks(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (long audioId : page(cloud.content.trackIds(Long.parseLong(p.get("albumId"))), p)) {
            list.add(storyTrack(cloud.content.trackById(audioId)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", Business.OK);
        answer.add("list", list);
        return answer.toString();
    }

    /** A page of the story tracks whose name, or whose album's, holds the keyword. */
    private String storySearch(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject album : albums(album -> album.has("ximalaya"))) {
            for (long audioId : cloud.content.trackIds(album.get("albumId").getAsLong())) {
                JsonObject track = cloud.content.trackById(audioId);
                if (holds(track.get("title").getAsString(), p.get("keyword")) || holds(album.get("albumName").getAsString(), p.get("keyword"))) {
                    found.add(storyTrack(track));
                }
            }
        }
        JsonArray list = new JsonArray();
        page(found, p).forEach(list::add);
        JsonObject result = new JsonObject();
        result.add("result", list);
        return cloud.business.ok(result);
    }

    private String filters() {
        JsonObject result = new JsonObject();
        result.add("grade", textbooks("grades"));
        result.add("subject", textbooks("subjects"));
        result.add("phase", textbooks("phases"));
        return cloud.business.ok(result);
    }

    /**
     * The books of a phase, subject and grade, of one version and term (0: any), a page of them
     * with how many match in all, and the versions and terms that the grade's books have.
     */
    private String books(Map<String, String> p) {
        int version = p.get("versionId") == null || p.get("versionId").isEmpty() ? 0 : Integer.parseInt(p.get("versionId"));
        int semester = Integer.parseInt(p.get("semesterId"));
        List<JsonObject> grade = albums(album -> album.has("book")
                && album.getAsJsonObject("book").get("phase").getAsString().equals(p.get("phaseId"))
                && album.getAsJsonObject("book").get("subject").getAsString().equals(p.get("subjectId"))
                && album.getAsJsonObject("book").get("grade").getAsString().equals(p.get("gradeId")));
        JsonArray versions = new JsonArray();
        JsonArray semesters = new JsonArray();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject album : grade) {
            JsonObject book = album.getAsJsonObject("book");
            add(versions, "versions", "versionId", book.get("version").getAsInt());
            add(semesters, "semesters", "semesterId", book.get("semester").getAsInt());
            if ((version == 0 || book.get("version").getAsInt() == version) && (semester == 0 || book.get("semester").getAsInt() == semester)) {
                JsonObject entry = new JsonObject();
                entry.add("bookId", album.get("albumId"));
                entry.add("bookName", album.get("albumName"));
                entry.add("versionId", book.get("version"));
                entry.add("semesterId", book.get("semester"));
                matching.add(entry);
            }
        }
        JsonArray list = new JsonArray();
        page(matching, p).forEach(list::add);
        JsonObject books = new JsonObject();
        books.addProperty("total", matching.size());
        books.add("list", list);
        JsonObject result = new JsonObject();
        result.add("version", versions);
        result.add("semester", semesters);
        result.add("book", books);
        return cloud.business.ok(result);
    }

    /** Adds the filter entry of that id (from the catalogue's list of that name) once. */
    private void add(JsonArray to, String name, String idName, int id) {
        for (JsonElement entry : to) {
            if (entry.getAsJsonObject().get(idName).getAsInt() == id) {
                return;
            }
        }
        for (JsonElement entry : textbooks(name).getAsJsonArray()) {
            if (entry.getAsJsonObject().get(idName).getAsInt() == id) {
                to.add(entry.deepCopy());
            }
        }
    }

    /** The sound class's tabs (each phase with each subject) and its grades. */
    private String soundMenu() {
        JsonArray tabs = new JsonArray();
        for (JsonElement phase : textbooks("phases").getAsJsonArray()) {
            for (JsonElement subject : textbooks("subjects").getAsJsonArray()) {
                JsonObject tab = new JsonObject();
                tab.add("phaseId", phase.getAsJsonObject().get("phaseId"));
                tab.add("subjectId", subject.getAsJsonObject().get("subjectId"));
                tab.addProperty("name", phase.getAsJsonObject().get("phaseName").getAsString() + " "
                        + subject.getAsJsonObject().get("subjectName").getAsString());
                tabs.add(tab);
            }
        }
        JsonObject result = new JsonObject();
        result.add("phaseAndSubject", tabs);
        result.add("grade", textbooks("grades"));
        return cloud.business.ok(result);
    }
}
