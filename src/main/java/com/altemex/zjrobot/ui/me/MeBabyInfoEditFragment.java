/*
 * Shows a child's profile (name, gender, birthday, tag and avatar) and either creates a new child
 * or updates an existing one from the edits. initData reads the arguments and creates the
 * KarChildManager; initView wires the radio group, the birthday picker, the initial values and the
 * read-only rule. Every picker, dialog and result callback writes into the one shared model,
 * mMeBabyInfo. Confirm validates that model, then either updates on a worker thread, with the
 * result posted back to handleMessage, or adds through the presenter, whose IChildView callbacks
 * answer. On success the activity finishes with result 1002 and the child's ID.
 */
package com.altemex.zjrobot.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.StringUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.child.ChildCrudContract;
import com.altemex.zjrobot.presenter.child.ChildPresenter;
import com.altemex.zjrobot.util.GlideCircleTransform;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.UnikarTimeUtils;
import com.altemex.zjrobot.util.YouMengUtils;
import com.altemex.zjrobot.view.NestRadioGroup;
import com.altemex.zjrobot.view.dialog.CommonEditDialog;
import com.altemex.zjrobot.view.popup.PopupWindowChoosePic;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class MeBabyInfoEditFragment extends AppBaseFragment<ChildCrudContract.IChildView, ChildCrudContract.IChildPresenter> implements CommonEditDialog.ChatNameWatcher, InvokeListener, TakePhoto.TakeResultListener,ChildCrudContract.IChildView {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.rb_boy)
    RadioButton mRbBoy;
    @Bind(R.id.rb_girl)
    RadioButton mRbGirl;
    @Bind(R.id.nrgMeBabyEditChooseSex)
    NestRadioGroup nrgMeBabyEditChooseSex;
    @Bind(R.id.rlMeBabyAge)
    RelativeLayout rlMeBabyAge;

    @Bind(R.id.tvMeBabyBirthday)
    TextView tvMeBabyBirthday;
    @Bind(R.id.tvMeBabyName)
    TextView tvMeBabyName;

    @Bind(R.id.rlMeBabyName)
    RelativeLayout rlMeBabyName;
    @Bind(R.id.tvMeBabyFlag)
    TextView tvMeBabyFlag;
    @Bind(R.id.rlMeBabyFlag)
    RelativeLayout rlMeBabyFlag;
    @Bind(R.id.rlMeBabyHeart)
    RelativeLayout mRlMeBabyHeart;
    @Bind(R.id.rlMeBabyHeart_head)
    ImageView rlMeBabyHeart_head;

    @Bind(R.id.rlMeBabyTitle)
    RelativeLayout mRlMeBabyTitle;
    @Bind(R.id.imgMeBabyEditBack1)
    ImageView mImgMeBabyEditBack1;

    @Bind(R.id.imgMeBabyEditBack2)
    ImageView mImgMeBabyEditBack2;
    @Bind(R.id.rlMeBabySex)
    RelativeLayout mRlMeBabySex;
    @Bind(R.id.imgMeBabyEditBack4)
    ImageView mImgMeBabyEditBack4;
    @Bind(R.id.imgMeBabyEditBack5)
    ImageView mImgMeBabyEditBack5;
    @Bind(R.id.rlMeBaby_layout)
    FrameLayout mRlMeBabyLayout;
    /**
     * Created lazily by getTakePhoto; always go through that getter so the permission-checking
     * proxy is used.
     */
    private TakePhoto takePhoto;

    /**
     * Holds the TakePhoto call that is waiting for a permission, so it can be resumed in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    /**
     * Request code for the tag chooser; onActivityResult accepts its answer only with result code
     * 1004.
     */
    private static final int REQUEST_CODE = 1003;
    /**
     * Message.what used to carry updateChildInfo's status from the worker thread to handleMessage.
     */
    private static final int MAG_WHAT_UPDATE_CHILD = 10008;
    private MyTimePickerView mTimePickerView;
    /**
     * The model that all edits write into. It comes from the "data" argument, or updateViews
     * creates an empty one when there is none.
     */
    private ChildInfo mMeBabyInfo;
    /**
     * Starts as the ID of the child passed in. showAddChildSucceed replaces it with the new ID,
     * and backToInfoFragment returns it as "child_id".
     */
    private String childId;
    /**
     * Chooses the update path (true) or the add path (false) in commitChildDataFix; stays false
     * when the argument is absent.
     */
    private boolean isEdit = false;
    private KarChildManager mKarChildManager;

    /**
     * setCompoundDrawables draws with the bounds it is given, so setBounds is required. 45..135 by
     * 0..90 makes a 90×90 icon placed 45 px in from the left edge. The check listener turns the
     * chosen button into "男" or "女" on the model, so the model must exist before any check change.
     */
    private void initRadioButton() {
        //RadioButton添加选中样式
        Drawable boy = getResources().getDrawable(R.drawable.icon_user_boy);
        boy.setBounds(45, 0, 135, 90);
        mRbBoy.setCompoundDrawables(boy, null, null, null);

        Drawable girl = getResources().getDrawable(R.drawable.icon_user_girl);
        girl.setBounds(45, 0, 135, 90);
        mRbGirl.setCompoundDrawables(girl, null, null, null);
        nrgMeBabyEditChooseSex.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_boy) {
                    //选择了男孩
                    mMeBabyInfo.setGender("男");
                } else if (checkedId == R.id.rb_girl) {
                    //女孩
                    mMeBabyInfo.setGender("女");
                }
            }
        });
    }

    /**
     * The presenter is built on the fragment's main handler and is used only for the add path in
     * commitChildDataFix.
     */
    @Override
    public ChildCrudContract.IChildPresenter initPresenter() {
        return new ChildPresenter(getMainHandler());

    }

    /**
     * The order matters. The radio listener is installed before updateViews sets the checked
     * button, the picker needs mRlMeBabyLayout to be bound, and initEnable runs last so its
     * disabling applies to views already filled in.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        initRadioButton();
        initCustomTimePicker();
        updateViews();
        initEnable();
    }

    /**
     * The role is cached under the device UDID followed by "user_role_info". Only role 2 may edit.
     * For any other value, for example 1, the avatar, name, birthday and tag rows and both radio
     * buttons are disabled and confirm is hidden, so the screen becomes view-only.
     */
    private void initEnable() {
        int userRole = (Integer) UnisCacheUtils.getResult(SharedPreferencesHelper.getDeviceUdid(getActivity()) + "user_role_info");
        if (userRole != 2){//角色不为 2 时只读
            mRlMeBabyHeart.setEnabled(false);
            rlMeBabyName.setEnabled(false);
            rlMeBabyAge.setEnabled(false);
            rlMeBabyFlag.setEnabled(false);
            nrgMeBabyEditChooseSex.setEnabled(false);
            mRbBoy.setEnabled(false);
            mRbGirl.setEnabled(false);
            tv_confirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundlleData();
        mKarChildManager= new KarChildManager(mAppContext);
    }

    /**
     * "data" is read as a serialized ChildInfo, and "isEdit" falls back to false when missing.
     * childId is set only when a child was passed.
     */
    private void getBundlleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMeBabyInfo = (ChildInfo) bundle.getSerializable("data");
            isEdit = bundle.getBoolean("isEdit");
        }
        if (mMeBabyInfo != null) {
            childId = mMeBabyInfo.getChildID();
        }
    }

    /**
     * A gender of exactly "男" checks the boy button; any other value checks the girl button.
     * Without a passed-in child an empty ChildInfo is created, so later setters and the confirm
     * checks have an object to work on.
     */
    private void updateViews() {
        if (mMeBabyInfo != null) {
            tvMeBabyName.setText(mMeBabyInfo.getName());
            tvMeBabyBirthday.setText(mMeBabyInfo.getBirthday());
            tvMeBabyFlag.setText(mMeBabyInfo.getTag());
            showHeadImg(mMeBabyInfo.getAvatarURL());
            if (mMeBabyInfo.getGender().equals("男")){
                mRbBoy.setChecked(true);
                mRbGirl.setChecked(false);
            } else {
                mRbBoy.setChecked(false);
                mRbGirl.setChecked(true);
            }
        } else {
            mMeBabyInfo = new ChildInfo();
        }
    }


    /**
     * Both parameters are left out of the empty argument bundle, so an instance made here starts
     * with no child and with isEdit false, which means add mode.
     */
    public static MeBabyInfoEditFragment newInstance(String param1, String param2) {
        MeBabyInfoEditFragment fragment = new MeBabyInfoEditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby_edit;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Unbinds before the superclass tears the view down, clearing every bound field through the
     * view binder.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * The tag row opens MeBabyInfoFlagFragment for a result under REQUEST_CODE, and its answer
     * comes back in onActivityResult. The birthday row does nothing if the picker was not built.
     */
    @OnClick({R.id.iv_back, R.id.rlMeBabyAge, R.id.rlMeBabyFlag, R.id.rlMeBabyName, R.id.rlMeBabyHeart, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rlMeBabyAge:
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
            case R.id.rlMeBabyFlag:
                ActivityUtils.startActivity(this, MeBabyInfoFlagFragment.class, null, REQUEST_CODE);
                break;
            case R.id.rlMeBabyName:
                showSetNameDialog();
                break;
            case R.id.rlMeBabyHeart:
                showSelectePicPop();
                break;
            case R.id.tv_confirm:
                afterClickConfirm();
                break;

        }
    }

    /**
     * Checks name, gender, birthday and tag in that order, and the first empty one shows its own
     * toast and stops. For example, with a name and gender but no birthday, only
     * baby_tips_birthday is shown and nothing is submitted. The avatar is not required.
     */
    private void afterClickConfirm() {
        if (TextUtils.isEmpty(mMeBabyInfo.getName())) {
            Toaster.showLongToast(getActivity(), R.string.baby_tips_name);
            return;
        }

        if (TextUtils.isEmpty(mMeBabyInfo.getGender())) {
            Toaster.showLongToast(getActivity(), R.string.baby_tips_gender);
            return;
        }

        if (TextUtils.isEmpty(mMeBabyInfo.getBirthday())) {
            Toaster.showLongToast(getActivity(), R.string.baby_tips_birthday);
            return;
        }
        if (TextUtils.isEmpty(mMeBabyInfo.getTag())) {
            Toaster.showLongToast(getActivity(), R.string.baby_tips_tag);
            return;
        }
        commitChildDataFix(mMeBabyInfo);
    }


    /**
     * The popup gets the proxied TakePhoto, so a picture taken or picked from it ends in
     * takeSuccess, takeFail or takeCancel. rlMeBabyAge only supplies the window to attach to; the
     * popup appears at the bottom centre.
     */
    private void showSelectePicPop() {
        PopupWindowChoosePic popupWindow = new PopupWindowChoosePic(getActivity(),getTakePhoto());
        popupWindow.setFocusable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindow.showAtLocation(rlMeBabyAge, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    /**
     * The TakePhotoInvocationHandler proxy sends each TakePhoto call through invoke() for a
     * permission check first. The fragment serves as both the host and the TakeResultListener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }




    /**
     * youmeng统计
     */
    private void youmengCount(String countID, int i) {
        Map<String, Object> params = new HashMap();

        // Every field flag starts at 0 and is raised to 1 below. For example, with name, gender
        // and tag filled in but no avatar or birthday, avatar=1 and birthday=1 and the rest stay
        // 0.
        params.put("status", i);
        params.put("avatar", 0);
        params.put("name", 0);
        params.put("gender", 0);
        params.put("birthday", 0);
        params.put("label", 0);

        if (StringUtils.isEmpty(mMeBabyInfo.getAvatarURL())) {
            params.put("avatar", 1);
        }
        if (StringUtils.isEmpty(mMeBabyInfo.getBirthday())) {
            params.put("birthday", 1);
        }
        if (StringUtils.isEmpty(mMeBabyInfo.getGender())) {
            params.put("gender", 1);
        }
        if (StringUtils.isEmpty(mMeBabyInfo.getName())) {
            params.put("name", 1);
        }
        if (StringUtils.isEmpty(mMeBabyInfo.getTag())) {
            params.put("label", 1);
        }
        YouMengUtils.onEvent(countID, params);
    }

    /**
     * Forwards to TakePhoto first so camera and gallery results reach it. Only a REQUEST_CODE
     * result with code 1004 and non-null data updates the tag, both on screen and in the model.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == 1004) {
                    if (data != null) {
                        String flag = data.getStringExtra("flag");
                        tvMeBabyFlag.setText(flag);
                        mMeBabyInfo.setTag(flag);
                    }
                }
                break;
        }
    }




    /**
     * 保存完成后，返回上一个界面
     *
     * @param message
     */
    private void handleUpdateBabyResult(Message message) {
        int result = (int) message.obj;
        if (result == 0) {
            youmengCount("Click_Enter_BabyDataList_Md_Save", 0);
            backToInfoFragment();
        } else {
            youmengCount("Click_Enter_BabyDataList_Md_Save", 1);
        }
    }

    /**
     * Result 1002 carries childId: the original ID after an edit, or the new ID after an add.
     */
    private void backToInfoFragment() {
        Intent intent = new Intent();
        intent.putExtra("child_id", childId);
        getActivity().setResult(1002, intent);
        getActivity().finish();
    }


    /**
     * 提交孩子数据
     * @param mMeBabyInfo
     */
    private void commitChildDataFix(final ChildInfo mMeBabyInfo) {
        if (isEdit) {
            // updateChildInfo runs on a ThreadUtils worker. Its status is sent to the main handler
            // as MAG_WHAT_UPDATE_CHILD, so handleUpdateBabyResult can touch views and finish the
            // activity on the main thread.
            ThreadUtils.execute(new Runnable() {//修改
                @Override
                public void run() {
                    int state = mKarChildManager.updateChildInfo(mMeBabyInfo.getChildID(), mMeBabyInfo.getName(), mMeBabyInfo.getGender(), mMeBabyInfo.getBirthday(), mMeBabyInfo.getTag());
                    Message msg = Message.obtain();
                    msg.what = MAG_WHAT_UPDATE_CHILD;
                    msg.obj = state;
                    getMainHandler().sendMessage(msg);
                }
            });

        } else { //添加
            mPresenter.addChildInfo(mMeBabyInfo.getName(),mMeBabyInfo.getGender(),mMeBabyInfo.getBirthday(),mMeBabyInfo.getTag());
        }
    }


    /**
     * Only the update status is handled; any other message is ignored.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what){
            case MAG_WHAT_UPDATE_CHILD:
                handleUpdateBabyResult(msg);
                break;
        }
    }

    /**
     * 自定义生日时间选择器
     */
    private void initCustomTimePicker() {

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Calendar months are zero-based, so the month argument 1 below means February and 2 means
        // March. Together these bound the years the wheels can show, and selectedDate (now) is the
        // initial position.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // The selection callback formats the date once and writes it both to the birthday text and
        // to the model. setType shows only the year, month and day wheels, so the hour, minute and
        // second labels apply to hidden wheels. The picker is attached inside mRlMeBabyLayout.
        mTimePickerView = new MyTimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvMeBabyBirthday.setText(UnikarTimeUtils.getTime(date));
                mMeBabyInfo.setBirthday(UnikarTimeUtils.getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_birthday_selecte, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData hands the current wheel date to the selection
                                // callback before dismissing. Cancel below only dismisses, so the
                                // previous birthday stays.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mTimePickerView.dismiss();

                            }
                        });
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentTextSize(14)
                .setTextColorCenter(Color.parseColor("#11BBFF"))
                .setTextColorOut(Color.parseColor("#B0B0B0"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(0)//行距为零
                .setDecorView(mRlMeBabyLayout)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true) //标签是是否居中对齐
                .setDividerColor(0)
                .build();
    }

    /**
     * The dialog starts with the name currently shown. The fragment registers as its watcher, so a
     * confirmed name arrives in onRenameCompleted.
     */
    private void showSetNameDialog() {
        CommonEditDialog editDialog = CommonEditDialog.newInstance(tvMeBabyName.getText().toString(), "");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        editDialog.show(transaction, "df");
        editDialog.setChatNameWatcher(this);
    }

    /**
     * Keeps the text view and the model in step. The name is stored only when confirm is pressed.
     */
    @Override
    public void onRenameCompleted(String name) {
        tvMeBabyName.setText(name);
        mMeBabyInfo.setName(name);
    }

    //-------------------------------拍照---------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets PermissionManager classify the grant result and hands it the saved invokeParam, so
        // the TakePhoto call that waited in invoke() can be continued.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * Called through the proxy before each TakePhoto method. WAIT means a permission request is
     * pending, so the call is kept for onRequestPermissionsResult; any other type is returned
     * without storing anything.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * The compressed path is only logged; the original path is both uploaded and shown. The upload
     * happens only when the model already has a child ID, so in add mode the picture is only
     * displayed here. The model's avatar URL is not changed.
     */
    @Override
    public void takeSuccess(final TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        ThreadUtils.execute(new Runnable() {//修改
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mMeBabyInfo.getChildID())) {
                    mKarChildManager.updateChildAvatar(result.getImage().getOriginalPath(), mMeBabyInfo.getChildID());
                }
            }
        });
        showHeadImg(result.getImage().getOriginalPath());
    }

    /**
     * Failures and cancels are only logged; the avatar shown stays as it was.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }


    /**
     * 显示头像
     *
     * @param absolutePath
     */
    private void showHeadImg(String absolutePath) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.center1_babyface2)
                .error(R.drawable.center1_babyface2);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(absolutePath)
                .apply(options)
                .into(rlMeBabyHeart_head);


    }

    /**
     * Listing children, failed listing and generic success have no effect on this screen, so these
     * callbacks are empty.
     */
    @Override
    public void showChildInfo(List<ChildInfo> list) {

    }

    @Override
    public void showChildInfoFailed(String msg) {
    }

    /**
     * Shows the presenter's failure message as a short toast and stays on the screen.
     */
    @Override
    public void showHandleFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void showHandleSucceed() {

    }

    /**
     * childId must be replaced before backToInfoFragment, so that the returned "child_id" names
     * the newly created child.
     */
    @Override
    public void showAddChildSucceed(String childID) {
        childId=childID;
        youmengCount("Click_Enter_BabyDataList_Add_Save", 0);
        backToInfoFragment();

    }

    /**
     * Logs the add attempt with status 1 and shows the message; the screen stays open so the user
     * can retry.
     */
    @Override
    public void showAddChildFaild(String msg) {
        youmengCount("Click_Enter_BabyDataList_Add_Save", 1);
        Toaster.showShortToast(getActivity(), msg);
    }
}
