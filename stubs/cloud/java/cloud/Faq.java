/*
 * Part of the cloud stand-in: the customer service center's questions and answers. Each robot
 * (named "appkey:udid") keeps its own, which only its manager may change; a few recommended ones
 * (type 1) can be copied to a robot's own (type 2).
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Faq {
    private static final int TEMPLATES = 1;
    private final Cloud cloud;
    /** Each robot's own questions and answers, oldest first. */
    private final Map<String, List<JsonObject>> rows = new HashMap<>();
    private long nextId = 1000;

    Faq(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        Business business = cloud.business;
        cloud.route("/csc/v1/faq", p -> business.withAccount(p, a -> list(udid(p), Integer.parseInt(p.get("type")),
                Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("pageSize")))));
        cloud.route("/csc/v1/faq/_create", p -> business.withAccount(p, a -> change(a, udid(p), -1, p.get("question"), p.get("answer"))));
        cloud.route("/csc/v1/faq/_update", p -> business.withAccount(p, a -> change(a, udid(p), Long.parseLong(p.get("id")),
                p.get("question"), p.get("answer"))));
        cloud.route("/csc/v1/faq/_delete", p -> business.withAccount(p, a -> change(a, udid(p), Long.parseLong(p.get("id")), null, null)));
        cloud.route("/csc/v1/faq/_create/byTemplate", p -> business.withAccount(p, a -> fromTemplate(a, udid(p), Long.parseLong(p.get("id")))));
        cloud.route("/csc/v1/faq/relation/_create", p -> business.withAccount(p, a -> fromTemplate(a, udid(p), Long.parseLong(p.get("id")))));
    }

    private static String udid(Map<String, String> p) {
        String device = p.get("deviceId");
        return device == null ? null : device.substring(device.indexOf(':') + 1);
    }

    private synchronized List<JsonObject> rows(String udid) {
        return rows.computeIfAbsent(udid, u -> new ArrayList<>());
    }

    private JsonArray templates() {
        return cloud.content.catalogue.getAsJsonArray("faqTemplates");
    }

    /** A page (from 1) of the recommended ones or of the robot's own, with how many there are. */
    private synchronized String list(String udid, int type, int pageIndex, int pageSize) {
        List<JsonElement> all = new ArrayList<>();
        if (type == TEMPLATES) {
            templates().forEach(all::add);
        } else {
            all.addAll(rows(udid));
        }
        JsonArray page = new JsonArray();
        Business.page(all, pageIndex, pageSize).forEach(page::add);
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.add("list", page);
        return cloud.business.ok(result);
    }

    private static JsonObject row(long id, String question, String answer) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("question", question);
        row.addProperty("answer", answer);
        return row;
    }

    /** The manager adds (id -1), changes or (no question) deletes one of the robot's own. */
    private synchronized String change(int account, String udid, long id, String question, String answer) {
        if (cloud.robots.roleOf(udid, account) != Robots.MANAGER) {
            return Business.error(403, "Only the robot's manager can change this");
        }
        List<JsonObject> own = rows(udid);
        JsonObject row = null;
        for (JsonObject each : own) {
            if (each.get("id").getAsLong() == id) {
                row = each;
            }
        }
        if (id != -1 && row == null) {
            return Business.error(404, "No such question");
        }
        if (id == -1) {
            row = row(nextId++, question, answer);
            own.add(row);
        } else if (question == null) {
            own.remove(row);
        } else {
            row.addProperty("question", question);
            row.addProperty("answer", answer);
        }
        cloud.log("robot " + udid + (question == null ? " forgets " : " answers \"") + row.get("question").getAsString()
                + (question == null ? "" : "\" with \"" + row.get("answer").getAsString() + "\""));
        return cloud.business.ok(row);
    }

    private synchronized String fromTemplate(int account, String udid, long templateId) {
        for (JsonElement template : templates()) {
            if (template.getAsJsonObject().get("id").getAsLong() == templateId) {
                return change(account, udid, -1, template.getAsJsonObject().get("question").getAsString(),
                        template.getAsJsonObject().get("answer").getAsString());
            }
        }
        return Business.error(404, "No such recommended question");
    }

    /** The robot's answer to a question it is asked, by its own questions and answers. */
    synchronized String answer(String udid, String question) {
        for (JsonObject row : rows(udid)) {
            if (row.get("question").getAsString().equalsIgnoreCase(question.trim())) {
                return row.get("answer").getAsString();
            }
        }
        return "I don't know that yet";
    }
}
