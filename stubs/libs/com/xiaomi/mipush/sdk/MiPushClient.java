/*
 * Stand-in for the Xiaomi push SDK's client (com.xiaomi.mipush.sdk), which no package registry
 * serves. Registering answers at once, on the main thread: the app's declared
 * PushMessageReceiver gets a "register" result with a registration id of this phone's region.
 * The stand-in carries no messages of its own: the app's MQTT channel does.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

public class MiPushClient {
    public static void registerPush(final Context context, final String appId, final String appKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
                for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                    MiPushCommandMessage result = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                            ? new MiPushCommandMessage("register", 70000001L, "no app id", Collections.<String>emptyList())
                            : new MiPushCommandMessage("register", 0L, null, Collections.singletonList(
                            Locale.getDefault().getCountry().toLowerCase(Locale.ROOT) + "-" + UUID.randomUUID()));
                    try {
                        PushMessageReceiver receiver = (PushMessageReceiver) Class.forName(info.activityInfo.name).newInstance();
                        receiver.onReceiveRegisterResult(context, result);
                        receiver.onCommandResult(context, result);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }
}
