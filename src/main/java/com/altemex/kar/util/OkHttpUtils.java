/*
 * Gives the SDK one shared OkHttp client with two layers on top of it. The first is raw blocking
 * and queued GET and POST calls that return or report the body text. The second is business-server
 * helpers that add the "tcl" envelope, post while blocking and read the JSON into a
 * KarResponseInfo. Every request is built by request(), so each carries the stored access token,
 * and every POST body comes from form(). The blocking helpers turn any network or parse failure
 * into null or -1 instead of throwing.
 */
package com.altemex.kar.util;

import android.content.Context;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;

import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's HTTP client. Requests send their parameters form-encoded, with the login's access
 * token in the "accessToken" header; answers are the servers' JSON text. The asynchronous calls
 * answer through a {@link UniKarInnerCallback}: the body as a {@link KarResult} tagged with the
 * request, or a network {@link KarError}.
 */
public class OkHttpUtils {
    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from building two
     * clients.
     */
    private static OkHttpUtils instance;
    /**
     * One client shared by all calls, so they share its connection pool; a connect over 10 s or a
     * read stalled over 20 s fails with an IOException.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Returns the body text whatever the HTTP status, so an error page also comes back as a
     * string; only a network failure throws.
     */
    public String getSyn(Context context, Object tag, String url) throws IOException {
        return execute(request(context, url).get().build());
    }

    public String postSyn(Context context, Object tag, String url, Map<String, ?> params) throws IOException {
        return execute(request(context, url).post(form(params)).build());
    }

    /**
     * The answer arrives on OkHttp's own thread, not the caller's, through the callback that
     * enqueue builds.
     */
    public void getAsyn(Context context, TAGEnum tag, String cacheKey, String url, UniKarInnerCallback callback) {
        enqueue(request(context, url).get().build(), tag, callback);
    }

    public void postAsyn(Context context, TAGEnum tag, String cacheKey, String url, Map<String, String> params,
                         UniKarInnerCallback callback) {
        enqueue(request(context, url).post(form(params)).build(), tag, callback);
    }

    /**
     * Posts to the business server (path after its address) with the signed envelope added as
     * "tcl", and gives the answer's result when its errorCode is 0, else null.
     */
    @SuppressWarnings("unchecked")
    public <T> T postResult(Context context, String path, Map<String, String> params, Type type) {
        // Copied so that adding "tcl" leaves the caller's map untouched.
        Map<String, String> all = new HashMap<>(params);
        all.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(context)));
        try {
            String answer = postSyn(context, "", KarConstants.SERVER_DOMAIN + path, all);
            // The cast is unchecked: the TypeToken decides what T really is, and a mismatch shows
            // only when the caller uses the result.
            KarResponseInfo<T> info = (KarResponseInfo<T>) JsonTool.fromJson(answer, type);
            // An empty body, which gives a null info, and a nonzero errorCode both give null; for
            // example, errorCode 4001 yields null, not the code, so use postForCode when the code
            // matters.
            return info != null && info.getErrorCode() == 0 ? info.getResult() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** As {@link #postResult}, but gives the answer's errorCode, or -1 when there was none. */
    public int postForCode(Context context, String path, Map<String, String> params) {
        KarResponseInfo<?> info = postResponse(context, path, params);
        // For example, an answer {"errorCode":4001} gives 4001, while no answer or unparseable
        // text gives -1.
        return info == null ? -1 : info.getErrorCode();
    }

    /** As {@link #postResult}, but gives the whole answer (its errorCode and message), or null. */
    public KarResponseInfo<?> postResponse(Context context, String path, Map<String, String> params) {
        Map<String, String> all = new HashMap<>(params);
        all.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(context)));
        try {
            // Read as a raw KarResponseInfo, so result holds whatever Gson makes of untyped JSON;
            // callers rely on the errorCode and message.
            return JsonParseUtil.json2Object(postSyn(context, "", KarConstants.SERVER_DOMAIN + path, all), KarResponseInfo.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Request.Builder request(Context context, String url) {
        // Every request, queued GETs included, carries the stored access token under this header.
        return new Request.Builder().url(url)
                .header("accessToken", SharedPreferencesHelper.getAccessToken(context));
    }

    private static FormBody form(Map<String, ?> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf turns any value into text, so an Integer 5 goes as "5" and a null
            // value as the text "null".
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return body.build();
    }

    private String execute(Request request) throws IOException {
        // The try-with-resources block closes the response once the body is read, which frees its
        // connection for reuse.
        try (Response response = client.newCall(request).execute()) {
            // Reads the whole body into memory and decodes it by the response's charset.
            return response.body().string();
        }
    }

    private void enqueue(Request request, final TAGEnum tag, final UniKarInnerCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every transport failure, timeouts included, becomes the same NETWORK error,
                // tagged with the request's TAGEnum so the callback can tell which call failed.
                KarError error = new KarError();
                error.setTag(tag);
                error.setErrorCode(ErrorCode.NETWORK);
                error.setErrorMsg(ErrorCode.errorMsg(ErrorCode.NETWORK));
                callback.onError(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                KarResult result = new KarResult();
                result.setTag(tag);
                // Closing in finally frees the connection even when reading the body throws; that
                // IOException then leaves onResponse, and onResult is not called.
                try {
                    result.setOrigResult(response.body().string());
                } finally {
                    response.close();
                }
                // The result carries the raw body for any HTTP status; parsing it and checking
                // errorCode are the callback's work.
                callback.onResult(result);
            }
        });
    }
}
