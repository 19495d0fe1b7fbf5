/*
 * Part of the cloud stand-in: the children's profiles (name, gender, birthday, tag, avatar), each
 * added by an account and put with a robot, which is told whom it is with.
 */
package cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

class Children {
    static final int NO_SUCH_CHILD = 4104;
    /** What a profile holds besides its id and avatar. */
    private static final String[] FIELDS = {"name", "gender", "birthday", "tag"};

    private final Cloud cloud;
    /** Each child by its id, as the app reads it (childID, name, gender, birthday, tag, avatarURL). */
    private final Map<String, JsonObject> children = new LinkedHashMap<>();
    private int lastId = 10000;

    Children(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        Business business = cloud.business;
        cloud.route("/kar/v2/child/add", p -> business.withAccount(p, a -> add(p.get("childInfo"))));
        cloud.route("/kar/v1/child/login", p -> business.withAccount(p, a -> putWith(a, p.get("childID"), Business.udid(p))));
        cloud.route("/kar/v1/child/logout", p -> business.withAccount(p, a -> putWith(a, "", Business.udid(p))));
        cloud.route("/kar/v1/child/query/one", p -> business.withAccount(p, a -> withChild(p, cloud.business::ok)));
        cloud.route("/kar/v1/child/update", p -> business.withAccount(p, a -> withChild(p, c -> update(c, p))));
        cloud.route("/kar/v1/child/avatar", p -> business.withAccount(p, a -> withChild(p, c -> avatar(c, p.get("avatar")))));
        cloud.route("/kar/v1/child/delete", p -> business.withAccount(p, a -> delete(p.get("childID"))));
    }

    private synchronized String add(String childInfo) {
        JsonObject info = new JsonParser().parse(childInfo).getAsJsonObject();
        String childID = "K" + (++lastId);
        JsonObject child = new JsonObject();
        child.addProperty("childID", childID);
        for (String field : FIELDS) {
            child.addProperty(field, info.has(field) ? info.get(field).getAsString() : "");
        }
        child.addProperty("avatarURL", "");
        children.put(childID, child);
        cloud.log("child " + child.get("name").getAsString() + " (" + childID + ") added");
        return cloud.business.ok(childID);
    }

    /** The robot is with this child from now on ("" for none), and is told so. */
    private synchronized String putWith(int account, String childID, String udid) {
        Robots.Robot robot = cloud.robots.robot(udid);
        if (robot == null || !Integer.valueOf(Robots.MANAGER).equals(robot.accounts.get(account))) {
            return Business.error(Robots.NO_SUCH_ROBOT, "Only the robot's manager can do this");
        }
        JsonObject child = children.get(childID);
        if (!childID.isEmpty() && child == null) {
            return Business.error(NO_SUCH_CHILD, "No such child");
        }
        robot.childID = childID;
        cloud.log("robot " + udid + " is told it is with " + (child == null ? "no child" : "child "
                + child.get("name").getAsString() + ", born " + child.get("birthday").getAsString()));
        return cloud.business.ok("");
    }

    interface ChildWork {
        String run(JsonObject child);
    }

    /** Runs the work on the request's child (childID). */
    private synchronized String withChild(Map<String, String> params, ChildWork work) {
        JsonObject child = children.get(params.get("childID"));
        return child == null ? Business.error(NO_SUCH_CHILD, "No such child") : work.run(child);
    }

    private String update(JsonObject child, Map<String, String> params) {
        for (String field : FIELDS) {
            if (params.containsKey(field)) {
                child.addProperty(field, params.get(field));
            }
        }
        cloud.log("child " + child.get("name").getAsString() + " (" + child.get("childID").getAsString() + ") changed");
        return cloud.business.ok("");
    }

    /** The picture (base64) becomes the child's avatar, as a data address. */
    private String avatar(JsonObject child, String picture) {
        child.addProperty("avatarURL", "data:image/jpeg;base64," + picture);
        cloud.log("child " + child.get("name").getAsString() + " (" + child.get("childID").getAsString() + ") has a new avatar");
        return cloud.business.ok("");
    }

    private synchronized String delete(String childID) {
        if (children.remove(childID) == null) {
            return Business.error(NO_SUCH_CHILD, "No such child");
        }
        cloud.robots.forgetChild(childID);
        return cloud.business.ok("");
    }
}
