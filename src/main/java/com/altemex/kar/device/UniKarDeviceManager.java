package com.altemex.kar.device;

import com.altemex.kar.client.device.DeviceParams;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;

import java.util.List;

/**
 * Account-to-device binding and device query/control API. The list queries take the
 * DeviceUniqueInfo element type returned by getBindDeviceInfoList, so its result can be passed
 * straight in. The default-device methods take no device id. The deprecated DeviceParams overloads
 * of bindDevice and unBindDevice are documented with the same purpose as the String overloads.
 * updateDeviceInfo and transferOrder take several String parameters in a row, so swapped arguments
 * still compile.
 */
public interface UniKarDeviceManager {

    /**********************************App账户绑定设备相关接口*********************************/
    /**
     * 用户绑定设备
     * @param params
     */
    @Deprecated
    void bindDevice(DeviceParams params);

    /**
     * 用户绑定设备
     * @param deviceId
     */
    void bindDevice(String deviceId);

    /**
     * 同步绑定设备
     * @param deviceId
     * @return
     */
    DeviceBindInfoBean bindDeviceSyn(String deviceId);


    /**
     * 解绑用户所有设备
     */
    void unBindDevice();

    /**
     * 解绑用户某一个设备
     *
     * @param param
     */
    @Deprecated
    void unBindDevice(DeviceParams param);

    /**
     * 解绑用户某一个设备
     * @param userId
     * @param deviceId
     */
    void unBindDevice(String userId, String deviceId);

    /**
     * 获取账户与设备之间的绑定关系
     * @return
     */
    List<DeviceUniqueInfo> getBindDeviceInfoList();

    /**********************************获取设备信息 START*********************************/
    /**
     * 获取绑定设备基础信息列表
     * @param deviceUniqueInfoList
     * @return
     */
    List<DeviceBaseInfo> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);

    /**
     * 获取绑定设备详细信息列表
     * @param deviceUniqueInfoList
     * @return
     */
    List<DeviceDetailInfo> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);

    /**
     * 获取绑定设备状态信息列表
     * @param deviceUniqueInfoList
     * @return
     */
    List<DeviceStatusInfo> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);


    //------ 获取默认设备信息 --------

    /**
     * 获取默认设备基础信息
     * @return
     */
    DeviceBaseInfo getDefaultDeviceBaseInfo();

    /**
     * 获取默认设备详细信息
     * @return
     */
    DeviceDetailInfo getDefaultDeviceDetailInfo();

    /**
     * 获取默认设备状态信息
     * @return
     */
    DeviceStatusInfo getDefaultDeviceStatusInfo();


    /**********************************获取设备信息 END*********************************/


    /**********************************设备激活后的控制相关接口 START*********************************/
    /**
     * 更新设备基础信息
     * @param device_id
     * @param app_account_id
     * @param device_name
     * @return
     */
    int updateDeviceInfo(String device_id,String app_account_id,String device_name, String device_nickname, String device_location, String location_category);

    /**
     * 更新默认设备基础信息
     * @param device_name
     * @param device_nickname
     * @param device_location
     * @param deviceLocationCategory
     * @return
     */
    int updateDefaultDeviceInfo(String device_name, String device_nickname, String device_location, String deviceLocationCategory);

    /**
     * 更新设备头像
     *
     * @param avatarUrl
     * @return
     */
    int updateDeviceAvatar(String avatarUrl);


    //------ 控制设备发出语音 --------

    /**
     * 传递控制指令
     * @param device_id
     * @param order_type
     * @param order_content
     * @param interaction_info
     * @return
     */
    String transferOrder(String device_id, String order_type, String order_content, String interaction_info);

    /**
     * 用户录音查询
     *
     * @param sessionId
     * @return
     */
    String queryUserAudioBySessionId(String sessionId);


    //------ 获取设备交互历史 --------

    /**
     * 查询指定设备交互历史
     *
     * @param deviceUniqueInfo
     * @param size
     * @param from
     * @return
     */
    InteractHistory getDeviceInteractHistory(DeviceUniqueInfo deviceUniqueInfo, int size, String from);

    /**
     * 查询所有设备交互历史
     *
     * @param deviceUniqueInfoList
     * @param size
     * @param from
     * @return
     */
    InteractHistory getDeviceInteractHistory(List<DeviceUniqueInfo> deviceUniqueInfoList, int size, String from);

    /**********************************设备交互 END*********************************/


}
