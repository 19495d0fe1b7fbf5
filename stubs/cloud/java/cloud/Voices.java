/*
 * Part of the cloud stand-in: each robot's voices. A robot speaks in one of three built-in voices
 * or in one of the family's own (three at most), which the cloud makes from a task that the phone
 * creates and then submits with its recordings: being made (status 4), then ready (7) a short
 * while later. Merge statuses are those of the app's MergeStatusManger.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class Voices {
    static final int NO_SUCH_VOICE = 4301;
    static final int NOT_READY = 4302;
    static final int BUILT_IN = 4303;
    static final int NO_ROOM = 4304;
    static final int READY = 7;
    static final int MAKING = 4;
    static final int MOST_OWN = 3;
    private static final String[][] BUILT_INS = {{"V1", "Bright girl"}, {"V2", "Calm boy"}, {"V3", "Grandpa"}};

    private final Cloud cloud;
    /** Each robot's voice (its id), and its family's own voices, oldest first. */
    private final Map<String, String> current = new HashMap<>();
    private final Map<String, List<JsonObject>> own = new HashMap<>();
    /** How many voices of its family each robot has had made, to name the next. */
    private final Map<String, Integer> made = new HashMap<>();
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "voices");
        thread.setDaemon(true);
        return thread;
    });
    private int lastId;

    Voices(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        cloud.route("/kar/v1/tts/person/list", p -> withRobot(p, udid -> cloud.business.ok(voices(udid))));
        cloud.route("/kar/v1/tts/person/set", p -> withRobot(p, udid -> set(udid, p.get("voiceId"))));
        cloud.route("/kar/v1/tts/person/delete", p -> withRobot(p, udid -> delete(udid, p.get("voiceId"))));
        cloud.route("/kar/v1/tts/ctts/resource", p -> withRobot(p, this::resource));
        cloud.route("/kar/v1/tts/ctts/create", p -> withRobot(p, this::create));
        cloud.route("/kar/v1/tts/ctts/submit", p -> withRobot(p, this::submit));
        cloud.route("/kar/v1/tts/ctts/status", p -> withRobot(p, udid -> statuses(udid, p.get("voiceIds"))));
    }

    interface RobotWork {
        String run(String udid);
    }

    /** Runs the work on the request's robot (udid), which must be bound to the account. */
    private String withRobot(Map<String, String> params, RobotWork work) {
        return cloud.business.withAccount(params, account -> {
            String udid = Business.udid(params);
            Robots.Robot robot = cloud.robots.robot(udid);
            if (robot == null || !robot.accounts.containsKey(account)) {
                return Business.error(Robots.NO_SUCH_ROBOT, "No robot has the id " + udid);
            }
            synchronized (this) {
                return work.run(udid);
            }
        });
    }

    /** The robot's voice: its id and name, for its base info. */
    synchronized String[] current(String udid) {
        JsonObject voice = find(udid, current.getOrDefault(udid, BUILT_INS[0][0]));
        return new String[]{voice.get("voiceId").getAsString(), voice.get("name").getAsString()};
    }

    private List<JsonObject> own(String udid) {
        return own.computeIfAbsent(udid, u -> new ArrayList<>());
    }

    private JsonArray voices(String udid) {
        JsonArray list = new JsonArray();
        for (String[] builtIn : BUILT_INS) {
            list.add(voice(builtIn[0], builtIn[1], READY));
        }
        for (JsonObject voice : own(udid)) {
            list.add(voice);
        }
        return list;
    }

    private static JsonObject voice(String voiceId, String name, int status) {
        JsonObject voice = new JsonObject();
        voice.addProperty("voiceId", voiceId);
        voice.addProperty("name", name);
        voice.addProperty("status", status);
        return voice;
    }

    private JsonObject find(String udid, String voiceId) {
        for (JsonElement voice : voices(udid)) {
            if (voice.getAsJsonObject().get("voiceId").getAsString().equals(voiceId)) {
                return voice.getAsJsonObject();
            }
        }
        return null;
    }

    private String set(String udid, String voiceId) {
        JsonObject voice = voiceId == null ? null : find(udid, voiceId);
        if (voice == null) {
            return Business.error(NO_SUCH_VOICE, "No such voice");
        }
        if (voice.get("status").getAsInt() != READY) {
            return Business.error(NOT_READY, "The voice is not ready");
        }
        current.put(udid, voiceId);
        cloud.log("robot " + udid + " is told to speak as " + voice.get("name").getAsString());
        return cloud.business.ok("");
    }

    private String delete(String udid, String voiceId) {
        JsonObject voice = voiceId == null ? null : find(udid, voiceId);
        if (voice == null) {
            return Business.error(NO_SUCH_VOICE, "No such voice");
        }
        if (!own(udid).remove(voice)) {
            return Business.error(BUILT_IN, "A built-in voice can't be deleted");
        }
        if (voiceId.equals(current.get(udid))) {
            current.remove(udid);
        }
        cloud.log("robot " + udid + " forgets the voice " + voice.get("name").getAsString());
        return cloud.business.ok("");
    }

    /** How many of the family's own voices the robot has (status), and whether it has room. */
    private String resource(String udid) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", own(udid).size());
        answer.addProperty("message", own(udid).size() < MOST_OWN ? "There is room for a voice"
                : "The robot has " + MOST_OWN + " voices of its family already");
        return cloud.business.ok(answer);
    }

    private String create(String udid) {
        if (own(udid).size() >= MOST_OWN) {
            return Business.error(NO_ROOM, "The robot has " + MOST_OWN + " voices of its family already");
        }
        String task = "T" + (++lastId);
        cloud.log("robot " + udid + " has the voice task " + task);
        return cloud.business.ok(task);
    }

    /** The recordings are in (of the task, or recorded again): a voice is being made, and is ready a short while later. */
    private String submit(String udid) {
        if (own(udid).size() >= MOST_OWN) {
            return Business.error(NO_ROOM, "The robot has " + MOST_OWN + " voices of its family already");
        }
        made.merge(udid, 1, Integer::sum);
        JsonObject voice = voice("F" + (++lastId), "Family voice " + made.get(udid), MAKING);
        own(udid).add(voice);
        cloud.log("robot " + udid + " voice " + voice.get("name").getAsString() + " is being made");
        later.schedule(() -> {
            synchronized (this) {
                if (voice.get("status").getAsInt() == MAKING) {
                    voice.addProperty("status", READY);
                    cloud.log("robot " + udid + " voice " + voice.get("name").getAsString() + " is ready");
                }
            }
        }, 8, TimeUnit.SECONDS);
        return cloud.business.ok("");
    }

    private String statuses(String udid, String voiceIds) {
        JsonArray list = new JsonArray();
        for (String voiceId : voiceIds == null ? new String[0] : voiceIds.split(",")) {
            JsonObject voice = find(udid, voiceId.trim());
            if (voice != null) {
                list.add(voice);
            }
        }
        return cloud.business.ok(list);
    }

    /** The robot's newest voice of its family has this merge status from now on. */
    synchronized void setNewestStatus(String udid, int status) {
        List<JsonObject> voices = own(udid);
        if (voices.isEmpty()) {
            throw new IllegalArgumentException("robot " + udid + " has no voice of its family");
        }
        JsonObject voice = voices.get(voices.size() - 1);
        voice.addProperty("status", status);
        cloud.log("robot " + udid + " voice " + voice.get("name").getAsString() + " has status " + status);
    }
}
