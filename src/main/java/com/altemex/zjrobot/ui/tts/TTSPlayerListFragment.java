/*
 * Lists the voices that the presenter reports, one row each with name, state and an in-use mark
 * for the controlled device's current voice. onResume resets the status flag and asks the
 * presenter for device info. When a list arrives in onGetTTSPlayerListSuccess, the rows are
 * rebuilt and merge statuses are asked for once since that reset. Taps, long presses and the
 * create button go to the presenter, and its callbacks toast a message, redraw the list, refetch
 * it or open another page.
 */
package com.altemex.zjrobot.ui.tts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.DeviceInfo;
import com.altemex.zjrobot.presenter.tts.MergeStatusManger;
import com.altemex.zjrobot.presenter.tts.TTSPlayerListContract;
import com.altemex.zjrobot.presenter.tts.TTSPlayerListPresenter;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * The controlled robot's voices, its current one marked: tapping a voice makes it the robot's (one
 * that is not ready opens the page of its state instead), a long press deletes one of the family's,
 * and the button starts making the family's own voice.
 */
public class TTSPlayerListFragment extends AppBaseFragment<TTSPlayerListContract.ITTSPlayerListView, TTSPlayerListContract.ITTSplayerListPresenter>
        implements TTSPlayerListContract.ITTSPlayerListView {
    private ListView mLvVoices;
    /**
     * Held in the same order as the rows, so a list position indexes straight into it; each
     * fetched list replaces it whole.
     */
    private List<PronunciationPersonInfo> mVoices = new ArrayList<>();
    /** Whether the shown list's merge statuses were asked since it was fetched. */
    private boolean mStatusAsked;

    @Override
    public TTSPlayerListContract.ITTSplayerListPresenter initPresenter() {
        return new TTSPlayerListPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_tts_voices);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_player_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        mLvVoices = rootView.findViewById(R.id.lv_tts_voices);
        mLvVoices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A voice that isn't merged yet opens the page for its state; the presenter is
                // then asked to set the voice at this position in either case.
                int status = mVoices.get(position).getStatus();
                if (!MergeStatusManger.isMergeSuccess(status)) {
                    ActivityJumpUtils.toTTSAboutPage(status, getActivity());
                }
                mPresenter.setTTSPlayer(position);
            }
        });
        mLvVoices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.deleteTTSPlayer(mVoices.get(position).getVoiceId());
                // Returning true consumes the long press, so the tap handler doesn't also run.
                return true;
            }
        });
        rootView.findViewById(R.id.btn_tts_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.queryCttsResource();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume, so returning to the page asks for fresh merge statuses with the
        // next list.
        mStatusAsked = false;
        mPresenter.getDeviceInfo(this);
    }

    /**
     * Success is checked first, then in progress, then failure; any other status reads as an
     * error.
     */
    private String state(int status) {
        if (MergeStatusManger.isMergeSuccess(status)) {
            return getString(R.string.tts_ready);
        } else if (MergeStatusManger.isMergeing(status)) {
            return getString(R.string.tts_being_made);
        } else if (MergeStatusManger.isMergeFaild(status)) {
            return getString(R.string.tts_failed);
        }
        return getString(R.string.tts_error);
    }

    @Override
    public void onGetTTSPlayerListSuccess(List<PronunciationPersonInfo> pronunciationPersonInfoList) {
        mVoices = pronunciationPersonInfoList;
        DeviceInfo device = KarApplication.getInstance().getControlledDevice();
        // With no controlled device, current stays null and no row gets the in-use mark, because
        // equals(null) is false.
        String current = device == null ? null : device.getTtsPronouncePersonId();
        List<String> rows = new ArrayList<>();
        for (PronunciationPersonInfo voice : mVoices) {
            // For example, a ready voice whose id matches the device's reads name · ready · in
            // use, with the words taken from string resources.
            rows.add(voice.getName() + " · " + state(voice.getStatus())
                    + (voice.getVoiceId().equals(current) ? " · " + getString(R.string.tts_in_use) : ""));
        }
        mLvVoices.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // The flag limits the status query to one per resume, so redraws such as the one after
        // setting a voice don't query again.
        if (!mStatusAsked) {
            mStatusAsked = true;
            mPresenter.queryMergeStatus(mVoices);
        }
    }

    @Override
    public void onGetTTSPlayerListFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void queryStatusFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onGetFailedMessage(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onSetTTSPlayerSuccess() {
        Toaster.showShortToast(getActivity(), R.string.tts_voice_set);
        // Redraws from the held list without refetching, reading the controlled device's current
        // voice again for the mark.
        onGetTTSPlayerListSuccess(mVoices);
    }

    @Override
    public void onSetTTSPlayerFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onDeleteSucceed() {
        Toaster.showShortToast(getActivity(), R.string.tts_deleted);
        // Refetches through device info after a delete; mStatusAsked stays set, so statuses are
        // not asked for again until the next resume.
        mPresenter.getDeviceInfo(this);
    }

    @Override
    public void onDeleteFailed() {
        Toaster.showShortToast(getActivity(), R.string.tts_delete_failed);
    }

    @Override
    public void onCttsCreated() {
        ActivityJumpUtils.toCreateVoice(this);
    }

    @Override
    public void jumpToCantCreateVoice(CttsStatusBean resultBean, int status) {
        ActivityJumpUtils.toCantCreateVoice(this, resultBean, status);
    }

    @Override
    public void unuseCttsResource() {
        Toaster.showShortToast(getActivity(), R.string.tts_unuse);
    }
}
