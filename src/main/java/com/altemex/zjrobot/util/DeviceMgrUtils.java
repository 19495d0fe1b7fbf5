/*
 * Picks, stores and displays the device the app controls. The three getControlledDevice lookups
 * find a device's unique, base and detail records in a DeviceAllInfo by udid. saveControlledDevice
 * merges those records into the application's DeviceInfo, persists the udid in shared preferences,
 * and caches the online flag and role keyed by that udid. getOnlineStatus and ondeviceOffline read
 * the cached flag back for the persisted udid; 1 means online, and 2, also the default, means
 * offline. The other helpers build a display name from a nickname or the udid's last four
 * characters, and set battery icon and text views from the online and charge states.
 */
package com.altemex.zjrobot.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.model.DeviceInfo;
import com.altemex.zjrobot.model.device.DeviceAllInfo;

public class DeviceMgrUtils {
    /**
     * Returns the record whose udid equals the argument, or else the first record, so the list
     * must not be empty; the other two lookups follow the same rule on their own lists.
     */
    public static DeviceUniqueInfo getControlledDeviceUnique(String udid, DeviceAllInfo deviceAllInfo) {
        for (DeviceUniqueInfo uniqueInfo : deviceAllInfo.getUniqueInfoList()) {
            if (uniqueInfo.getUdid().equals(udid)) {
                return uniqueInfo;
            }
        }
        return deviceAllInfo.getUniqueInfoList().get(0);
    }

    public static DeviceBaseInfo getControlledDeviceSimple(String udid, DeviceAllInfo deviceAllInfo) {
        for (DeviceBaseInfo baseInfo : deviceAllInfo.getBaseInfos()) {
            if (baseInfo.getUdid().equals(udid)) {
                return baseInfo;
            }
        }
        return deviceAllInfo.getBaseInfos().get(0);
    }

    public static DeviceDetailInfo getControlledDeviceDetail(String udid,
            DeviceAllInfo deviceAllInfo) {
        for (DeviceDetailInfo detailInfo : deviceAllInfo.getDetailInfos()) {
            if (detailInfo.getUdid().equals(udid)) {
                return detailInfo;
            }
        }
        return deviceAllInfo.getDetailInfos().get(0);
    }

