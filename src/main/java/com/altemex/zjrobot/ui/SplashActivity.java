/*
 * Runs the app's start screen: it shows the version, plays a bundled video on a surface, checks
 * whether the saved token has expired, and asks the server for its time so the local clock offset
 * can be stored. Three triggers lead on from the splash: the video ending, a player error, or a
 * six-second timer, and the shared isSkip flag lets only the first one through. That path goes to
 * StartActivity when no valid login remains. Otherwise it loads the bound devices in the
 * background and opens MainActivity or the add-device screen. Manager results arrive through
 * intentImpl into callback.
 */
package com.altemex.zjrobot.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.util.UniKarUtilsManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.interfaces.IntentCallback;
import com.altemex.zjrobot.interfaces.impl.IntentImpl;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.ui.common.StartActivity;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.ui.home.MainActivity;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.util.StatusBarUtil;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * SplashActivity
 *
 */
public class SplashActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        LifecycleOwner {
    /**
     * Set by whichever trigger moves on first, so later triggers return without starting a second
     * screen.
     */
    private boolean isSkip = false;

    private IntentImpl intentImpl = new IntentImpl();
    private UniKarUtilsManager manager;

    /**
     * Starts true and is cleared once the stored token time has passed; together with mKarAccount
     * it decides whether the login screen opens.
     */
    private boolean isLoggedIn;
    private String mKarAccount;

