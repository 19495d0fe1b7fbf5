/*
 * Last recording step. Its submit button sends a voice-making task for the device whose udid is
 * saved in shared preferences. It then opens the merging page on success, or toasts the failure
 * message.
 */
package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.kar.tts.KarTTSManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * A story to read aloud; submitting it hands the recordings to the cloud, which starts making the
 * voice of the controlled robot.
 */
public class TTSRecordStoryFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_story);
    }

    @Override
    protected int getNextText() {
        return R.string.tts_submit;
    }

    @Override
    protected void onNext() {
        final KarTTSManager manager = new KarTTSManager(getActivity());
        // Both values are captured as finals so the request callbacks can use them.
        final String udid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Emits the failure message for the submit result; the handler below reads an
                // empty message as success.
                emitter.onNext(Utils.failureMessage(manager.submitCttsTask(udid)));
            }
        }, new Utils.ToastOnFailure<String>(getActivity()) {
            @Override
            public void Success(String message) {
                if (message.isEmpty()) {
                    // The merging page is opened with the mergeing tag.
                    ActivityJumpUtils.toMergeIng(TTSRecordStoryFragment.this, "mergeing");
                } else {
                    Toaster.showShortToast(getActivity(), message);
                }
            }
        });
    }
}
