/*
 * Scans a group QR code with a camera capture fragment and lets the user apply to join the group
 * it describes. initView asks for the camera permission and, 100 ms later, places a
 * CaptureFragment in the zxing container; once the permission is granted, the capture is set up
 * again from onRequestPermissionsResult. The analyze callback parses the scanned text into
 * mQRCodeInfo. A usable result hides the scanner and shows the group name and join panel; anything
 * else shows a toast and starts a fresh capture. The create button hands mQRCodeInfo to the
 * presenter, whose onApplySuccess closes the activity and onApplyFailed only shows a toast.
 */
package com.altemex.zjrobot.ui.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.chat.QRCodeInfo;
import com.altemex.zjrobot.presenter.qrcode.ChatScanQrCodeContract;
import com.altemex.zjrobot.presenter.qrcode.ChatScanQrCodePresenter;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ChatScanQrCodeFragment extends AppBaseFragment<ChatScanQrCodeContract.ChatScanQrCodeView, ChatScanQrCodeContract.IChatScanQrCodePresenter>
        implements ChatScanQrCodeContract.ChatScanQrCodeView {
    @Bind(R.id.fl_zxing_container)
    FrameLayout mFlZxingContainer;
    @Bind(R.id.iv_group_image)
    ImageView mIvGroupImage;
    @Bind(R.id.iv_group_name)
    TextView mIvGroupName;
    @Bind(R.id.btn_create)
    Button mBtnCreate;
    @Bind(R.id.ll_add_group)
    LinearLayout mLlAddGroup;
    @Bind(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @Bind(R.id.iv_loading_view)
    ImageView mIvLoadingView;
    @Bind(R.id.tv_loading_text)
    TextView mTvLoadingText;
    @Bind(R.id.rl_loading_view)
    RelativeLayout mRlLoadingView;
    /**
     * Replaced by every scan and read by onViewClicked when the create button is tapped.
     */
    private QRCodeInfo mQRCodeInfo;

    @Override
    public ChatScanQrCodeContract.IChatScanQrCodePresenter initPresenter() {
        // The presenter is built with the handler from getMainHandler and reports back through
        // onApplySuccess and onApplyFailed.
        return new ChatScanQrCodePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_scan_qrcode);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The permission request is asynchronous, so goCapture runs whether or not the camera is
        // allowed yet; a later grant builds the capture again.
        requestPermission();
        goCapture();
    }

    private void goCapture() {
        // The Handler is created on the thread running initView and runs the capture setup after
        // 100 ms instead of during view initialisation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goCaptureViw();
            }
        }, 100);

    }

    /**
     * Each call replaces whatever capture fragment is in the container, so repeated calls after
     * bad scans swap in a new one rather than stacking them. commitAllowingStateLoss lets the
     * commit go through even if the fragment's state has already been saved, at the cost of the
     * change being lost on restore.
     */
    private void goCaptureViw() {
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_camera_scan);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        /**
         * 替换我们的扫描控件
         */
        getChildFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commitAllowingStateLoss();
    }

    private void requestPermission() {
        // The toast and request happen only when CAMERA is not yet granted; the answer arrives in
        // onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
        if (!Utils.selfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            Toaster.showShortToast(getActivity(),"请打开相机权限");
            String[] permissions={Manifest.permission.CAMERA};
            requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //实现该请求后该做的事情
        if(requestCode == REQUEST_CAMERA_PERMISSION){
            // Only CAMERA is requested, so only the first entry is checked; empty arrays, as from
            // a cancelled request, skip the restart.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA)){
                goCaptureViw();
            }
        }else{
            // Results for any other request code go to the base class.
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Shared by every CaptureFragment that goCaptureViw builds, so each restart reports here.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            //在这里通过解析出来的信息进行业务处理
            Logger.d("onAnalyzeSuccess：" + result);
            // A null result, or one without data, means the text is not a group QR code and goes to
            // the else branch. The field is overwritten on every scan, so a bad scan clears the last
            // good one.
            mQRCodeInfo = JsonParseUtil.json2Object(result, QRCodeInfo.class);
            if (mQRCodeInfo != null && mQRCodeInfo.getData() != null) {
                mBtnCreate.setEnabled(true);
                mBtnCreate.setTextColor(getResources().getColor(R.color.color_light_gary));
                // The group name shown is the content field of the parsed data.
                mIvGroupName.setText(mQRCodeInfo.getData().getContent());
                mFlZxingContainer.setVisibility(View.GONE);
                mLlAddGroup.setVisibility(View.VISIBLE);
            } else {
                // A text that parses but is not a group code puts the scanner back and starts a
                // new capture, so scanning repeats until a usable code is read.
                mFlZxingContainer.setVisibility(View.VISIBLE);
                mLlAddGroup.setVisibility(View.GONE);
                Toaster.showShortToast(getActivity(), "请扫描正确的群组二维码");
                goCaptureViw();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode takes the same path as an unusable result: scanner shown, panel
            // hidden, toast, new capture.
            mFlZxingContainer.setVisibility(View.VISIBLE);
            mLlAddGroup.setVisibility(View.GONE);
            Toaster.showShortToast(getActivity(), "请扫描正确的群组二维码");
            goCaptureViw();
        }
    };
    /**
     * Request code 1 marks the camera request in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;


    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_qrcode;
    }

    @OnClick({R.id.btn_create, R.id.ll_add_group})
    public void onViewClicked(View view) {
        // Taps on ll_add_group also arrive here but match no case, so only btn_create acts.
        switch (view.getId()) {
            case R.id.btn_create:
                // Sends the group info from the latest scan.
                mPresenter.applyJoinGroup(mQRCodeInfo);
                break;
        }
    }

    @Override
    public void onApplySuccess() {
        Toaster.showShortToast(getActivity(), "申请成功");
        // A successful application closes the host activity.
        getActivity().finish();
    }


    @Override
    public void onApplyFailed() {
        // After a failure the screen stays as it is, so the user can tap create again.
        Toaster.showShortToast(getActivity(), "申请失败");
    }
}
