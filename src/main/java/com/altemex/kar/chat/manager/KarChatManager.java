package com.altemex.kar.chat.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The family chat groups on the business server. The call blocks.
 */
public class KarChatManager {
    private final Context mContext;

    public KarChatManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Registers a chat group made on the IM server with the controlled robot; 0 when it was. */
    public int createGroup(String groupId, String groupName) {
        Map<String, String> params = new ArrayMap<>();
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        String groupIdBack = OkHttpUtils.getInstance().postResult(mContext, "/v1/chat/group/create", params,
                new TypeToken<KarResponseInfo<String>>() {
                }.getType());
        return groupIdBack == null ? -1 : 0;
    }

    /** The robots of each of these groups; null when the request failed. */
    public List<GroupDeviceInfo> queryDevice(List<String> groupIds) {
        Map<String, String> params = new ArrayMap<>();
        params.put("groupIds", TextUtils.join(",", groupIds));
        return OkHttpUtils.getInstance().postResult(mContext, "/v1/chat/group/devices", params,
                new TypeToken<KarResponseInfo<List<GroupDeviceInfo>>>() {
                }.getType());
    }
}
