/*
 * Stand-in for the account server of the app's cloud: users by phone number with salted password
 * hashes, single-use SMS codes (printed to the cloud's log instead of sent), and flush and access
 * tokens with expiry.
 */
package cloud;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Accounts {
    static final String OK = "uc_0000";
    static final String USER_EXISTS = "uc_0101";
    static final String USER_NOT_FOUND = "uc_0102";
    static final String WRONG_PASSWORD = "uc_0103";
    static final String WRONG_CODE = "uc_0104";
    static final String BAD_TOKEN = "uc_0201";
    /** Seconds that an access token lasts, and a flush token. */
    static final long ACCESS_VALID = 7 * 24 * 3600;
    static final long FLUSH_VALID = 30 * 24 * 3600;

    static class User {
        final int account;
        final String phone;
        String salt;
        String passwordHash;

        User(int account, String phone) {
            this.account = account;
            this.phone = phone;
        }
    }

    private static class Token {
        final int account;
        final long expiresAt;

        Token(int account, long expiresAt) {
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    private final Cloud cloud;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<Integer, User> usersByAccount = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Token> flushTokens = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    /** The account that each phone (by its client id) is logged in with. */
    private final Map<String, Integer> phones = new HashMap<>();
    private int nextAccount = 10001;

    Accounts(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(Cloud cloud) {
        cloud.route("/uc/rest/v2/user/is_user_exist", p -> isUserExist(p.get("account")));
        cloud.route("/uc/rest/v2/phone/send_phone_code", p -> sendCode(p.get("userCell")));
        cloud.route("/uc/rest/v2/phone/register_user",
                p -> registerUser(p.get("userCell"), p.get("phoneCode"), p.get("password"), p.get("phoneAreaCode")));
        cloud.route("/uc/rest/v2/user/login", p -> login(p.get("account"), p.get("password"), p.get("clientId")));
        cloud.route("/uc/rest/v2/token/get_access_token", p -> accessToken(p.get("flushToken"), p.get("clientId")));
        cloud.route("/uc/rest/v2/token/refresh_access_token", p -> refreshAccessToken(p.get("accessToken"), p.get("clientId")));
        cloud.route("/uc/rest/v1/phone/reset_pwd", p -> resetPassword(p.get("userCell"), p.get("phoneCode"), p.get("password")));
        cloud.route("/uc/rest/v2/user/logout", p -> logout(p.get("accessToken"), p.get("clientId")));
    }

    synchronized String isUserExist(String phone) {
        return usersByPhone.containsKey(phone)
                ? answer(USER_EXISTS, "This number is already registered", null)
                : answer(USER_NOT_FOUND, "This number is not registered", null);
    }

    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        cloud.log("SMS to " + phone + ": your code is " + code);
        return answer(OK, "The code has been sent", null);
    }

    synchronized String registerUser(String phone, String code, String password, String zone) {
        if (usersByPhone.containsKey(phone)) {
            return answer(USER_EXISTS, "This number is already registered", null);
        }
        if (!useCode(phone, code)) {
            return answer(WRONG_CODE, "The code is wrong or used", null);
        }
        User user = new User(nextAccount++, phone);
        setPassword(user, password);
        usersByPhone.put(phone, user);
        usersByAccount.put(user.account, user);
        JsonObject result = new JsonObject();
        result.addProperty("userName", phone);
        result.addProperty("passportId", String.valueOf(user.account));
        cloud.log("registered " + (zone == null || zone.isEmpty() ? "" : "+" + zone + " ") + phone + " as account " + user.account);
        return answer(OK, "Registered", result);
    }

    synchronized String login(String phone, String password, String clientId) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            return answer(USER_NOT_FOUND, "This number is not registered", null);
        }
        if (!hash(user.salt, password).equals(user.passwordHash)) {
            return answer(WRONG_PASSWORD, "The password is wrong", null);
        }
        String token = UUID.randomUUID().toString();
        flushTokens.put(token, new Token(user.account, now() + FLUSH_VALID));
        loggedIn(clientId, user.account);
        JsonObject result = new JsonObject();
        result.addProperty("flushToken", token);
        result.addProperty("validTime", String.valueOf(FLUSH_VALID));
        return answer(OK, "Logged in", result);
    }

    synchronized String accessToken(String flushToken, String clientId) {
        Token flush = flushTokens.get(flushToken);
        if (flush == null || flush.expiresAt < now()) {
            return answer(BAD_TOKEN, "Please log in again", null);
        }
        loggedIn(clientId, flush.account);
        return newAccessToken(flush.account);
    }

    synchronized String refreshAccessToken(String accessToken, String clientId) {
        Token token = accessTokens.remove(accessToken);
        if (token == null || token.expiresAt < now()) {
            return answer(BAD_TOKEN, "Please log in again", null);
        }
        loggedIn(clientId, token.account);
        return newAccessToken(token.account);
    }

    private void loggedIn(String clientId, int account) {
        if (clientId != null) {
            phones.put(clientId, account);
        }
    }

    /** The phones (client ids) logged in with the account. */
    synchronized List<String> phonesOf(int account) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Integer> phone : phones.entrySet()) {
            if (phone.getValue() == account) {
                list.add(phone.getKey());
            }
        }
        return list;
    }

    /** The account that the phone is logged in with, or null. */
    synchronized Integer accountOfPhone(String clientId) {
        return phones.get(clientId);
    }

    synchronized String resetPassword(String phone, String code, String password) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            return answer(USER_NOT_FOUND, "This number is not registered", null);
        }
        if (!useCode(phone, code)) {
            cloud.log("reset refused for " + phone + " with code " + code);
            return answer(WRONG_CODE, "The code is wrong or used", null);
        }
        setPassword(user, password);
        cloud.log("password reset for " + phone);
        return answer(OK, "The password has been reset", null);
    }

    synchronized String logout(String accessToken, String clientId) {
        accessTokens.remove(accessToken);
        phones.remove(clientId);
        return answer(OK, "Logged out", null);
    }

    /** The account that a valid access token belongs to, or null. */
    synchronized Integer accountOf(String accessToken) {
        Token token = accessToken == null ? null : accessTokens.get(accessToken);
        return token == null || token.expiresAt < now() ? null : token.account;
    }

    synchronized User user(int account) {
        return usersByAccount.get(account);
    }

    private String newAccessToken(int account) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, new Token(account, now() + ACCESS_VALID));
        JsonObject result = new JsonObject();
        result.addProperty("accessToken", token);
        result.addProperty("validTime", String.valueOf(ACCESS_VALID));
        return answer(OK, "OK", result);
    }

    private boolean useCode(String phone, String code) {
        String expected = codes.get(phone);
        if (expected == null || !expected.equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private void setPassword(User user, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        user.salt = hex(salt);
        user.passwordHash = hash(user.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String answer(String code, String message, JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", code);
        answer.addProperty("message", message);
        if (result != null) {
            answer.add("result", result);
        }
        return answer.toString();
    }
}