    IntentCallback callback = new IntentCallback() {
        @Override
        public void onResult(KarResult karResult) {
            // Only server timestamp results are handled; other tags pass through unused.
            if (karResult.getTag().equals(TAGEnum.SERVER_TIMESTAMP)) {
                if (karResult.getOrigResult() != null) {
                    try {
                        long cloudTime = Long.parseLong(karResult.getOrigResult().toString().trim()); // 云端时间戳
                        long localTime = System.currentTimeMillis() / 1000; // 本地时间戳
                        // Both values are in seconds, local minus server: a local 1000 and a
                        // server 990 give 10. A reply that is not a number is caught, and no
                        // offset is stored.
                        int timeDifference = (int) (localTime - cloudTime);
                        manager.setTimeDifference(timeDifference);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }

        @Override
        public void onError(KarError karError) {

        }

        @Override
        public void onEvent(KarEvent karEvent) {

        }
    };

    @Bind(R.id.tv_version)
    TextView mTvVersion;

    MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // intentImpl must hold this activity and callback before the manager calls below, since
        // their results come back through it.
        intentImpl.attachView(this);
        intentImpl.setIntentCallback(callback);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initVersion();
        // initLoginValue runs before pageJump, which may then clear isLoggedIn; in the other order
        // the reset would undo the expiry check.
        initLoginValue();
        // The manager is created before getServerTimestamp and before any timestamp result, which
        // callback writes into it.
        manager = new UniKarUtilsManager(this);
        playSplashVideo();
        pageJump();
        getServerTimestamp();
        StatusBarUtil.transparencyBar(this);
    }

    private void initVersion() {
        String mLocalVersionName = Utils.getVersionName(this);

        mTvVersion.setText(mLocalVersionName);
    }

    private void initLoginValue() {
        isLoggedIn = true;
        isSkip = false;
        mKarAccount = SharedPreferencesHelper.getLastKarAccount(this);
    }

    private void refreshAccessToken() {
        UniKarAccountManager uniKarAccountManager = new UniKarAccountManager(this);
        uniKarAccountManager.setKarCallback(intentImpl.uniKarCallback);
        uniKarAccountManager.refreshAccessToken();
    }

    private void getServerTimestamp() {
        manager.setKarCallback(intentImpl.uniKarCallback);
        manager.getServerTimestamp();
    }

    private void playSplashVideo() {
        SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(320, 220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
        // surfaceChanged can run more than once; each time the old player is released and a fresh
        // one is built, so the video restarts on the new surface.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDisplay(surfaceHolder);
        player.setLooping(false);
        try {
            // The video comes from the app's assets; the descriptor is closed once setDataSource
            // has taken its offset and length.
            AssetFileDescriptor file = getAssets().openFd("vio_start_960.mp4");
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            player.prepare();
            // only a prepared video starts; else the timer leads on
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // A stored token time that has already passed, such as the 0 written by an earlier
                // reset, clears the token and its time and marks the user logged out before the
                // login check.
                long flushTokenTime = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
                if (System.currentTimeMillis() > flushTokenTime) {
                    SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
                    SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0L);
                    isLoggedIn = false;
                }
                if (isSkip) {
                    return;
                }
                isSkip = true;
                toStartActivity();
            }
        });
        // Errors take the same path as completion; returning false lets the player also report
        // completion, which isSkip then stops.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                long flushTokenTime = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
                if (System.currentTimeMillis() > flushTokenTime) {
                    SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
                    SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0L);
                    isLoggedIn = false;
                }
                if (isSkip) {
                    return false;
                }
                isSkip = true;
                toStartActivity();
                return false;
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    private void toStartActivity() {
        // Without a login the user goes to StartActivity; otherwise the bound devices decide the
        // next screen.
        if (isGoLogin()) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        } else {
            getDeviceInfo();
        }
    }

    private boolean isGoLogin() {
        // True when the token has expired or no last account was saved.
        if (!isLoggedIn || TextUtils.isEmpty(mKarAccount)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a splash left before its end opens nothing later
        handler.removeCallbacksAndMessages(null);
        // Exceptions while detaching or stopping the player are dropped, so onDestroy returns
        // normally.
        try {
            intentImpl.detachView();
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    private void pageJump() {
        long flushTokenTime = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
        // An unexpired token is refreshed here; an expired one is cleared and logs the user out,
        // with no refresh.
        if (System.currentTimeMillis() > flushTokenTime) {
            SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
            SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0L);
            isLoggedIn = false;
        } else {
            refreshAccessToken();
        }

        handler.postDelayed(new Runnable() { // 如果在超时时间内没有跳转到下一个页面，强行跳转
            @Override
            public void run() {
                if (isSkip) {
                    return;
                }
                // Setting isSkip before the jump keeps a later video completion from opening a
                // second screen.
                isSkip = true;
                toStartActivity();
            }
        }, 6000);
    }

    private void getDeviceInfo() {
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());

        Utils.sendRequest(SplashActivity.this, new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                DeviceAllInfo allInfo = new DeviceAllInfo();
                // Each list is fetched only when the step before it returned one: base info needs
                // the unique list, and detail info is fetched only when base info came back. A
                // null unique list still emits an allInfo whose unique list is null.
                List<DeviceUniqueInfo> rsp = mUniKarDeviceManager.getBindDeviceInfoList();
                allInfo.setUniqueInfoList(rsp);

                List<DeviceBaseInfo> baseInfoList = null;
                if (rsp != null) {
                    baseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(rsp);
                }
                if (baseInfoList != null) {
                    List<DeviceDetailInfo> detailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(rsp);

                    allInfo.setBaseInfos(baseInfoList);
                    allInfo.setDetailInfos(detailInfoList);
                }

                // One value is emitted; onComplete is not called here.
                e.onNext(allInfo);

            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo data) {
                Logger.d("splash:" + JsonParseUtil.object2Json(data));
                // Without a network the user stays on the splash with a toast, and no screen is
                // opened.
                if (!Utils.isNetworkAvailable(SplashActivity.this)) {
                    Toaster.showShortToast(SplashActivity.this, R.string.network_unable);

                    return;
                }
                //判断是否有绑定设备
                if (data == null || data.getUniqueInfoList() == null || data.getUniqueInfoList().size() <= 0) {
                    // Reached when data, its unique list or that list's entries are missing; 669
                    // goes both into the bundle's REQUEST_CODE and into the request code.
                    Bundle bundle = new Bundle();
                    bundle.putInt("REQUEST_CODE", 669);
                    ActivityUtils.startActivity(SplashActivity.this, AddDeviceFragment.class, bundle, 669);
                } else {
                    // Any bound device opens MainActivity.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                finish();
            }

            @Override
            public void Fail(String errMsg) {
                // the robots could not be had: the user starts again from the start screen
                Toaster.showShortToast(SplashActivity.this, R.string.request_failed);
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();
            }

            @Override
            public void error(String errMsg) {
                // error is handled exactly like Fail.
                Fail(errMsg);
            }
        });
    }

}
