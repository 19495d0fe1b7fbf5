/*
 * Stand-in for the business server of the app's cloud: the server's clock, the login's account,
 * users' info and the account's robots. Every request but the clock must carry a valid access
 * token in its envelope ("tcl") or as accessTk.
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

class Business {
    static final int OK = 0;
    static final int NOT_LOGGED_IN = 401;

    private final Cloud cloud;
    private final Gson gson = new Gson();

    Business(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        cloud.route("/kar/time/timestamp", p -> String.valueOf(System.currentTimeMillis() / 1000));
        cloud.route("/kar/user/login/getka", this::getKa);
        cloud.route("/kar/v2/user/info", p -> withAccount(p, account -> userInfo(p.get("accounts"))));
    }

    private String getKa(Map<String, String> params) {
        Integer account = cloud.accounts.accountOf(params.get("accessTk"));
        if (account == null) {
            return error(NOT_LOGGED_IN, "Please log in again");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", OK);
        answer.addProperty("account", account);
        return answer.toString();
    }

    String userInfo(String accounts) {
        JsonArray list = new JsonArray();
        for (String id : accounts.split(",")) {
            Accounts.User user;
            try {
                user = cloud.accounts.user(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                user = null;
            }
            if (user != null) {
                JsonObject info = new JsonObject();
                info.addProperty("karAccount", String.valueOf(user.account));
                info.addProperty("mobile", user.phone);
                info.addProperty("nickName", user.phone);
                list.add(info);
            }
        }
        return ok(list);
    }

    interface AccountWork {
        String run(int account);
    }

    /** Runs the work for the account whose access token the request carries. */
    String withAccount(Map<String, String> params, AccountWork work) {
        String token = params.get("header.accessToken");
        String tcl = params.get("tcl");
        if (tcl != null) {
            JsonObject envelope = new JsonParser().parse(tcl).getAsJsonObject();
            if (envelope.has("accessToken")) {
                token = envelope.get("accessToken").getAsString();
            }
        }
        Integer account = cloud.accounts.accountOf(token);
        return account == null ? error(NOT_LOGGED_IN, "Please log in again") : work.run(account);
    }

    /** Page pageNo (from 1) of pageSize items of the list; empty past its end. */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = (pageNo - 1) * pageSize;
        return all.subList(Math.max(0, Math.min(from, all.size())), Math.max(0, Math.min(from + pageSize, all.size())));
    }

    /** The robot that the request is about: the one its envelope ("tcl") names, else its udid. */
    static String udid(Map<String, String> params) {
        String tcl = params.get("tcl");
        JsonObject envelope = tcl == null ? new JsonObject() : new JsonParser().parse(tcl).getAsJsonObject();
        return envelope.has("udid") ? envelope.get("udid").getAsString() : params.get("udid");
    }

    String ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", OK);
        answer.addProperty("message", "OK");
        answer.add("result", result);
        return answer.toString();
    }

    String ok(Object result) {
        return ok(gson.toJsonTree(result));
    }

    static String error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("message", message);
        return answer.toString();
    }
}
