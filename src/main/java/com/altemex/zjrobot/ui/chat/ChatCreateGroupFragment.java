/*
 * Lets the user type a chat group name and create the group. A text watcher keeps the clear icon
 * and create button in step with the text and caps the name at 16 characters. The create button
 * sends the trimmed name to the presenter, or shows a max-length dialog instead. The presenter
 * reports back through onCreateOk, which closes the activity, or onCreateFaild, which shows its
 * message.
 */
package com.altemex.zjrobot.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.chat.group.ChatCreatGroupContract;
import com.altemex.zjrobot.presenter.chat.group.ChatGroupCreatePresenter;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.view.dialog.ChatCreateGroupMaxLengthDialog;

public class ChatCreateGroupFragment extends AppBaseFragment<ChatCreatGroupContract.ChatCreateGroupView,
                                          ChatCreatGroupContract.IChatCreateGroupPresenter>
        implements ChatCreatGroupContract.ChatCreateGroupView {

    private static final String            ARG_PARAM1 = "param1";
    private static final String            ARG_PARAM2 = "param2";
    @Bind(R.id.et_group_name)
    EditText                               mEtGroupName;
    @Bind(R.id.iv_delete)
    ImageView                              mIvDelete;
    @Bind(R.id.btn_create)
    Button                                 mBtnCreate;

    @Override
    public ChatCreatGroupContract.IChatCreateGroupPresenter initPresenter() {
        return new ChatGroupCreatePresenter(getMainHandler());
    }


    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_create_group_name);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    protected void initView(Bundle savedInstanceState,
                            View contentView) {
        super.initView(savedInstanceState, contentView);
        // Attaches the watcher that drives the clear icon, the button state and the length cap.
        editeName();
    }


    private void editeName() {
        mEtGroupName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                // Runs on every edit, including the clear performed by the delete icon.
                setViewState();
            }


            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {


            }


            @Override
            public void afterTextChanged(Editable s) {

                // Drops the first character when the text exceeds 16. For example, typing a 17th
                // character turns "abcdefghijklmnopq" into "bcdefghijklmnopq". Editing inside
                // afterTextChanged re-enters this method, so a pasted 20-character name shrinks
                // one character per pass down to 16.
                if (s.toString().length() > 16) {
                    s.delete(0,1);
                }

            }
        });
    }


    private void setViewState() {
        // Whitespace-only text still counts as non-empty here, although createGroup later trims
        // it.
        if (mEtGroupName.getText().toString().length() > 0) {
            mIvDelete.setVisibility(View.VISIBLE);
            mBtnCreate.setEnabled(true);
            mBtnCreate.setTextColor(Color.parseColor("#ff202020"));
        } else {
            mIvDelete.setVisibility(View.GONE);
            mBtnCreate.setEnabled(false);
            mBtnCreate.setTextColor(Color.parseColor("#ffb0b0b0"));
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_create_group;
    }


    @OnClick({
            R.id.iv_delete, R.id.btn_create
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                mEtGroupName.setText("");
                break;
            case R.id.btn_create:
                createGroup();
                break;
        }
    }


    private void createGroup() {
        // The limit is checked on the trimmed text; a longer name opens the max-length dialog
        // instead of calling the presenter.
        if ((mEtGroupName.getText().toString().trim()).length() > 16) {
            ChatCreateGroupMaxLengthDialog chatCreateGroupMaxLengthDialog = new ChatCreateGroupMaxLengthDialog();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            chatCreateGroupMaxLengthDialog.show(ft, "df");
        } else {
            mPresenter.createGroup(this, mEtGroupName.getText().toString().trim());
        }

    }


    @Override
    public void onCreateOk() {
        // A successful creation closes the hosting activity.
        getActivity().finish();
    }


    @Override
    public void onCreateFaild(String s) {
        // The failure message from the presenter is shown unchanged as a short toast.
        Toaster.showShortToast(getActivity(), s);
    }
}
