/*
 * Checks a remote OTA server for a newer app version, prompts the user, downloads the APK through
 * UniOTAManager with a progress dialog, and starts the system installer once the file checks out.
 * update() must be called first, because it sets the context and the main-looper handler, builds
 * the manager through initUpdateListener, and starts the version check. The listener's onResult
 * fills mTaskInfo, mUpdateType and mApkMd5 and posts the prompt; confirming starts the download
 * and registers a network listener. Progress events reach mypDialog through the handler, network
 * loss swaps it for a retry popup, and END_DOWNLOAD or ALREADY_DOWNLOAD lead to installed().
 */
package com.altemex.zjrobot.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.uniotaserver.client.DownLoadTaskInfo;
import com.altemex.uniotaserver.client.UniOTAError;
import com.altemex.uniotaserver.client.UniOTAEvent;
import com.altemex.uniotaserver.client.UniOTAManager;
import com.altemex.uniotaserver.client.UniOTAManagerListener;
import com.altemex.uniotaserver.client.UniOTAResult;
import com.altemex.uniotaserver.client.VersionInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.constants.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that a granted permission retries installed(); the
 * denied and raw-result callbacks do nothing.
 */
public class UpdateAgentUtils implements EasyPermissions.PermissionCallbacks {
    private static final String[] PACKAGE_PERMISSION = {
            "android.permission.REQUEST_INSTALL_PACKAGES"};
    /**
     * Lazily created shared instance, so state left by a previous update() call (task info,
     * dialogs, update type) stays in place until it is overwritten.
     */
    private static UpdateAgentUtils updateAgent;
    private Handler handler;
    private Context mContext;
    /**
     * Codes for messages sent to handler; its switch acts on DOWNLOAD_PROGRESS alone.
     */
    private final int NOT_UPDATE = 1;
    private final int HAS_UPDATE = 2;
    private final int DOWNLOAD_PROGRESS = 3;
    private final int NOT_NEED_UPDATE = 4;
    /**
     * Update prompt built by updateDialog; it is replaced each time a prompt is shown.
     */
    Dialog dialog;
    /**
     * Download progress dialog, rebuilt on every downloadProgressDialog call and dismissed when
     * the network is lost.
     */
    ProgressDialog mypDialog;
    /**
     * Taken from the server's "updatetype" field; it must be set before downloadProgressDialog
     * runs, since that method calls equals on it.
     */
    private String mUpdateType;
    private UniOTAManager mManager;
    /**
     * Pending download taken from the last version check; download and install both stay idle
     * while it is null.
     */
    private DownLoadTaskInfo mTaskInfo;
    /**
     * Expected digest copied from the server response and checked in installed() before
     * installing.
     */
    private String mApkMd5;
    private UpdateStatusListener mUpdateStatusListener;
    /**
     * Full-screen popup shown while the network is down during a download.
     */
    PopupWindow wifi_dialog;
    String TAG = "UpdateAgentUtils";


