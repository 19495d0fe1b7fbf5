/*
 * Part of the cloud stand-in: each robot's custom-content scripts. A script has a recording of its
 * own and items (by index), each with its words (paramsInfo), a recording and audios, which are
 * served back at their addresses.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Scripts {
    static final int NO_SUCH_SCRIPT = 4204;

    private final Cloud cloud;
    /** Each script by its id: its robot, its items by index, each item's audios. */
    private final Map<String, JsonObject> scripts = new LinkedHashMap<>();
    /** The uploaded files by their audio id. */
    private final Map<String, String> files = new LinkedHashMap<>();
    private int lastId;

    Scripts(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        Business business = cloud.business;
        String base = "/kar/v1/custCMD/";
        cloud.route(base + "getScriptId", p -> business.withAccount(p, a -> newScript(Business.udid(p))));
        cloud.route(base + "addScript", p -> business.withAccount(p, a -> withScript(p, s -> item(s, "0", "", file(p)))));
        cloud.route(base + "addParamContent", p -> business.withAccount(p, a -> withScript(p,
                s -> item(s, next(s), p.get("paramsInfo"), file(p)))));
        cloud.route(base + "queryParamContentList", p -> business.withAccount(p, a -> withScript(p, this::items)));
        cloud.route(base + "delParamContent", p -> business.withAccount(p, a -> withScript(p, s -> {
            s.getAsJsonObject("items").remove(p.get("index"));
            return cloud.business.ok("");
        })));
        cloud.route(base + "editCurrentScriptItem", p -> business.withAccount(p, a -> edit(p.get("params"))));
        cloud.route(base + "addAudio", p -> business.withAccount(p, a -> withScript(p, s -> addAudio(s, p))));
        cloud.route(base + "queryAudioList", p -> business.withAccount(p, a -> withScript(p, s -> audios(s, p.get("index")))));
        cloud.route(base + "delAudios", p -> business.withAccount(p, a -> withScript(p, s -> delAudios(s, p.get("index")))));
        cloud.route(base + "delScript", p -> business.withAccount(p, a -> withScript(p, s -> {
            scripts.remove(s.get("scriptId").getAsString());
            return cloud.business.ok("");
        })));
        cloud.fileRoute(base + "audio", p -> files.getOrDefault(p.get("id"), ""));
    }

    interface ScriptWork {
        String run(JsonObject script);
    }

    /** Runs the work on the request's script, when it is one of the request's robot. */
    private synchronized String withScript(Map<String, String> params, ScriptWork work) {
        JsonObject script = scripts.get(params.get("scriptId"));
        if (script == null || !script.get("udid").getAsString().equals(Business.udid(params))) {
            return Business.error(NO_SUCH_SCRIPT, "No such script");
        }
        return work.run(script);
    }

    private synchronized String newScript(String udid) {
        JsonObject script = new JsonObject();
        script.addProperty("scriptId", "S" + (++lastId));
        script.addProperty("udid", udid);
        script.add("items", new JsonObject());
        scripts.put(script.get("scriptId").getAsString(), script);
        JsonObject answer = new JsonObject();
        answer.addProperty("scriptId", script.get("scriptId").getAsString());
        return cloud.business.ok(answer);
    }

    /** A new item's index: one past the script's last one. */
    private static String next(JsonObject script) {
        int last = 0;
        for (String index : script.getAsJsonObject("items").keySet()) {
            last = Math.max(last, Integer.parseInt(index));
        }
        return String.valueOf(last + 1);
    }

    /** Keeps the request's file; gives its id. */
    private synchronized String file(Map<String, String> params) {
        String id = "A" + (++lastId);
        files.put(id, params.getOrDefault("file", ""));
        return id;
    }

    private String url(String id) {
        return "http://127.0.0.1:" + cloud.port() + "/kar/v1/custCMD/audio?id=" + id;
    }

    private String item(JsonObject script, String index, String paramsInfo, String fileId) {
        JsonObject item = new JsonObject();
        item.addProperty("scriptId", script.get("scriptId").getAsString());
        item.addProperty("index", index);
        item.addProperty("paramsInfo", paramsInfo);
        item.addProperty("url", url(fileId));
        item.add("audios", new JsonArray());
        script.getAsJsonObject("items").add(index, item);
        cloud.log("robot " + script.get("udid").getAsString() + " script " + item.get("scriptId").getAsString()
                + " has item " + index + " \"" + paramsInfo + "\"");
        JsonObject answer = item.deepCopy();
        answer.remove("audios");
        return cloud.business.ok(answer);
    }

    private String items(JsonObject script) {
        JsonArray params = new JsonArray();
        for (String index : script.getAsJsonObject("items").keySet()) {
            JsonObject item = script.getAsJsonObject("items").getAsJsonObject(index).deepCopy();
            item.remove("audios");
            params.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("scriptId", script.get("scriptId").getAsString());
        answer.add("params", params);
        return cloud.business.ok(answer);
    }

    /** params: the item (scriptId, index) with its new words (paramsInfo). */
    private synchronized String edit(String params) {
        JsonObject edit = new JsonParser().parse(params).getAsJsonObject();
        JsonObject script = scripts.get(edit.get("scriptId").getAsString());
        JsonObject item = script == null ? null : script.getAsJsonObject("items").getAsJsonObject(edit.get("index").getAsString());
        if (item == null) {
            return Business.error(NO_SUCH_SCRIPT, "No such script item");
        }
        item.addProperty("paramsInfo", edit.get("paramsInfo").getAsString());
        return cloud.business.ok("");
    }

    private String addAudio(JsonObject script, Map<String, String> params) {
        JsonObject item = script.getAsJsonObject("items").getAsJsonObject(params.get("index"));
        if (item == null) {
            return Business.error(NO_SUCH_SCRIPT, "No such script item");
        }
        String id = file(params);
        JsonObject audio = new JsonObject();
        audio.addProperty("id", id);
        audio.addProperty("url", url(id));
        for (String field : new String[]{"scriptId", "index", "title", "audioType", "channel", "frequency", "bitrate", "duration"}) {
            audio.addProperty(field, params.get(field));
        }
        item.getAsJsonArray("audios").add(audio);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("url", url(id));
        return cloud.business.ok(answer);
    }

    private String audios(JsonObject script, String index) {
        JsonObject item = script.getAsJsonObject("items").getAsJsonObject(index);
        JsonObject answer = new JsonObject();
        answer.addProperty("scriptId", script.get("scriptId").getAsString());
        answer.add("audios", item == null ? new JsonArray() : item.getAsJsonArray("audios"));
        return cloud.business.ok(answer);
    }

    /** ids: the audios' ids, comma-separated. */
    private String delAudios(JsonObject script, String ids) {
        List<String> gone = Arrays.asList(ids.split(","));
        for (String index : script.getAsJsonObject("items").keySet()) {
            JsonArray audios = script.getAsJsonObject("items").getAsJsonObject(index).getAsJsonArray("audios");
            for (int i = audios.size() - 1; i >= 0; i--) {
                if (gone.contains(audios.get(i).getAsJsonObject().get("id").getAsString())) {
                    files.remove(audios.remove(i).getAsJsonObject().get("id").getAsString());
                }
            }
        }
        return cloud.business.ok("");
    }
}
