/*
 * Lets the user compose or edit one FAQ entry made of a single question and a single answer, then
 * save it through the presenter. The arguments supply the existing text and an id, where -1 means
 * a new entry: save then creates instead of updating, and the delete button is hidden. Tapping an
 * add row opens an input dialog whose onConfirm shows that row with the typed text, and
 * long-pressing a row opens a delete popup whose onViewClick clears it. The toolbar save label is
 * enabled once a confirm leaves both rows visible, and disabled again when either row is cleared.
 * showSucceed finishes the activity with FaqMainFragment.RESULT_CODE.
 */
package com.altemex.zjrobot.ui.faq;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.faq.FaqUserDefineContentContract;
import com.altemex.zjrobot.presenter.faq.FaqUserDefineContentPresenter;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.YouMengUtils;
import com.altemex.zjrobot.view.dialog.CommonContentDialog;
import com.altemex.zjrobot.view.dialog.FaqQuestionDailogFragment;
import com.altemex.zjrobot.view.popup.CommonDeletePop;

public class FaqEditContentFragment extends AppBaseFragment<FaqUserDefineContentContract.IFaqUserDefineContentView,FaqUserDefineContentContract.IFaqUserDefineContentPresenter>
        implements FaqQuestionDailogFragment.FaqEditDialogConfirm, View.OnClickListener, View.OnLongClickListener,
        CommonContentDialog.OnClickBtnListener, CommonDeletePop.OnDeleteClickListener,FaqUserDefineContentContract.IFaqUserDefineContentView {


    /**
     * These hold the argument text only for the first display. Later edits live in the two
     * TextViews, and those TextViews are what onClick sends.
     */
    private String mQuestion;
    private String mAnswer;
    private long mFaqId;
    /**
     * Each dialog is created once and then reused, so its content and index come from the first
     * time it was opened.
     */
    private FaqQuestionDailogFragment mFaqQuestionDailogFragment;
    private FaqQuestionDailogFragment mFaqAnswerDailogFragment;
    private CommonContentDialog mCommonContentDialog;
    /**
     * This is the toolbar save label. onConfirm and onViewClick always change its enabled state
     * and its colour together.
     */
    private TextView textView;
    @Bind(R.id.tv_faq_question)
    TextView tvFaqQuestion;
    @Bind(R.id.rl_faq_question)
    RelativeLayout rlFaqQuestion;
    @Bind(R.id.tv_faq_answer)
    TextView tvFaqAnswer;
    @Bind(R.id.rl_faq_answer)
    RelativeLayout rlFaqAnswer;
    @Bind(R.id.rl_add_question)
    RelativeLayout rlAddQuestion;
    @Bind(R.id.rl_add_answer)
    RelativeLayout rlAddAnswer;
    @Bind(R.id.btn_faq_delete_question)
    Button btnFaqDeleteQuestion;

    @Override
    public FaqUserDefineContentContract.IFaqUserDefineContentPresenter initPresenter() {
        return new FaqUserDefineContentPresenter(getMainHandler());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_faq_edit_content;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_add_faq);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mQuestion = getArguments().getString("faq_question");
            mAnswer = getArguments().getString("faq_answer");
            // The default of -1 means a bundle without "faqId" is treated as a new entry.
            mFaqId = getArguments().getLong("faqId",-1);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        // initRightBtn must run before any callback touches textView, because onConfirm and
        // onViewClick use it without a null check.
        initRightBtn();
        initView();
        initLongPressClick();
    }

    private void initView() {
        // A new entry keeps the layout's row visibility. An existing entry shows both rows and the
        // delete button so the stored text can be seen.
        if (mFaqId == -1){
            btnFaqDeleteQuestion.setVisibility(View.GONE);
        }else {
            btnFaqDeleteQuestion.setVisibility(View.VISIBLE);
            rlFaqQuestion.setVisibility(View.VISIBLE);
            rlFaqAnswer.setVisibility(View.VISIBLE);
        }
        tvFaqQuestion.setText(mQuestion);
        tvFaqAnswer.setText(mAnswer);
    }

    private void initLongPressClick() {
        rlFaqQuestion.setOnLongClickListener(this);
        rlFaqAnswer.setOnLongClickListener(this);
    }

    private void initRightBtn() {
        textView = UiUtils.addText2Toolbar(getToolBar(),
                "保存", Gravity.END);
        // Save starts disabled and grey. Even an existing entry, with both rows shown, needs an
        // onConfirm before saving is enabled.
        textView.setEnabled(false);
        textView.setTextColor(getResources().getColor(R.color.color_gray_lite));
        textView.setId(R.id.btn_title_right);
        textView.setOnClickListener(this);
    }


    private void showAnswerPop(String content, int index) {
        if (mFaqAnswerDailogFragment == null) {
            mFaqAnswerDailogFragment = FaqQuestionDailogFragment
                    .newInstance(content, getString(R.string.title_faq_device_answer), index);
            mFaqAnswerDailogFragment.setDialogConfirmListener(this);
        }
        // If the dialog is already showing, a second tap does nothing instead of adding the same
        // fragment twice.
        if (mFaqAnswerDailogFragment.isAdded()) {
            return;
        }
        // commitNowAllowingStateLoss shows the dialog right away and does not throw if the
        // activity state has already been saved.
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(mFaqAnswerDailogFragment, mFaqAnswerDailogFragment.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
    }

    public void showQuestionPop(String content, int index) {
        if (mFaqQuestionDailogFragment == null) {
            mFaqQuestionDailogFragment = FaqQuestionDailogFragment
                    .newInstance(content, getString(R.string.title_faq_speak_to_device), index);
            mFaqQuestionDailogFragment.setDialogConfirmListener(this);
        }
        if (mFaqQuestionDailogFragment.isAdded()) {
            return;
        }
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(mFaqQuestionDailogFragment, mFaqQuestionDailogFragment.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
    }

    private void showDeletePop(String content, int clickQuestion) {
        if (mCommonContentDialog == null) {
            mCommonContentDialog = CommonContentDialog
                    .newInstance(content, clickQuestion);
        }
        if (mCommonContentDialog.isAdded()) {
            return;
        }
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(mCommonContentDialog, mCommonContentDialog.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
        // With this listener set, confirming in the dialog reaches onConfirm(int), which deletes
        // the entry by mFaqId.
        mCommonContentDialog.setClickConfirm(this);
    }

    @OnClick({
            R.id.btn_faq_delete_question,
            R.id.rl_add_question,
            R.id.rl_add_answer,
            R.id.rl_faq_question,
            R.id.rl_faq_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_faq_delete_question:
                // The 0 is passed along as the dialog's click type, but onConfirm(int) ignores it.
                showDeletePop(getString(R.string.faq_delete_question_tips), 0);
                break;
            case R.id.rl_add_question:
                afterClickAddQuestion();
                break;
            case R.id.rl_add_answer:
                afterClickAddAnswer();
                break;
            default:
                break;
        }
    }

    private void afterClickAddAnswer() {
        // A visible answer row means an answer already exists. Only one is allowed, so the user
        // gets a limit toast instead of a dialog.
        if (rlFaqAnswer.getVisibility() == View.VISIBLE){
            Toaster.showShortToast(getActivity(),R.string.string_faq_question_limit);
            return;
        }
        addAnswerEvent();
        // Index 10 marks the answer dialog; onConfirm(String, int) uses it to choose which row
        // receives the text.
        showAnswerPop(tvFaqAnswer.getText().toString(), 10);
    }

    private void afterClickAddQuestion() {
        if (rlFaqQuestion.getVisibility() == View.VISIBLE){
            Toaster.showShortToast(getActivity(),R.string.string_faq_question_limit);
            return;
        }
        addQuestionEvent();
        // Index 9 marks the question dialog, matching case 9 in onConfirm(String, int).
        showQuestionPop(tvFaqQuestion.getText().toString(), 9);
    }

    /**
     * The analytics event name depends on whether this is a new entry (mFaqId -1) or an existing
     * one.
     */
    private void addQuestionEvent(){
        if (mFaqId == -1){
            YouMengUtils.onEvent("Click_CustomQa_Add_AddQ");
        }else {
            YouMengUtils.onEvent("Click_CustomQa_Main_Md_AddQ");
        }
    }

    private void addAnswerEvent() {
        if (mFaqId == -1){
            YouMengUtils.onEvent("Click_CustomQa_Add_AddA");
        }else {
            YouMengUtils.onEvent("Click_CustomQa_Main_Md_AddA");
        }
    }

    /**
     * Example: confirming "hello" from the question dialog (index 9) shows the question row with
     * that text. If the answer row is already visible, save becomes enabled in the highlight
     * colour. Any other index changes neither row.
     */
    @Override
    public void onConfirm(String msg, int clickQuestion) {
        switch (clickQuestion) {
            case 9: // question
                rlFaqQuestion.setVisibility(View.VISIBLE);
                tvFaqQuestion.setText(msg);
                break;
            case 10: // answer
                rlFaqAnswer.setVisibility(View.VISIBLE);
                tvFaqAnswer.setText(msg);
                break;
        }
        if (rlFaqQuestion.getVisibility() == View.VISIBLE && rlFaqAnswer.getVisibility() == View.VISIBLE){
            textView.setTextColor(getResources().getColor(R.color.color_alarm_time));
            textView.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Sends the current text of both rows, not the original arguments. A new entry is created;
        // an existing one is updated by mFaqId.
        if (mFaqId == -1){
            mPresenter.createFaqContent(tvFaqQuestion.getText().toString(),tvFaqAnswer.getText().toString());
        }else {
            mPresenter.updateFaqContent(mFaqId,tvFaqQuestion.getText().toString(),tvFaqAnswer.getText().toString());
        }
    }


    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.rl_faq_question:
                showDialog(rlFaqQuestion);
                break;
            case R.id.rl_faq_answer:
                showDialog(rlFaqAnswer);
                break;
        }
        // Returning false leaves the long press unconsumed, so a normal click may still follow.
        // The popup is shown either way.
        return false;
    }

    @Override
    public void onConfirm(int clickType) {
        // Deletes by mFaqId whatever clickType is.
        mPresenter.deleteFaqContent(mFaqId);
    }

    private void showDialog(View view) {
        // A new popup is built on every long press and anchored on the pressed row.
        CommonDeletePop commonAnswerAndQuestionPop = new CommonDeletePop(getActivity(), view, 0);
        commonAnswerAndQuestionPop.setOnDeleteClickListener(this);
        commonAnswerAndQuestionPop.showAtLoaction(view);
        commonAnswerAndQuestionPop.update();
    }

    @Override
    public void showSucceed() {
        // This result code is what FaqMainFragment.onActivityResult checks before it moves the
        // pager.
        getActivity().setResult(FaqMainFragment.RESULT_CODE);
        getActivity().finish();
    }

    @Override
    public void showFailed(String msg) {
        Toaster.showShortToast(getActivity(),msg);
    }

    /**
     * Clearing a row empties its text and hides it. Because the add handlers check only
     * visibility, this lets the matching add row open its dialog again. As soon as either row is
     * hidden, save is greyed and disabled.
     */
    @Override
    public void onViewClick(View view, int type) {
        switch (view.getId()) {
            case R.id.rl_faq_question:
                tvFaqQuestion.setText("");
                rlFaqQuestion.setVisibility(View.GONE);
                break;
            case R.id.rl_faq_answer:
                tvFaqAnswer.setText("");
                rlFaqAnswer.setVisibility(View.GONE);
                break;
        }
        if (rlFaqQuestion.getVisibility() == View.GONE || rlFaqAnswer.getVisibility() == View.GONE){
            textView.setTextColor(getResources().getColor(R.color.color_gray_lite));
            textView.setEnabled(false);
        }
    }
}
