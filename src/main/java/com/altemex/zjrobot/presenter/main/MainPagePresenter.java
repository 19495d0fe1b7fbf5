/*
 * Implements the main page presenter. Most loaders run a blocking manager lookup through
 * Utils.sendRequest, bound to the presenter's lifecycle, and push the outcome to the view in the
 * success callback; several of them turn a null result into an empty object or list. The category
 * and banner loaders instead subscribe to the music manager's page-content stream with a
 * BaseSubscriber. Shared state is the manager fields, a call counter, the device role cached
 * through DeviceMgrUtils, and, in UnisCacheUtils, the online and playing status and a per-device
 * first-visit flag that decides which child-registration prompt appears.
 */
package com.altemex.zjrobot.presenter.main;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.audio.manager.KarSectionManager;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.ErrorMessage;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.bean.album.MainCategoryListBean;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.UniKarDeviceSkillManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.manager.KarMusicManager;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.ErrorMessageUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainPagePresenter extends MainPageContract.IMainPagePresenter {

    /**
     * Counts getDeviceInfo calls; the value before each increment appears in the debug log.
     */
    private int requestCount = 0;

    /**
     * The managers are built from the application's base context at construction and shared across
     * all the requests below.
     */
    private UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());

    private KarReportManager karReportManager = new KarReportManager(KarApplication.getInstance().getBaseContext());
    private UniKarDeviceSkillManager mUniKarDeviceSkillManager = new UniKarDeviceSkillManager(KarApplication.getInstance().getBaseContext());
    private KarSectionManager karSectionManager = new KarSectionManager(KarApplication.getInstance().getBaseContext());
    private KarMusicManager mKarMusicManager = new KarMusicManager(KarApplication.getInstance().getBaseContext());

    public MainPagePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getDeviceInfo() {
        Logger.d("getDeviceInfo:" + requestCount);
        requestCount++;
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // The whole device lookup runs inside the subscribe body, so its three manager
                // calls happen within one request.
                e.onNext(getDeviceAllInfo());
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo deviceAllInfo) {
                mView.showDeviceInfo(deviceAllInfo);
                // The controlled device is picked by the udid saved in shared preferences; its
                // role is cached, and the same record then decides which child prompt is shown.
                DeviceUniqueInfo uniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(
                        SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext()), deviceAllInfo);
                // 缓存当前设备的role
                DeviceMgrUtils.cacheDeviceRole(uniqueInfo.getRole());
                showChildView(uniqueInfo);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    @NonNull
    private DeviceAllInfo getDeviceAllInfo() {
        // Fetches the bound devices, then base info when that list is non-null, then detail info
        // when base info is non-null; the final setters run with whatever was found, so a skipped
        // stage leaves a null base or detail list.
        DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
        List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
        deviceAllInfo.setUniqueInfoList(uniqueInfos);
        List<DeviceBaseInfo> baseInfos = null;
        if (uniqueInfos != null) {
            baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos);
        }
        List<DeviceDetailInfo> detailInfos = null;
        if (baseInfos != null) {
            detailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfos);
            deviceAllInfo.setBaseInfos(baseInfos);
            deviceAllInfo.setDetailInfos(detailInfos);
        }
        deviceAllInfo.setBaseInfos(baseInfos);
        deviceAllInfo.setDetailInfos(detailInfos);
        return deviceAllInfo;
    }

    @Override
    public void showChildView(DeviceUniqueInfo deviceUniqueInfo) {
        // The first-visit flag is read before the role test, so the first call for a udid uses it
        // up whatever the role turns out to be.
        boolean isFirst = isDeviceFirst();
        // For example, role 2 with no child ID shows the dialog on the device's first visit and
        // the tips on later calls, while any other role, or a set child ID, shows the has-child
        // view.
        if (isFirst && deviceUniqueInfo.getRole() == 2
                && TextUtils.isEmpty(deviceUniqueInfo.getChildID())) {
            // 设备未注册成功
            Logger.d( "showChildDialog");
            mView.showChildDialog();
        } else if (!isFirst && deviceUniqueInfo.getRole() == 2
                && TextUtils.isEmpty(deviceUniqueInfo.getChildID())) {
            // 不是第一次不注册了
            Logger.d("showChildTips");
            mView.showChildTips();
        } else {
            Logger.d("showHasChildView");
            mView.showHasChildView();
        }
    }

    @Override
    public void getDeviceStatus() {
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                DeviceStatusInfo statusInfo = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                e.onNext(statusInfo == null ? new DeviceStatusInfo() : statusInfo);
            }
        }, new Utils.RxCallBack<DeviceStatusInfo>() {
            @Override
            public void Success(DeviceStatusInfo deviceStatusInfo) {
                // A status without a udid is dropped before anything is cached or any view
                // callback runs, including onGetStatusComplete.
                if (deviceStatusInfo.getUdid() == null) {
                    return;
                }
                // Online status is cached per device by appending the udid to the key, while
                // playing status uses one key for all devices.
                UnisCacheUtils.put("online_status" + deviceStatusInfo.getUdid(), deviceStatusInfo.getOnline());
                UnisCacheUtils.put("playing_status", deviceStatusInfo.getPlaying());
                if (deviceStatusInfo.getPlaying() == 1) {
                    // 1是播放
                    if (mView != null) {
                        mView.playing();
                    }
                } else {
                    // 其他是停止
                    if (mView != null) {
                        mView.stop();
                    }
                }
                // Online values other than 1 and 2 leave the online indicator unchanged but still
                // reach onGetStatusComplete.
                if (deviceStatusInfo.getOnline() == 1) {
                    // 1是在线
                    if (mView != null) {
                        mView.online();
                    }
                } else if (deviceStatusInfo.getOnline() == 2) {
                    // 2是离线
                    if (mView != null) {
                        mView.offline();
                    }
                }
                if (mView != null) {
                    mView.onGetStatusComplete();
                }
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void queryRecommendKeyword() {
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<String> keywords = mUniKarDeviceSkillManager.querRecommendSearchWords();
                // A null keyword list becomes empty; only the first keyword is shown, and an empty
                // list shows nothing.
                e.onNext(keywords == null ? new ArrayList<String>() : keywords);
            }
        }, new Utils.RxCallBack<List<String>>() {
            @Override
            public void Success(List<String> strings) {
                if (strings != null && strings.size() > 0) {
                    mView.showRecommendKeyword(strings.get(0));
                }
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void queryUnreadMessageCount() {
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                MessageCountInfo messageCountInfo = karReportManager.queryUnreadMessageCount();
                e.onNext(messageCountInfo == null ? new MessageCountInfo() : messageCountInfo);
            }
        }, new Utils.RxCallBack<MessageCountInfo>() {
            @Override
            public void Success(MessageCountInfo messageCountInfo) {
                // The count is posted on the default EventBus instead of going to the view, so any
                // registered subscriber receives it.
                EventBus.getDefault().post(messageCountInfo);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void getAblum() {
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<Section> sections = karSectionManager.getSectionList();
                // A null section list becomes empty, so the view always gets a list to display.
                e.onNext(sections == null ? new ArrayList<Section>() : sections);
            }
        }, new Utils.RxCallBack<List<Section>>() {
            @Override
            public void Success(List<Section> sections) {
                Logger.d("getAblum:" + JsonParseUtil.object2Json(sections));
                mView.updateAlbum(sections);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void getCategoryData(String paged, String includeHot) {
        // Subscribes to the music manager's stream directly, with lifecycle binding through
        // as(bindLifecycle()); errors are turned into text by ErrorMessageUtils and passed to
        // showCategoryFailed.
        mKarMusicManager.getPageContent(paged, includeHot).as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo<MainCategoryListBean>>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String error = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showCategoryFailed(error);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo<MainCategoryListBean> response) {
                        Logger.d("getCategoryData:" + JsonParseUtil.object2Json(response));
                        if (response.getResult() != null && response.getResult().getList() != null) {
                            // Each row gets its own copy of the response list, so trimming the
                            // bottom row leaves the top row and the response untouched.
                            List<MainCategoryBean> topCategory = new ArrayList<>(response.getResult().getList());
                            List<MainCategoryBean> bottomCategory = new ArrayList<>(response.getResult().getList());
                            // A layout line count of 1 shows the full list on one row; any other
                            // count shows the full list on top and the possibly trimmed list
                            // below.
                            if (response.getResult().getCategoryLayoutLineCounter() == 1) {// 一行
                                mView.showOneLineCategory(topCategory);
                            } else if (response.getResult().getList() != null) {// 两行
                                bottomCategory = subCategoryData(bottomCategory);
                                mView.showTwoLineCategory(topCategory, bottomCategory);
                            }
                        }
                    }
                });
    }

    /**
     * banner
     */
    @Override
    public void getBannerData(String paged, String includeHot) {
        // Uses the same page-content request as getCategoryData, but errors become a short toast
        // on the application context instead of a view callback.
        mKarMusicManager.getPageContent(paged, includeHot).as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo<MainCategoryListBean>>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String error = ErrorMessageUtils.handleErrorCode(errorMessage);
                        Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), error);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo<MainCategoryListBean> response) {
                        if (response.getResult() != null) {
                            // The result's list goes to the view as returned, without copying.
                            mView.showBannerData(response.getResult().getList());
                        }
                    }
                });
    }

    @NonNull
    private List<MainCategoryBean> subCategoryData(List<MainCategoryBean> bottomCategory) {
        // Lists longer than ten are cut to their first nine entries plus a watch-more entry, ten
        // in all; for example, 14 categories become 9 plus watch-more, while exactly 10 stay as
        // they are.
        if (bottomCategory.size() > 10) {
            bottomCategory = new ArrayList<>(bottomCategory.subList(0, 9));
            MainCategoryBean bean = new MainCategoryBean();
            // The added entry takes its name from the watch_more string resource and a fixed URI
            // string.
            bean.setName(KarApplication.getInstance().getBaseContext().getString(R.string.watch_more));
            bean.setUri("drawable://2131231252");
            bottomCategory.add(bean);
            return bottomCategory;
        } else {
            return bottomCategory;
        }
    }

    // 返回 true，说明是第一次
    private boolean isDeviceFirst() {
        // Defaults to true when no flag is cached for this udid and stores false, so the next call
        // reads false; for example, the first call for a udid returns true and the next returns
        // false unless that cache entry has been replaced.
        boolean isFirstIn = true;
        String udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        if (UnisCacheUtils.getResult("device_first_in" + udid) != null) {
            isFirstIn = (boolean) UnisCacheUtils.getResult("device_first_in" + udid);
        } else {
            UnisCacheUtils.put("device_first_in" + udid, false);
        }
        return isFirstIn;
    }
}
