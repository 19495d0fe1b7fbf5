/*
 * Part of the cloud stand-in: the family chat groups that phones made on the IM server, each
 * registered with the robot that the phone controls, so that the group's robots can be listed.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class Chat {
    private final Cloud cloud;
    /** Each group (by its IM id): its name and robots. */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();

    Chat(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        Business business = cloud.business;
        cloud.route("/kar/v1/chat/group/devices", p -> business.withAccount(p, a -> devices(p.get("groupIds"))));
        cloud.route("/kar/v1/chat/group/create", p -> business.withAccount(p, a -> create(a, p.get("groupId"), p.get("groupName"), Business.udid(p))));
    }

    /** Each named group with its robots (their ids and names). */
    private synchronized String devices(String groupIds) {
        JsonArray list = new JsonArray();
        for (String groupId : groupIds.split(",")) {
            JsonObject group = groups.get(groupId);
            if (group != null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("groupId", groupId);
                JsonArray devices = new JsonArray();
                for (JsonElement device : group.getAsJsonArray("devices")) {
                    String udid = device.getAsJsonObject().get("udid").getAsString();
                    JsonObject robot = new JsonObject();
                    robot.addProperty("udid", udid);
                    Robots.Robot known = cloud.robots.robot(udid);
                    robot.addProperty("nickname", known == null ? "" : known.nickName);
                    devices.add(robot);
                }
                answer.add("devices", devices);
                list.add(answer);
            }
        }
        return cloud.business.ok(list);
    }

    private synchronized String create(int account, String groupId, String groupName, String udid) {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("groupName", groupName);
        group.addProperty("owner", account);
        JsonArray devices = new JsonArray();
        if (udid != null) {
            JsonObject device = new JsonObject();
            device.addProperty("udid", udid);
            devices.add(device);
        }
        group.add("devices", devices);
        groups.put(groupId, group);
        cloud.log("chat group " + groupName + " (" + groupId + ") made by account " + account + " with robot " + udid);
        return cloud.business.ok(groupId);
    }
}