    /**
     * Active only during a download: added when the user confirms the prompt, removed when the
     * progress dialog is cancelled or in installed().
     */
    KarApplication.OnNetWorkChangeListener onNetWorkChangeListener =
            new KarApplication.OnNetWorkChangeListener() {
                @Override
                public void onNetWorkStatusChange(int status) {
                    Log.i(TAG, "OnNetWorkChangeListener:status:" + status);
                    // -1: network lost
                    if (status == -1) {
                        // The progress dialog is dropped so the popup stands alone; down_progress
                        // keeps the last value so the popup's button can reopen progress at the
                        // same point.
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                            mypDialog = null;
                        }
                        showWIFIUnableDialog();
                    }
                }
            };

    /**
     * Stores the context, toast flag and listener, then starts an asynchronous version check whose
     * answer arrives in the listener set up by initUpdateListener.
     */
    public void update(Context context, boolean needToast,
            UpdateStatusListener updateStatusListener) {
        this.needToast = needToast;
        mContext = context;
        this.mUpdateStatusListener = updateStatusListener;
        // Bound to the context's main looper so that OTA callbacks touch dialogs only through
        // messages and posts handled there.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case DOWNLOAD_PROGRESS:
                        int progress = message.arg1;
                        // Remembered so that a download restarted after a network loss reopens the
                        // dialog at the same position.
                        down_progress = progress;
                        int max = message.arg2;
                        if (mypDialog != null) {
                            Log.i(TAG + "setDownloadProgress",
                                    "progress:" + progress + "----max:" + max);
                            // Reaching max closes the dialog instead of updating it, e.g. arg1
                            // 5000 with arg2 5000 dismisses it; the install itself is started
                            // separately by the END_DOWNLOAD event.
                            if (progress >= max) {
                                mypDialog.dismiss();
                            } else {
                                mypDialog.setMax(max);
                                mypDialog.setProgress(progress);
                            }
                        }
                        break;
                }
            }
        };
        VersionInfo info = new VersionInfo();
        info.setAppkey("YOUR_OTA_APP_KEY");
        // Current app version, as a string, for the server to compare against.
        info.setVersionInfo("" + Utils.getVersion(mContext));
        info.setVersionCheckUrl(Constant.URL_OTA);
        // Creates a new manager and listener on every update() call, so each check runs against a
        // fresh manager.
        initUpdateListener();
        if (mManager != null) {
            mManager.checkVersion(info);
        }
    }

    /**
     * Synchronized so that concurrent first calls still produce a single instance.
     */
    public static synchronized UpdateAgentUtils getInstance() {
        if (updateAgent == null) {
            updateAgent = new UpdateAgentUtils();
        }
        return updateAgent;
    }

    /**
     * When true, a NOT_NEED_UPDATE event also shows a toast.
     */
    boolean needToast;

    /**
     * Variant for the no-update prompt; it passes null as the update type.
     */
    private void updateDialog(boolean hasUpdate, String promoteText) {
        updateDialog(hasUpdate, promoteText, null);
    }

    private void updateDialog(boolean hasUpdate, String promoteText, final String updateType) {
        // Any earlier prompt is dismissed first so that only one is visible; exceptions while
        // dismissing are ignored.
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }
        // Touches outside do not close the dialog, so the user has to answer through one of the
        // two buttons.
        dialog = new Dialog(mContext, R.style.dialog);
        View view = View.inflate(mContext, R.layout.dialog_update_app, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        final TextView okView = view.findViewById(R.id.ok);
        TextView cancelView = view.findViewById(R.id.cancel);
        TextView promote1View = view.findViewById(R.id.dialog_promote1);
        TextView promote2View = view.findViewById(R.id.dialog_promote2);
        okView.setText("确定");
        cancelView.setText("取消");
        if (hasUpdate) {
            promote1View.setText("有新的更新版本，确定更新吗？");
            okView.setText("确定");
            promote2View.setVisibility(View.VISIBLE);
            promote2View.setText(promoteText);
        } else {
            promote1View.setText("没有新的更新版本?");
        }
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches above give the OK label this same text, so the check passes on
                // each tap; a download starts only when a manager and task info exist.
                if (okView.getText().toString().equals("确定")) {
                    if (mManager != null && mTaskInfo != null) {
                        // The network listener is registered before the download starts so that a
                        // loss during the download is caught; progress opens at 0 with the file
                        // size as max.
                        KarApplication.getInstance()
                                .addOnNetWorkChangeListener(onNetWorkChangeListener);
                        mManager.startDownloadTask(mTaskInfo);
                        down_progress = 0;
                        downloadProgressDialog(0, (int) mTaskInfo.getFileSize());
                    }
                }
                // The prompt closes whether or not a download started.
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // update type "1" is a forced update: cancelling exits the app
                if (updateType.equals("1")) {
                    // From Lollipop, every task of the app is finished and removed through
                    // exitAPP1; older versions end the process.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        exitAPP1();
                    } else {
                        System.exit(0);
                    }
                }
                // Other update types just close the prompt and leave the app running.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Finishes and removes each task returned by getAppTasks; if the service or the list is null
     * nothing happens.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void exitAPP1() {
        List<ActivityManager.AppTask> appTasks = null;
        ActivityManager activityManager =
                (ActivityManager) mContext.getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            appTasks = activityManager.getAppTasks();
        }
        if (appTasks != null) {
            for (ActivityManager.AppTask task : appTasks) {
                task.finishAndRemoveTask();
            }
        }
    }

    /**
     * Bytes downloaded so far according to the last progress message; reset to 0 when the user
     * confirms a download.
     */
    int down_progress = 0;

    /**
     * Shows a full-screen popup over the Activity's decor view, so mContext must be an Activity
     * for the cast below.
     */
    private void showWIFIUnableDialog() {
        if (wifi_dialog != null && wifi_dialog.isShowing()) {
            wifi_dialog.dismiss();
            wifi_dialog = null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifi_unable, null);
        wifi_dialog = new PopupWindow(view);
        Button btnok = view.findViewById(R.id.btn_set);
        btnok.setText(mContext.getResources().getText(R.string.common_sure));
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes only when the network is back: the popup closes, the download task
                // restarts and progress reopens at down_progress; otherwise a toast appears and
                // the popup stays.
                if (Utils.isNetworkAvailable(mContext)) {
                    wifi_dialog.dismiss();
                    if (mManager != null && mTaskInfo != null) {
                        mManager.startDownloadTask(mTaskInfo);
                        downloadProgressDialog(down_progress, (int) mTaskInfo.getFileSize());
                    }
                } else {
                    Toaster.showShortToast(mContext, R.string.network_unable);
                }
            }
        });
        TextView textHome = view.findViewById(R.id.text_back);
        textHome.setVisibility(View.GONE);
        // Returning true consumes every touch on the popup's root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Filling the screen with a transparent background makes the popup cover the whole window.
        wifi_dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        wifi_dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        wifi_dialog.setTouchable(true);
        wifi_dialog.setFocusable(true);
        wifi_dialog.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        wifi_dialog.setBackgroundDrawable(dw);
        wifi_dialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
    }

    /**
     * Closes the network popup and any current progress dialog, then builds a new horizontal
     * ProgressDialog with the given progress and max.
     */
    private void downloadProgressDialog(int down_progress, int max) {
        if (wifi_dialog != null && wifi_dialog.isShowing()) {
            wifi_dialog.dismiss();
            wifi_dialog = null;
        }
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
            mypDialog = null;
        }
        mypDialog = new ProgressDialog(mContext);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
        mypDialog.setMessage("正在下载");
        mypDialog.setIcon(R.drawable.icon_add);
        mypDialog.setProgress(down_progress);// 设置当前进度
        mypDialog.setMax(max);// 设置进度条的最大值
        mypDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
        // For app versions above 57 on an update type other than "1", the method returns here:
        // mypDialog is built but never shown, so later progress messages update a hidden dialog.
        if (Utils.getVersion(mContext) > 57 && !mUpdateType.equals(
                "1")) {
            return;
        }
        // A forced update cannot be cancelled; other types get a stop button that stops the task
        // and closes the dialog.
        if (mUpdateType.equals("1")) {
            mypDialog.setCancelable(false);
            mypDialog.setCancelable(false);
        } else {
            mypDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "停止",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mManager.stopDownloadTask(mTaskInfo);
                            if (mypDialog != null) {
                                mypDialog.dismiss();
                            }

                        }
                    });
        }
        mypDialog.setIndeterminate(false);// 设置进度条是否为不明确
        mypDialog.setCanceledOnTouchOutside(false);// 设置点击外部是否取消
        // Cancelling unregisters the network listener, so a later network loss no longer opens the
        // retry popup.
        mypDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KarApplication.getInstance()
                        .removeOnNetWorkChangeListener(onNetWorkChangeListener);
            }
        });
        mypDialog.show();
    }

    /**
     * Attaches a listener that routes the check result to onResult, logs errors in onError and
     * drives progress and install in onEvent.
     */
    private void initUpdateListener() {
        mManager = new UniOTAManager();
        // 设置回调函数
        mManager.setListener(new UniOTAManagerListener() {

            @Override
            public void onResult(UniOTAResult result) {

                if (result.getVersionInfoResult() != null) {
                    try {
                        // A returncode of 1 means an update exists; its fields fill a new
                        // DownLoadTaskInfo saved as "<version>-KAR.apk" in the app's external
                        // files directory. A missing field throws before mTaskInfo is replaced and
                        // no prompt is posted.
                        JSONObject jsonObject = new JSONObject(
                                result.getVersionInfoResult().toJsonString());
                        int code = jsonObject.getInt("returncode");
                        if (code == 1) {
                            final String url = jsonObject.getString("downloadurl");
                            int size = jsonObject.getInt("filesize");
                            final String md5 = jsonObject.getString("md5");
                            final String promote = jsonObject.getString("releasenote");
                            String version = jsonObject.getString("version");
                            mUpdateType = jsonObject.getString("updatetype");
                            mTaskInfo = new DownLoadTaskInfo();
                            mTaskInfo.setFileDownloadUrl(url);
                            String filePath = mContext.getExternalFilesDir(null).getAbsolutePath();
                            mTaskInfo.setSaveFilePath(filePath);
                            mTaskInfo.setSavefileName(version + "-KAR.apk");
                            mTaskInfo.setFileSize(size);
                            mTaskInfo.setMd5(md5);
                            mApkMd5 = md5;
                            Log.i(TAG, "size:" + size);
                            // Posted to the handler so that the prompt is built on the main
                            // looper.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTaskInfo != null) {
                                        updateDialog(true, promote, mUpdateType);
                                    }
                                }
                            });
                        } else {
                            // Cleared so that no download or install can start from an earlier
                            // response.
                            mTaskInfo = null;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTaskInfo != null) {
                                        updateDialog(false, "");
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG + "3", result.getVersionInfoResult().toJsonString());
                }
                if (result.getTaskInfoResult() != null) {
                    Log.e(TAG + "4", result.getTaskInfoResult().toJsonString());
                }
            }

            @Override
            public void onError(UniOTAError uniOTAError) {
                Log.e(TAG + "2", uniOTAError.toJsonString());
            }

            @Override
            public void onEvent(UniOTAEvent.Event event, UniOTAEvent uniOTAEvent) {
                Log.e(TAG + "1", "Event type = " + uniOTAEvent.toJsonString());
                if (event == UniOTAEvent.Event.DOWNLOAD_PROGRESS) {
                    Message msg = handler.obtainMessage();
                    msg.what = DOWNLOAD_PROGRESS;
                    // Byte counts are cast to int to fit the Message's int arguments.
                    msg.arg1 = (int) uniOTAEvent.getDownloadFileSize();
                    msg.arg2 = (int) uniOTAEvent.getFileSize();
                    // sent to the main looper, where the progress dialog lives
                    handler.sendMessage(msg);
                } else if (event == UniOTAEvent.Event.ALREADY_DOWNLOAD) {
                    // A file left by an earlier download goes through the same size and MD5 checks
                    // as a fresh one.
                    installed();
                } else if (event == UniOTAEvent.Event.END_DOWNLOAD) {
                    installed();
                } else if (event == UniOTAEvent.Event.NOT_NEED_UPDATE) {
                    // The listener is told even when no toast is requested.
                    mUpdateStatusListener.onVersionNewest();
                    if (needToast) {
                        Toaster.showShortToast(mContext, R.string.already_newest);
                    }
                }
            }
        });
    }

    /**
     * Unregisters the network listener, rebuilds the APK path from the saved file name, and
     * launches the installer only when the file exists, its length equals the expected size and
     * its MD5 matches; otherwise nothing happens.
     */
    private void installed() {
        KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);
        if (mTaskInfo != null) {
            String filePath =
                    mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator
                            + mTaskInfo.getSavefileName();
            File apkFile = new File(filePath);
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work when mContext is not an Activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (apkFile.exists() && apkFile.length() == mTaskInfo.getFileSize()
                    && md5Matches(apkFile, mApkMd5)) {
                checkSDKVersion(filePath, apkFile, installIntent);
                mContext.startActivity(installIntent);
            }
        }
    }

    /**
     * Streams the file in 8 KB chunks into MD5, writes each byte as two lowercase hex digits (0x0A
     * gives "0a"), and compares ignoring case and surrounding whitespace; a null expected value or
     * any exception gives false.
     */
    private static boolean md5Matches(File file, String expected) {
        if (expected == null) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * From Android N a FileProvider content URI with a read grant is used, because file URIs may
     * not be passed to other apps there; older versions use a plain file URI.
     */
    private void checkSDKVersion(String filePath, File apkFile, Intent installIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 第二个参数要与AndroidMainfest中provider节点下的authorities属性一致
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.altemex.zjrobot.fileprovider",
                    apkFile);
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
        }
    }

    /**
     * A granted permission retries the install.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        installed();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
    }

    /**
     * onVersionNewest is called when the server reports NOT_NEED_UPDATE.
     */
    public interface UpdateStatusListener {
        void onVersionNewest();

        void onUpdateComplete();
    }
}
