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

    private final Cloud cloud;
    /** Each child by its id, as the app reads it (childID, name, gender, birthday, tag, avatarURL). */
    private final Map<String, JsonObject> children = new LinkedHashMap<>();

    Children(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        Business business = cloud.business;
        cloud.route("/kar/v2/child/add", p -> business.withAccount(p, a -> add(p.get("childInfo"))));
        cloud.route("/kar/v1/child/login", p -> business.withAccount(p, a -> putWith(a, p.get("childID"), Business.udid(p))));
        cloud.route("/kar/v1/child/logout", p -> business.withAccount(p, a -> putWith(a, "", Business.udid(p))));
        cloud.route("/kar/v1/child/query/one", p -> business.withAccount(p, a -> query(p.get("childID"))));
        cloud.route("/kar/v1/child/update", p -> business.withAccount(p, a -> update(p)));
        cloud.route("/kar/v1/child/avatar", p -> business.withAccount(p, a -> avatar(p.get("childID"), p.get("avatar"))));
        cloud.route("/kar/v1/child/delete", p -> business.withAccount(p, a -> delete(p.get("childID"))));
    }

    private synchronized String add(String childInfo) {
        JsonObject info = new JsonParser().parse(childInfo).getAsJsonObject();
        String childID = "K" + (10001 + children.size());
        JsonObject child = new JsonObject();
        child.addProperty("childID", childID);
        for (String field : new String[]{"name", "gender", "birthday", "tag"}) {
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

    private synchronized String query(String childID) {
        JsonObject child = children.get(childID);
        return child == null ? Business.error(NO_SUCH_CHILD, "No such child") : cloud.business.ok(child);
    }

    private synchronized String update(Map<String, String> params) {
        JsonObject child = children.get(params.get("childID"));
        if (child == null) {
            return Business.error(NO_SUCH_CHILD, "No such child");
        }
        for (String field : new String[]{"name", "gender", "birthday", "tag"}) {
            if (params.containsKey(field)) {
                child.addProperty(field, params.get(field));
            }
        }
        cloud.log("child " + child.get("name").getAsString() + " (" + params.get("childID") + ") changed");
        return cloud.business.ok("");
    }

    /** The picture (base64) becomes the child's avatar, as a data address. */
    private synchronized String avatar(String childID, String picture) {
        JsonObject child = children.get(childID);
        if (child == null) {
            return Business.error(NO_SUCH_CHILD, "No such child");
        }
        child.addProperty("avatarURL", "data:image/jpeg;base64," + picture);
        cloud.log("child " + child.get("name").getAsString() + " (" + childID + ") has a new avatar");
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
