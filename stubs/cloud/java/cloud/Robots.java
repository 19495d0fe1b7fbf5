/*
 * Stand-in for the robots and their part of the business server: each robot is a record that the
 * cloud keeps (online, battery, what it plays, its settings). A robot waiting to be set up takes
 * the Wi-Fi credentials that the app sends by UDP to the port after the cloud's, answers with its
 * id and comes online. Robots are bound per account; the first account to bind one manages it
 * (role 2), later ones are members (role 1).
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Robots {
    static final int OFFLINE = 4001;
    static final int NO_SUCH_ROBOT = 4004;
    static final int MANAGER = 2;
    static final int MEMBER = 1;

    static class Robot {
        final String udid;
        String dAppkey = "zjrobot";
        String nickName;
        String ssid;
        int online = 2;
        String batPer = "80%";
        int usbStatus;
        /** 1 playing, 2 paused, 0 stopped (nothing yet). */
        int playing;
        int volume = 50;
        int childLock;
        int shutdownTime;
        int sleepTime = 30;
        /** 1 loop through the list, 2 repeat one, 3 random. */
        int playMode = 1;
        /** What it plays: its list (the tracks' audioIds) of a kind (plType), the place in it. */
        final List<Long> list = new ArrayList<>();
        int plType;
        int index;
        /** How long the track has played before startedAt (ms), and since when it plays again. */
        long played;
        long startedAt;
        /** What it was asked and answered, oldest first; events without a recording have no sid. */
        final List<JsonObject> history = new ArrayList<>();
        /** Its alarms, as the robot was told them by voice. */
        final JsonArray alarms = new JsonArray();
        /** Whether its volume can be set to a value (a slider), or only stepped up and down. */
        boolean volumeSetting;
        /** The child it is with ("" for none). */
        String childID = "";
        /** The accounts bound to it, in binding order, with their roles. */
        final Map<Integer, Integer> accounts = new LinkedHashMap<>();

        Robot(String udid) {
            this.udid = udid;
            nickName = "Robot" + udid.substring(udid.length() - 4);
        }
    }

    private final Cloud cloud;
    private final Map<String, Robot> robots = new LinkedHashMap<>();
    private final Random random = new Random();
    private DatagramSocket setupSocket;

    Robots(Cloud cloud) {
        this.cloud = cloud;
        Robot ready = new Robot("ZJ00000001");
        ready.online = 1;
        ready.volumeSetting = true;
        ready.ssid = "HomeWiFi";
        ready.alarms.add(alarm("2026-01-01 19:30:00", "Bath time", 0, 1, 2, 3, 4, 5, 6));
        ready.alarms.add(alarm("2026-01-01 07:10:00", "Wake up", 1, 2, 3, 4, 5));
        robots.put(ready.udid, ready);
    }

    void register(Cloud cloud) {
        Business business = cloud.business;
        cloud.route("/kar/v2/device/list", p -> business.withAccount(p, this::list));
        cloud.route("/kar/v2/device/base", p -> business.withAccount(p, a -> infos(a, p.get("udids"), "base")));
        cloud.route("/kar/v2/device/detail", p -> business.withAccount(p, a -> infos(a, p.get("udids"), "detail")));
        cloud.route("/kar/v2/device/status", p -> business.withAccount(p, a -> infos(a, p.get("udids"), "status")));
        cloud.route("/kar/v2/device/bind", p -> business.withAccount(p, a -> bind(a, p.get("udid"))));
        cloud.route("/kar/v2/device/unbind", p -> business.withAccount(p, a -> unbind(a, p.get("udid"))));
        cloud.route("/kar/v2/device/history", p -> business.withAccount(p, a -> history(a, p.get("udids"), p.get("size"), p.get("from"))));
        cloud.route("/kar/v2/device/audio", p -> business.withAccount(p, a -> cloud.business.ok(
                "http://127.0.0.1:" + cloud.port() + "/kar/v2/device/clip?sid=" + p.get("sessionId"))));
        cloud.fileRoute("/kar/v2/device/clip", p -> clip());
        cloud.route("/kar/v2/device/users", p -> business.withAccount(p, a -> users(a, p.get("udid"))));
        cloud.route("/kar/v2/skill/alarms", p -> business.withAccount(p, a -> alarms(a, p.get("udid"))));
        cloud.route("/kar/v2/skill/capability", p -> business.withAccount(p, a -> capability(a, p.get("udid"))));
        cloud.route("/kar/v2/skill/get", p -> business.withAccount(p, a -> setting(a, p.get("udid"), p.get("name"), null)));
        cloud.route("/kar/v2/skill/set", p -> business.withAccount(p, a -> setting(a, p.get("udid"), p.get("name"), p.get("value"))));
        cloud.route("/kar/v2/tb/cp", p -> business.withAccount(p, a -> play(a, p.get("udid"), Long.parseLong(p.get("albumId")),
                Long.parseLong(p.get("fid")), Integer.parseInt(p.get("plType")))));
        cloud.route("/kar/inter/player", p -> business.withAccount(p, a -> control(a, p.get("udid"), Integer.parseInt(p.get("command")))));
        cloud.route("/kar/v2/tb/playlist/jumpTo", p -> business.withAccount(p, a -> jumpTo(a, p.get("udid"), Integer.parseInt(p.get("index")))));
        cloud.route("/kar/v2/tb/playlist/qcpl", p -> business.withAccount(p, a -> playList(a, p.get("udid"),
                Integer.parseInt(p.get("pageNo")), Integer.parseInt(p.get("pageSize")))));
    }

    /** Listens for Wi-Fi setups on the given port of loopback. */
    void listen(int port) throws IOException {
        setupSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!setupSocket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    setupSocket.receive(packet);
                    String answer = setUp(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    if (answer != null) {
                        byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
                        setupSocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                } catch (IOException e) {
                    // closed, or a bad datagram: go on while open
                }
            }
        }, "robot-setup");
        thread.setDaemon(true);
        thread.start();
    }

    void close() {
        if (setupSocket != null) {
            setupSocket.close();
        }
    }

    /** A robot waiting to be set up takes the network and comes online; repeats get the same robot. */
    private synchronized String setUp(String message) {
        String[] lines = message.split("\n");
        if (!lines[0].startsWith("RDATOUCH")) {
            return null;
        }
        String ssid = null;
        for (String line : lines) {
            if (line.startsWith("ssid=")) {
                ssid = line.substring(5);
            }
        }
        if (ssid == null || ssid.isEmpty()) {
            return null;
        }
        Robot robot = pendingFor(ssid);
        if (robot == null) {
            robot = new Robot(String.format("ZJ%08X", random.nextInt() & 0x7fffffff));
            robots.put(robot.udid, robot);
        }
        robot.ssid = ssid;
        if (robot.online != 1) {
            robot.online = 1;
            record(robot, null, "设备上线", "上线成功");
            cloud.log("robot " + robot.udid + " joined Wi-Fi " + ssid + " and is online");
        }
        return "RDATOUCH-ACK\nid=" + robot.udid + "\nip=127.0.0.1\n";
    }

    /** The robot that came online on this network and has no account yet. */
    private Robot pendingFor(String ssid) {
        for (Robot robot : robots.values()) {
            if (ssid.equals(robot.ssid) && robot.accounts.isEmpty() && robot.online == 1 && !robot.udid.equals("ZJ00000001")) {
                return robot;
            }
        }
        return null;
    }

    /** The robot with that id, for a command to the robot stand-in. */
    private Robot existing(String udid) {
        Robot robot = robots.get(udid);
        if (robot == null) {
            throw new IllegalArgumentException("no robot " + udid);
        }
        return robot;
    }

    synchronized void setOnline(String udid, boolean online) {
        Robot robot = existing(udid);
        if ((robot.online == 1) != online) {
            robot.online = online ? 1 : 2;
            record(robot, null, online ? "设备上线" : "设备下线", online ? "上线成功" : "下线成功");
            cloud.log("robot " + udid + (online ? " is online" : " is offline"));
            if (!online) {
                robot.playing = 0;
                report(robot);
            }
            reportState(robot);
        }
    }

    /** The robot is asked a question: it answers (while online) and keeps the exchange. */
    synchronized void ask(String udid, String question) {
        Robot robot = existing(udid);
        if (robot.online == 1) {
            String answer = cloud.faq.answer(udid, question);
            record(robot, UUID.randomUUID().toString(), question, answer);
            cloud.log("robot " + udid + " heard \"" + question + "\" and answered \"" + answer + "\"");
        }
    }

    /** The robot is told to write words down: it sends them to its accounts as a text record. */
    synchronized void note(String udid, String words) {
        Robot robot = existing(udid);
        record(robot, UUID.randomUUID().toString(), "Note: " + words, "Noted");
        cloud.content.sendText(robot.accounts.keySet(), udid, words);
    }

    /** The robot's use on a day (yyyy-MM-dd) for the report page: each request, with its time. */
    synchronized JsonObject dayReport(int account, String udid, String day) {
        Robot robot = boundTo(account, udid);
        JsonObject report = new JsonObject();
        JsonArray items = new JsonArray();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        for (JsonObject entry : robot == null ? new ArrayList<JsonObject>() : robot.history) {
            Date when = new Date(entry.get("time").getAsLong());
            if (!entry.get("sid").isJsonNull() && date.format(when).equals(day)) {
                JsonObject item = new JsonObject();
                item.addProperty("time", time.format(when));
                item.add("request", entry.get("request"));
                item.add("response", entry.get("response"));
                items.add(item);
            }
        }
        report.addProperty("nickName", robot == null ? udid : robot.nickName);
        report.addProperty("day", day);
        report.addProperty("requests", items.size());
        report.add("items", items);
        return report;
    }

    /** Going off, the robot sends each of its accounts a use report: the requests since it came on. */
    private void report(Robot robot) {
        int requests = 0;
        for (int i = robot.history.size() - 1; i >= 0 && !"设备上线".equals(robot.history.get(i).get("request").getAsString()); i--) {
            if (!robot.history.get(i).get("sid").isJsonNull()) {
                requests++;
            }
        }
        for (int account : robot.accounts.keySet()) {
            cloud.content.send(account, robot.udid, "UserInteractionStat", "Use report", requests + " requests today");
        }
    }

    /** A deleted child is with no robot any more. */
    synchronized void forgetChild(String childID) {
        for (Robot robot : robots.values()) {
            if (robot.childID.equals(childID)) {
                robot.childID = "";
            }
        }
    }

    synchronized Robot robot(String udid) {
        return robots.get(udid);
    }

    private synchronized String list(int account) {
        JsonArray list = new JsonArray();
        for (Robot robot : robots.values()) {
            Integer role = robot.accounts.get(account);
            if (role != null) {
                JsonObject unique = new JsonObject();
                unique.addProperty("udid", robot.udid);
                unique.addProperty("dAppkey", robot.dAppkey);
                unique.addProperty("role", role);
                unique.addProperty("adminKarAccount", String.valueOf(robot.accounts.keySet().iterator().next()));
                unique.addProperty("childID", robot.childID);
                list.add(unique);
            }
        }
        return cloud.business.ok(list);
    }

    private synchronized String infos(int account, String udids, String kind) {
        JsonArray list = new JsonArray();
        for (String udid : udids == null ? new String[0] : udids.split(",")) {
            Robot robot = boundTo(account, udid);
            if (robot == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("udid", robot.udid);
            if (kind.equals("base")) {
                info.addProperty("online", robot.online);
                info.addProperty("batPer", robot.batPer);
                info.addProperty("usbStatus", robot.usbStatus);
                info.addProperty("imgVer", "1.0.0");
                info.addProperty("appVer", "1.0.0");
                info.addProperty("sdCard", "8G");
                info.addProperty("sn", "SN" + robot.udid);
                info.addProperty("sleepIdleTime", String.valueOf(robot.sleepTime));
                info.addProperty("shutdownTime", String.valueOf(robot.shutdownTime));
                info.addProperty("playMode", robot.playMode);
                String[] voice = cloud.voices.current(robot.udid);
                info.addProperty("ttsPronouncePersonId", voice[0]);
                info.addProperty("ttsPronouncePersonName", voice[1]);
            } else if (kind.equals("detail")) {
                info.addProperty("nickName", robot.nickName);
            } else {
                info.addProperty("online", robot.online);
                info.addProperty("playing", robot.playing);
            }
            list.add(info);
        }
        return cloud.business.ok(list);
    }

    private synchronized String bind(int account, String udid) {
        Robot robot = udid == null ? null : robots.get(udid);
        if (robot == null) {
            return Business.error(NO_SUCH_ROBOT, "No robot has the id " + udid);
        }
        if (robot.online != 1) {
            return Business.error(OFFLINE, "The robot is offline");
        }
        if (!robot.accounts.containsKey(account)) {
            robot.accounts.put(account, robot.accounts.isEmpty() ? MANAGER : MEMBER);
            cloud.log("robot " + udid + " bound to account " + account);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", Business.OK);
        answer.addProperty("message", "Bound");
        answer.addProperty("udid", udid);
        answer.addProperty("role", robot.accounts.get(account));
        return answer.toString();
    }

    private static final String NOT_BOUND = Business.error(NO_SUCH_ROBOT, "The robot is not bound to this account");

    /** The account's role on the robot (MANAGER or MEMBER), or 0 when it is not bound to it. */
    synchronized int roleOf(String udid, int account) {
        Robot robot = boundTo(account, udid);
        return robot == null ? 0 : robot.accounts.get(account);
    }

    /** The robot's manager, or null when it has none. */
    synchronized Integer managerOf(String udid) {
        Robot robot = udid == null ? null : robots.get(udid);
        if (robot != null) {
            for (Map.Entry<Integer, Integer> bound : robot.accounts.entrySet()) {
                if (bound.getValue() == MANAGER) {
                    return bound.getKey();
                }
            }
        }
        return null;
    }

    /** The robot of that id if the account is bound to it, else null. */
    private Robot boundTo(int account, String udid) {
        Robot robot = udid == null ? null : robots.get(udid);
        return robot != null && robot.accounts.containsKey(account) ? robot : null;
    }

    /** Keeps one exchange of the robot, at the cloud's clock. */
    private static void record(Robot robot, String sid, String request, String response) {
        JsonObject entry = new JsonObject();
        entry.addProperty("sid", sid);
        entry.addProperty("time", System.currentTimeMillis());
        entry.addProperty("request", request);
        entry.addProperty("response", response);
        entry.addProperty("nickname", robot.nickName);
        robot.history.add(entry);
    }

    /**
     * The robots' exchanges before the time "from" (yyyy-MM-dd HH:mm:ss), newest first, at most
     * size of them, with the time of the oldest given as the next page's start ("" when none).
     */
    private synchronized String history(int account, String udids, String size, String from) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long before;
        try {
            before = format.parse(from).getTime() + 1000;
        } catch (ParseException | NullPointerException e) {
            return Business.error(400, "Bad time " + from);
        }
        List<JsonObject> entries = new ArrayList<>();
        for (String udid : udids == null ? new String[0] : udids.split(",")) {
            Robot robot = boundTo(account, udid);
            if (robot != null) {
                for (JsonObject entry : robot.history) {
                    if (entry.get("time").getAsLong() < before) {
                        entries.add(entry);
                    }
                }
            }
        }
        entries.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries.subList(0, Math.min(entries.size(), Integer.parseInt(size)))) {
            list.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("stepSize", list.size());
        result.addProperty("startTime", list.size() == 0 ? ""
                : format.format(new Date(list.get(list.size() - 1).getAsJsonObject().get("time").getAsLong() - 1000)));
        return cloud.business.ok(result);
    }

    /** A recording: half a second of quiet, as 8 kHz 8-bit mono WAV. */
    static String clip() {
        int samples = 4000;
        StringBuilder wav = new StringBuilder("RIFF");
        appendInt(wav, 36 + samples);
        wav.append("WAVEfmt ");
        appendInt(wav, 16);
        wav.append((char) 1).append((char) 0).append((char) 1).append((char) 0);
        appendInt(wav, 8000);
        appendInt(wav, 8000);
        wav.append((char) 1).append((char) 0).append((char) 8).append((char) 0);
        wav.append("data");
        appendInt(wav, samples);
        for (int i = 0; i < samples; i++) {
            wav.append((char) 0x80);
        }
        return wav.toString();
    }

    private static void appendInt(StringBuilder out, int value) {
        for (int i = 0; i < 4; i++) {
            out.append((char) ((value >> (8 * i)) & 0xff));
        }
    }

    private static JsonObject alarm(String time, String content, int... weekdays) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarmClockTime", time);
        alarm.addProperty("content", content);
        JsonArray repeat = new JsonArray();
        for (int day : weekdays) {
            repeat.add(day);
        }
        alarm.add("weekRepeat", repeat);
        return alarm;
    }

    private synchronized String alarms(int account, String udid) {
        Robot robot = boundTo(account, udid);
        if (robot == null) {
            return NOT_BOUND;
        }
        return cloud.business.ok(robot.alarms);
    }

    /** The accounts bound to the robot, in binding order (its manager first). */
    private synchronized String users(int account, String udid) {
        Robot robot = boundTo(account, udid);
        if (robot == null) {
            return NOT_BOUND;
        }
        StringBuilder accounts = new StringBuilder();
        for (int bound : robot.accounts.keySet()) {
            accounts.append(accounts.length() == 0 ? "" : ",").append(bound);
        }
        return cloud.business.userInfo(accounts.toString());
    }

    /** What the robot can be told: its device settings, and that it reports its progress. */
    private synchronized String capability(int account, String udid) {
        Robot robot = boundTo(account, udid);
        if (robot == null) {
            return NOT_BOUND;
        }
        JsonObject result = new JsonObject();
        JsonArray devicemgr = new JsonArray();
        devicemgr.add("iot.command.devicemgr.app.setting.poweroff");
        devicemgr.add("iot.command.devicemgr.app.setting.childlock");
        if (robot.volumeSetting) {
            devicemgr.add("iot.command.devicemgr.app.setting.volum");
        }
        result.add("iot.capability.devicemgr", devicemgr);
        JsonArray audio = new JsonArray();
        audio.add("iot.command.auopr.progress");
        result.add("iot.capability.auopr", audio);
        return cloud.business.ok(result);
    }

    /** Reads a setting of the robot, or has the robot take a new value when it is online. */
    private synchronized String setting(int account, String udid, String name, String value) {
        Robot robot = boundTo(account, udid);
        if (robot == null) {
            return NOT_BOUND;
        }
        Integer current;
        switch (name == null ? "" : name) {
            case "shutdownTime": current = robot.shutdownTime; break;
            case "childLock": current = robot.childLock; break;
            case "sleepTime": current = robot.sleepTime; break;
            case "volume": current = robot.volume; break;
            case "playMode": current = robot.playMode; break;
            default: return Business.error(400, "No setting " + name);
        }
        if (value == null) {
            return cloud.business.ok(current);
        }
        if (robot.online != 1) {
            return Business.error(OFFLINE, "The robot is offline");
        }
        int taken = Integer.parseInt(value);
        switch (name) {
            case "shutdownTime": robot.shutdownTime = taken; break;
            case "childLock": robot.childLock = taken; break;
            case "sleepTime": robot.sleepTime = taken; break;
            case "volume": robot.volume = taken; break;
            default: robot.playMode = taken; break;
        }
        record(robot, UUID.randomUUID().toString(), "Set " + name + " to " + taken, "Done, " + name + " is " + taken);
        cloud.log("robot " + udid + " set " + name + " to " + taken);
        reportState(robot);
        return cloud.business.ok(taken);
    }

    /** The robot bound to the account, if it is online: else the answer to give. */
    private Object online(int account, String udid) {
        Robot robot = boundTo(account, udid);
        if (robot == null) {
            return NOT_BOUND;
        }
        return robot.online == 1 ? robot : Business.error(OFFLINE, "The robot is offline");
    }

    /**
     * The robot plays a track, in a list of its kind: its album's tracks (1), the account's
     * favourites (3), else the track alone.
     */
    private synchronized String play(int account, String udid, long albumId, long audioId, int plType) {
        Object robot = online(account, udid);
        if (robot instanceof String) {
            return (String) robot;
        }
        Robot player = (Robot) robot;
        player.list.clear();
        player.list.addAll(plType == 3 ? cloud.content.favourites(account) : cloud.content.trackIds(albumId));
        if (!player.list.contains(audioId)) {
            player.list.clear();
            player.list.add(audioId);
        }
        player.plType = plType;
        playAt(player, player.list.indexOf(audioId), "Play ");
        return cloud.business.ok(new JsonObject());
    }

    /** Starts the track at that place of the list from its beginning, and tells so. */
    private void playAt(Robot robot, int index, String asked) {
        robot.index = index;
        robot.playing = 1;
        robot.played = 0;
        robot.startedAt = System.currentTimeMillis();
        String title = cloud.content.trackById(robot.list.get(index)).get("title").getAsString();
        record(robot, UUID.randomUUID().toString(), asked + title, "Playing " + title);
        cloud.log("robot " + robot.udid + " plays " + title);
        reportState(robot);
    }

    /** The player's keys: 1 next, 2 previous, 3 louder, 4 softer, 5 resume, 6 pause. */
    private synchronized String control(int account, String udid, int command) {
        Object robot = online(account, udid);
        if (robot instanceof String) {
            return (String) robot;
        }
        Robot player = (Robot) robot;
        int size = player.list.size();
        if (command <= 2 && size > 0) {
            int next = player.playMode == 3 ? random.nextInt(size) : (player.index + (command == 1 ? 1 : size - 1)) % size;
            playAt(player, next, command == 1 ? "Next: " : "Previous: ");
        } else if (command == 3 || command == 4) {
            player.volume = Math.max(0, Math.min(100, player.volume + (command == 3 ? 10 : -10)));
            cloud.log("robot " + udid + " set volume to " + player.volume);
            reportState(player);
        } else if (command == 5 && player.playing == 2) {
            player.playing = 1;
            player.startedAt = System.currentTimeMillis();
            cloud.log("robot " + udid + " resumes");
            reportState(player);
        } else if (command == 6 && player.playing == 1) {
            player.playing = 2;
            player.played += System.currentTimeMillis() - player.startedAt;
            cloud.log("robot " + udid + " pauses");
            reportState(player);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("err", 0);
        return answer.toString();
    }

    private synchronized String jumpTo(int account, String udid, int index) {
        Object robot = online(account, udid);
        if (robot instanceof String) {
            return (String) robot;
        }
        Robot player = (Robot) robot;
        if (index < 0 || index >= player.list.size()) {
            return Business.error(400, "No track " + index + " in the list");
        }
        playAt(player, index, "Jump to ");
        return cloud.business.ok(new JsonObject());
    }

    /** A page (from 0) of the list that the robot plays. */
    private synchronized String playList(int account, String udid, int pageNo, int pageSize) {
        Robot robot = boundTo(account, udid);
        if (robot == null) {
            return NOT_BOUND;
        }
        JsonArray page = new JsonArray();
        for (int i = pageNo * pageSize; i >= 0 && i < Math.min(robot.list.size(), (pageNo + 1) * pageSize); i++) {
            JsonObject track = cloud.content.trackById(robot.list.get(i));
            JsonObject entry = new JsonObject();
            entry.add("id", track.get("audioId"));
            entry.add("name", track.get("title"));
            entry.addProperty("index", i);
            entry.add("durationTime", track.get("duration"));
            page.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("playlst", page);
        return cloud.business.ok(result);
    }

    /** A phone of the account asked the robot that it names how it is (it opened the player). */
    synchronized void heard(Integer account, String message) {
        JsonObject asked = new JsonParser().parse(message).getAsJsonObject();
        Robot robot = account == null || !asked.has("udid") ? null : boundTo(account, asked.get("udid").getAsString());
        if (robot != null && asked.has("status") && asked.get("status").getAsInt() == 1) {
            reportState(robot);
        }
    }

    /**
     * Tells each account bound to the robot, over the push channel, how it is: online (1001), and
     * while online what it plays (1003, with whether the track is that account's favourite), its
     * play state (1006), its list's kind (1008) and how far into the track it is in percent (1012).
     */
    private void reportState(Robot robot) {
        for (int account : robot.accounts.keySet()) {
            send(account, robot, 1001, "online", robot.online);
            if (robot.online != 1) {
                continue;
            }
            send(account, robot, 1006, "status", robot.playing);
            send(account, robot, 1008, "plType", robot.plType);
            if (robot.list.isEmpty()) {
                continue;
            }
            JsonObject track = cloud.content.trackById(robot.list.get(robot.index));
            long total = track.get("duration").getAsLong() * 1000;
            JsonObject playing = new JsonObject();
            playing.addProperty("id", 1003);
            playing.addProperty("udid", robot.udid);
            playing.add("fileID", track.get("audioId"));
            playing.add("name", track.get("title"));
            playing.addProperty("index", robot.index);
            playing.addProperty("totalTime", total);
            playing.addProperty("fa", cloud.content.favourites(account).contains(track.get("audioId").getAsLong()));
            cloud.push.send(account, playing.toString());
            long played = robot.played + (robot.playing == 1 ? System.currentTimeMillis() - robot.startedAt : 0);
            send(account, robot, 1012, "progress", (int) Math.min(100, played * 100 / total));
        }
    }

    private void send(int account, Robot robot, int id, String name, int value) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("udid", robot.udid);
        message.addProperty(name, value);
        cloud.push.send(account, message.toString());
    }

    private synchronized String unbind(int account, String udid) {
        Robot robot = udid == null ? null : robots.get(udid);
        if (robot == null || robot.accounts.remove(account) == null) {
            return Business.error(NO_SUCH_ROBOT, "The robot is not bound to this account");
        }
        cloud.log("robot " + udid + " unbound from account " + account);
        return cloud.business.ok(new JsonObject());
    }
}