    /**
     * Merges the three records into one DeviceInfo and makes it the application's controlled
     * device. The online flag is also cached under "online_status" + udid, which getOnlineStatus
     * reads, and the account's role on it under udid + "user_role_info".
     */
    public static void saveControlledDevice(DeviceUniqueInfo unique, DeviceBaseInfo base, DeviceDetailInfo detail) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setUdid(unique.getUdid());
        deviceInfo.setdAppkey(unique.getdAppkey());
        deviceInfo.setRole(unique.getRole());
        deviceInfo.setAdminKarAccount(unique.getAdminKarAccount());
        deviceInfo.setOnline(base.getOnline());
        deviceInfo.setBatPer(base.getBatPer());
        deviceInfo.setImgVer(base.getImgVer());
        deviceInfo.setAppVer(base.getAppVer());
        deviceInfo.setSdCard(base.getSdCard());
        deviceInfo.setSn(base.getSn());
        deviceInfo.setSleepIdleTime(Integer.valueOf(base.getSleepIdleTime()));
        deviceInfo.setTtsPronouncePersonId(base.getTtsPronouncePersonId());
        deviceInfo.setTtsPronouncePersonName(base.getTtsPronouncePersonName());
        deviceInfo.setPlayMode(base.getPlayMode());
        deviceInfo.setNickName(detail.getNickName());
        deviceInfo.setBbName(detail.getBbName());
        deviceInfo.setGender(detail.getGender());
        deviceInfo.setBirthday(detail.getBirthday());
        deviceInfo.setAvatarURL(detail.getAvatarURL());
        deviceInfo.setUsbStatus(base.getUsbStatus());
        deviceInfo.setChildId(unique.getChildID());
        UnisCacheUtils.put("online_status" + base.getUdid(), base.getOnline());
        KarApplication.getInstance().setControlledDevice(deviceInfo);
        // This must run before cacheDeviceRole, which keys the role by the udid read back from
        // shared preferences; in the other order, the role would be stored under the previously
        // saved device.
        SharedPreferencesHelper.setDeviceUdid(KarApplication.getInstance(), unique.getUdid());
        cacheDeviceRole(unique.getRole());
    }

    /**
     * Shows the offline toast and returns true only when the status is 2, which includes the case
     * where nothing is cached for the device.
     */
    public static boolean ondeviceOffline() {
        if (getOnlineStatus() == 2) {//设备离线提醒
            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), com.altemex.zjrobot.R.string.device_off_line);
            return true;
        }
        return false;
    }

    public static int getOnlineStatus() {
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        // Starts at 2 so that a missing entry reads as offline, as does a cached value that is not
        // an Integer (the cast throws and is caught).
        int onlineStatus = 2;
        try {
            if (UnisCacheUtils.getResult("online_status" + deviceUdid) != null) {
                onlineStatus = (Integer) UnisCacheUtils.getResult("online_status" + deviceUdid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onlineStatus;
    }

    /**
     * True only when the cached "playing_status" is 1 or 2; a missing entry or a non-Integer value
     * gives false.
     */
    public static boolean getDevicePlayingStatus() {
        try {
            if (UnisCacheUtils.getResult("playing_status") != null) {
                int playingStatus = (Integer) UnisCacheUtils.getResult(
                        "playing_status");
                if (playingStatus == 1 || playingStatus == 2) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the nickname when it is set and differs from the udid. Otherwise it uses the
     * device_string label plus the udid's last four characters, so udid "ABCD1234" with no
     * nickname gives the label followed by "1234".
     */
    public static String createDeviceName(DeviceDetailInfo deviceDetailInfo, Context mcontext) {
        String deviceName;
        if (isUdidNotMatch(deviceDetailInfo.getNickName(), deviceDetailInfo.getUdid())) {
            deviceName = deviceDetailInfo.getNickName();
        } else {
            deviceName = mcontext.getString(R.string.device_string)
                    + deviceDetailInfo.getUdid()
                    .substring(deviceDetailInfo.getUdid().length() - 4);
        }
        return deviceName;
    }

    public static String createDeviceName(DeviceInfo deviceInfo, Context mcontext) {
        String deviceName;
        if (isUdidNotMatch(deviceInfo.getNickName(), deviceInfo.getUdid())) {
            deviceName = deviceInfo.getNickName();
        } else {
            deviceName = mcontext.getString(R.string.device_string) + deviceInfo.getUdid()
                    .substring(deviceInfo.getUdid().length() - 4);
        }
        return deviceName;
    }

    /**
     * Same rule as the other overloads, but returns null when udid is null or empty instead of
     * reading it.
     */
    public static String createDeviceName(String nickName, String udid, Context mcontext) {
        String deviceName = null;
        if (!TextUtils.isEmpty(udid)) {
            if (isUdidNotMatch(nickName, udid)) {
                deviceName = nickName;
            } else {
                deviceName = mcontext.getString(R.string.device_string) + udid.substring(
                        udid.length() - 4);
            }
        }
        return deviceName;
    }

    /**
     * Applies exactly the rule of createDeviceName(String, String, Context).
     */
    public static String createGroupDeviceName(String nickName, String udid, Context mcontext) {
        String deviceName = null;
        if (!TextUtils.isEmpty(udid)) {
            if (isUdidNotMatch(nickName, udid)) {
                deviceName = nickName;
            } else {
                deviceName = mcontext.getString(R.string.device_string) + udid.substring(
                        udid.length() - 4);
            }
        }
        return deviceName;
    }

    /**
     * The length check keeps substring(length - 4) away from a negative index: with a udid under
     * four characters, callers return the nickname as it is, even when empty.
     */
    private static boolean isUdidNotMatch(String nickName, String udid) {
        return isUdidNull(nickName, udid) || udid.length() < 4;
    }

    /**
     * True when the nickname is non-empty and not equal to the udid.
     */
    private static boolean isUdidNull(String nickName, String udid) {
        return !TextUtils.isEmpty(nickName) && !nickName.equals(udid);

    }

    /**
     * onlineStatus 1 means online; any other value shows the unknown-battery text and outline
     * icon. When online, chargeStatus 1 selects the charging view.
     */
    public static void showDeviceBatteryView(int onlineStatus, int chargeStatus, String battery,
            ImageView batteryIV, TextView batteryTV) {
        if (onlineStatus == 1) {
            showOnlineBatteryView(chargeStatus, battery, batteryIV, batteryTV);
        } else {
            showOfflineChargeView(batteryIV, batteryTV);
        }
    }

    private static void showOfflineChargeView(ImageView batteryIV, TextView batteryTV) {
        batteryTV.setText(R.string.unknow_battery);
        batteryIV.setImageResource(R.drawable.battery_outline2);
    }

    private static void showOnlineBatteryView(int chargeStatus, String battery, ImageView batteryIV,
            TextView batteryTV) {
        if (chargeStatus == 1) {
            showChargeView(battery, batteryIV);
        } else {
            showUnChargeView(battery, batteryIV, batteryTV);
        }

    }

    private static void showUnChargeView(String battery, ImageView batteryIV, TextView batteryTV) {
        String batteryNumber = String.format(KarApplication.getInstance().getBaseContext().getResources().getString(R.string.battery_num),
                battery);
        // The icon resource id comes from Utils.getBattery for the raw battery string, which is
        // also inserted into the battery_num text.
        int level = Utils.getBattery(battery);
        batteryIV.setImageResource(level);
        batteryTV.setText(batteryNumber);
    }

    /**
     * Only the exact string "100%" shows the full icon, and any other value starts the charging
     * animation; the text view is not updated while charging.
     */
    private static void showChargeView(String battery, ImageView batteryIV) {
        if (battery.equals("100%")) {
            batteryIV.setImageResource(R.drawable.battery102);
        } else {
            batteryIV.setImageResource(R.drawable.batter_animation);
            // The cast relies on the batter_animation drawable being an animation list, which
            // getDrawable returns once setImageResource has set it.
            AnimationDrawable anim = (AnimationDrawable) batteryIV.getDrawable();
            anim.start();
        }
    }

    /**
     * The role is stored under the currently persisted udid plus "user_role_info", which is why
     * saveControlledDevice writes the udid first.
     */
    public static void cacheDeviceRole(int role) {
        UnisCacheUtils.put(SharedPreferencesHelper.getDeviceUdid(
                KarApplication.getInstance().getBaseContext()) + "user_role_info", role);
    }
}
