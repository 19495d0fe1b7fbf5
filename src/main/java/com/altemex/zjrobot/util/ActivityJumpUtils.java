/*
 * Turns navigation requests into screen launches: most methods pack their inputs into a Bundle
 * under string keys the target screen reads, then hand the target fragment class to ActivityUtils,
 * which hosts it in a generic activity. A few methods build an Intent themselves for screens that
 * are activities, such as the album content, sound class and login proxy screens. Many targets
 * come in Fragment and Activity overloads, which differ in whose onActivityResult receives any
 * result. The toBannerDetail methods choose the screen from a depth code and, for some depths, a
 * paid-content flag. The class keeps no state.
 */
package com.altemex.zjrobot.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.model.PlayListEnum;
import com.altemex.zjrobot.model.SectionModel;
import com.altemex.zjrobot.presenter.tts.MergeStatusManger;
import com.altemex.zjrobot.ui.album.StoryAlbumCollectionFragment;
import com.altemex.zjrobot.ui.chat.ChatCreateGroupFragment;
import com.altemex.zjrobot.ui.chat.ChatScanQrCodeFragment;
import com.altemex.zjrobot.ui.content.AlbumContentActivity;
import com.altemex.zjrobot.ui.content.AlbumDetailFragment;
import com.altemex.zjrobot.ui.content.AlbumListFragment;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.ui.faq.FaqEditContentFragment;
import com.altemex.zjrobot.ui.faq.FaqMainFragment;
import com.altemex.zjrobot.ui.faq.FaqMemberContentFragment;
import com.altemex.zjrobot.ui.faq.FaqRecommendContentFragment;
import com.altemex.zjrobot.ui.geling.GeLingFragment;
import com.altemex.zjrobot.ui.geling.GelingSoundClassActivity;
import com.altemex.zjrobot.ui.me.MeBabyInfoFragment;
import com.altemex.zjrobot.ui.me.WebPageFragment;
import com.altemex.zjrobot.ui.music.MusicPlayerFragment;
import com.altemex.zjrobot.ui.search.SearchMainFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSEvaluateActivity;
import com.altemex.zjrobot.ui.tts.tts.TTSHeadsetRecordTestFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSMergeStepFailedFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSMergeStepOneFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSMergeStepTwoFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSNormalCreateVoiceFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSOverPersonFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSReadingPoemFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSRecordReminderFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSRecordStoryFragment;
import com.altemex.zjrobot.ui.user.LoginActivityProxy;
import com.altemex.zjrobot.ui.user.LoginFragment;
import com.altemex.zjrobot.ui.user.OverseaRegisterFragment;
import com.altemex.zjrobot.ui.user.RegisterFragment;
import com.altemex.zjrobot.ui.user.ResetPasswordFragment;
import com.altemex.zjrobot.ui.ximalaya.XimalayaFragment;

import java.util.ArrayList;

public class ActivityJumpUtils {

    public static void toMusicPlayer(Fragment fragment) {
        ActivityUtils.startActivity(fragment, MusicPlayerFragment.class);
    }

    public static void toMusicPlayer(Activity activity) {
        ActivityUtils.startActivity(activity, MusicPlayerFragment.class);
    }

    /**
     * Passes the caller's own index rather than computing one, and adds type_list and source for
     * the player; unlike the Activity overloads it sets no playOnMobile flag.
     */
    public static void toMusicPlayer(Fragment fragment, ArrayList<Audio> list, Audio audio, int audio_index, final int type_list, int source) {
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("audio_list", list);
        bundle.putSerializable("audio", audio);
        bundle.putInt("audio_index", audio_index);
        bundle.putInt("type_list", type_list);//播放器区分播放的列表
        bundle.putInt("source", source);
        ActivityUtils.startActivity(fragment, MusicPlayerFragment.class, bundle);
    }

    /**
     * Opens the player with no list, so audio_index becomes 0 and playOnMobile is false.
     */
    public static void toMusicPlayer(Activity activity, Audio audio) {
        toMusicPlayer(activity, audio, false);
    }

    public static void toMusicPlayer(Activity activity, Audio audio, boolean playOnMobile) {
        toMusicPlayer(activity, null, audio, playOnMobile);
    }

    /** With the list that the audio was chosen from (or null), and the audio's place in it. */
    public static void toMusicPlayer(Activity activity, ArrayList<Audio> list, Audio audio, boolean playOnMobile) {
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("audio_list", list);
        // indexOf compares with equals and gives -1 when audio is not in the list; a list of three
        // songs where audio is the third gives 2, and a null list gives 0.
        bundle.putInt("audio_index", list == null ? 0 : list.indexOf(audio));
        bundle.putSerializable("audio", audio);
        bundle.putBoolean("playOnMobile", playOnMobile);
        ActivityUtils.startActivity(activity, MusicPlayerFragment.class, bundle);
    }

    /**
     * albumId is optional: when null the "albumId" key is left out, and a reader using
     * Bundle.getLong then sees 0.
     */
    public static void toAlbumDetail(Fragment fragment, String albumName, Long albumId, String squareImgUrl) {
        Bundle bundle = new Bundle(3);
        bundle.putString("album", albumName);
        if (albumId != null) {
            bundle.putLong("albumId", albumId);
        }
        bundle.putString("url", squareImgUrl);
        ActivityUtils.startActivity(fragment, AlbumDetailFragment.class, bundle);
    }


    public static void toAlbumDetail(Activity activity, String albumName, Long albumId, String squareImgUrl) {
        Bundle bundle = new Bundle(3);
        bundle.putString("album", albumName);
        if (albumId != null) {
            bundle.putLong("albumId", albumId);
        }
        bundle.putString("url", squareImgUrl);
        ActivityUtils.startActivity(activity, AlbumDetailFragment.class, bundle);
    }


    /**
     * Opens the banner target chosen by the depth of the section's first entry, which must be an
     * Album; an empty list throws before anything opens. Depths 0, 3 and any other value open
     * nothing.
     */
    public static void toBannerDetail(Activity activity, Section section) {
        Album audio = (Album) (section.getList().get(0));// 取第一个
        switch (audio.getDepth()) {
            case 0:

                break;
            // Opens the album list through toAlbum with the section name and type.
            case 1:
                //专辑
                toAlbum(activity, section.getName(), section.getType());
                break;
            // Opens StoryAlbumCollectionFragment with the same "album" and "type" keys that
            // toAlbum writes.
            case 2:
                //专辑列表
                Bundle bundle = new Bundle();
                bundle.putString("album", section.getName());
                bundle.putString("type", section.getType());
                ActivityUtils.startActivity(activity, StoryAlbumCollectionFragment.class, bundle);
                break;
            case 3:
                break;
            case 4:
                //格零
                ActivityUtils.startActivity(activity, GeLingFragment.class);
                break;
            case 5:
                //喜马拉雅
                ActivityUtils.startActivity(activity, XimalayaFragment.class);
                break;

        }
    }

    /**
     * Same depth dispatch as the Section overload but for a single Album, with the paid-content
     * flag picking between screens for depths 1 and 2.
     */
    public static void toBannerDetail(Activity activity, Album album) {

        switch (album.getDepth()) {
            case 0:

                break;
            case 1:
                // Paid-content 2 opens the album detail fragment with the square image, falling
                // back to imgUrl when that is null; any other value opens AlbumContentActivity
                // directly.
                if (album.getPaidContent() == 2) {
                    toAlbumDetail(activity, album.getAlbumName(), Long.valueOf(album.getAlbumId()), album.getSquareImgUrl() == null ? album.getImgUrl() : album.getSquareImgUrl());
                } else {
                    toAlbumContent(activity, album.getAlbumId(), album.getImgUrl());
                }
                break;
            case 2: //专辑
                // Here the test is for 1: value 1 opens AlbumContentActivity, anything else opens
                // the album list by name with a null type.
                if (album.getPaidContent() == 1) {
                    toAlbumContent(activity, ((Album) album).getAlbumId(), ((Album) album).getImgUrl());
                } else {
                    toAlbum(activity, album.getAlbumName());
                }

                break;
            case 3:
                break;
            case 4:
                //格零
                ActivityUtils.startActivity(activity, GeLingFragment.class);
                break;
            case 5:
                //喜马拉雅
                ActivityUtils.startActivity(activity, XimalayaFragment.class);
                break;
            // Starts GelingSoundClassActivity with a plain startActivity, outside the fragment
            // host and without a request code; depth 6 is handled only in this overload.
            case 6:
                //声音分类
                activity.startActivity(new Intent(activity, GelingSoundClassActivity.class));
                break;
        }
    }

    /**
     * Uses the tag's display name unless it is null or empty, in which case the plain name is
     * used.
     */
    private static String getName(SectionModel.Tag tag) {
        return TextUtils.isEmpty(tag.getDisplayName()) ? tag.getName() : tag.getDisplayName();
    }


    /**
     * Starts AlbumContentActivity directly from any Context with the album id and image URL as
     * extras; no result is requested.
     */
    public static void toAlbumContent(Context context, long albumId, String squareImgUrl) {
        Intent intent = new Intent(context, AlbumContentActivity.class);
        intent.putExtra("albumId", albumId);
        intent.putExtra("url", squareImgUrl);
        context.startActivity(intent);
    }

    /**
     * Dispatches a home category entry on its depth; unlike the Album overload, depth 0 plays
     * audio and depth 3 opens a web page, and values above 5 open nothing.
     */
    public static void toBannerDetail(Fragment fragment, MainCategoryBean categoryBean) {
        switch (categoryBean.getDepth()) {
            case 0:
                // Builds a bare Audio holding only the image and album id, which the player
                // receives with no list, index 0, the ALBUM list type and source OTHER.
                Audio audio = new Audio();
                audio.setImgUrl(categoryBean.getSquareUri());
                audio.setAlbumId(categoryBean.getAlbumId());
                // Opening the player needs the device to be playing; otherwise the user only gets
                // a short toast.
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    toMusicPlayer(fragment, null, audio, 0, PlayListEnum.ALBUM.getType(), Constant.OTHER);
                } else {
                    Toaster.showShortToast(fragment.getActivity(), R.string.device_not_play);
                }
                break;
            case 1:
                // Same paid-content rule as the Album overload, but the image comes from the
                // square URI, falling back to the plain URI.
                if (categoryBean.getPaidContent() == 2) {
                    toAlbumDetail(fragment, categoryBean.getName(), categoryBean.getAlbumId(), categoryBean.getSquareUri() == null ? categoryBean.getUri() : categoryBean.getSquareUri());
                } else {
                    toAlbumContent(fragment.getContext(), categoryBean.getAlbumId(), categoryBean.getUri());
                }

                break;
            case 2: //专辑
                toAlbum(fragment, categoryBean.getName());
                break;
            case 3://H5页面
                Bundle bundle = new Bundle();
                // The web address travels under "web_page_url" for WebPageFragment to load.
                bundle.putString("web_page_url", categoryBean.getWebUri());
                ActivityUtils.startActivity(fragment, WebPageFragment.class, bundle);
                break;
            case 4:
                //格零
                ActivityUtils.startActivity(fragment, GeLingFragment.class);
                break;
            case 5:
                //喜马拉雅
                ActivityUtils.startActivity(fragment, XimalayaFragment.class);
                break;

        }
    }

    public static void toAlbum(Fragment fragment, String albumName) {
        toAlbum(fragment, albumName, null);
    }

    public static void toCreateGroup(Fragment fragment) {
        ActivityUtils.startActivity(fragment, ChatCreateGroupFragment.class);
    }

    public static void toQrcodeScan(Fragment fragment) {
        ActivityUtils.startActivity(fragment, ChatScanQrCodeFragment.class);
    }


    public static void toAlbum(Activity activity, String albumName) {
        toAlbum(activity, albumName, null);
    }

    /**
     * The type may be null, as the two-argument overloads pass; the key is then still written,
     * holding null.
     */
    public static void toAlbum(Fragment fragment, String albumName, String type) {
        Bundle bundle = new Bundle(2);
        bundle.putString("album", albumName);
        bundle.putString("type", type);
        ActivityUtils.startActivity(fragment, AlbumListFragment.class, bundle);
    }

    public static void toAlbum(Activity activity, String albumName, String type) {
        Bundle bundle = new Bundle(2);
        bundle.putString("album", albumName);
        bundle.putString("type", type);
        ActivityUtils.startActivity(activity, AlbumListFragment.class, bundle);
    }

    /**
     * The request code goes into the arguments as "REQUEST_CODE" rather than to
     * startActivityForResult, which receives -1, so the caller's onActivityResult gets nothing
     * from this launch.
     */
    public static void toSetupNetwork(Fragment fragment, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(fragment, AddDeviceFragment.class, bundle);
    }

    /**
     * Unlike toSetupNetwork, the code is a real request code, so the result returns to this
     * fragment's onActivityResult.
     */
    public static void toResetPassword(Fragment fragment, Bundle arguments, int code) {
        ActivityUtils.startActivity(fragment, ResetPasswordFragment.class, arguments, code);
    }

    public static void toResetPassword(Activity activity, Bundle arguments, int code) {
        ActivityUtils.startActivity(activity, ResetPasswordFragment.class, arguments, code);
    }


    public static void toOverseaRegister(Fragment fragment) {
        ActivityUtils.startActivity(fragment, OverseaRegisterFragment.class);
    }

    public static void toOverseaRegister(Activity activity) {
        ActivityUtils.startActivity(activity, OverseaRegisterFragment.class);
    }

    public static void toRegister(Fragment fragment) {
        ActivityUtils.startActivity(fragment, RegisterFragment.class);
    }

    /**
     * Register opened from an activity can return a result through code; the Fragment overload
     * requests none.
     */
    public static void toRegister(Activity activity, int code) {
        ActivityUtils.startActivity(activity, RegisterFragment.class, null, code);
    }

    public static void toLogin(Fragment fragment) {
        toLogin(fragment, -1);
    }

    /**
     * Uses LoginActivityProxy as host instead of AppBaseFragmentActivity, but sends the same
     * "fragmentName" extra naming LoginFragment.
     */
    public static void toLogin(final Fragment fragment, int code) {
        Intent intent = new Intent(fragment.getContext(), LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        fragment.startActivityForResult(intent, code);
    }

    public static void toLogin(Activity activity) {
        toLogin(activity, -1);
    }

    public static void toLogin(Activity activity, int code) {
        Intent intent = new Intent(activity.getApplicationContext(), LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        activity.startActivityForResult(intent, code);
    }

    /**
     * Starts login as the root of a fresh task, for callers holding any Context.
     */
    public static void toLoginClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        // setFlags replaces any flags first; FLAG_ACTIVITY_CLEAR_TASK only takes effect together
        // with FLAG_ACTIVITY_NEW_TASK, added next, so the existing task's activities are cleared
        // before login starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toCreateVoice(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSNormalCreateVoiceFragment.class);
    }

    /**
     * The result code and status bean travel as arguments, not as a request code; the bean goes
     * through putSerializable, so CttsStatusBean must be Serializable.
     */
    public static void toCantCreateVoice(Fragment fragment, CttsStatusBean bean, int TTSOverPersonResultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_to_over_person_result_code", TTSOverPersonResultCode);
        bundle.putSerializable("bundle_to_over_person_bean", bean);
        ActivityUtils.startActivity(fragment, TTSOverPersonFragment.class, bundle);
    }

    public static void toReminder(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSRecordReminderFragment.class);
    }

    public static void toTTSStoryRecord(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSRecordStoryFragment.class);
    }

    public static void toTTSReadingPoem(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSReadingPoemFragment.class);
    }

    public static void toTTSRecordPrepare(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSHeadsetRecordTestFragment.class);
    }

    /**
     * The status text goes under "tts_merge_status" for TTSMergeStepOneFragment.
     */
    public static void toMergeIng(Fragment fragment, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("tts_merge_status", msg);
        ActivityUtils.startActivity(fragment, TTSMergeStepOneFragment.class, bundle);
    }

    public static void toMergeIng(Activity activity, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("tts_merge_status", msg);
        ActivityUtils.startActivity(activity, TTSMergeStepOneFragment.class, bundle);
    }

    /**
     * The generic bound means TTSEvaluateActivity is a BaseFragment subclass, hosted like the
     * other fragments.
     */
    public static void toEvaluateActivity(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSEvaluateActivity.class);
    }

    /**
     * Finishes the calling fragment's activity after launching, so back does not return to it; the
     * Activity overload leaves the caller open. The fragment must still be attached when finish
     * runs.
     */
    public static void toMergeFailed(Fragment fragment, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("error_tag", msg);
        ActivityUtils.startActivity(fragment, TTSMergeStepFailedFragment.class, bundle);
        fragment.getActivity().finish();
    }

    public static void toMergeFailed(Activity activity, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("error_tag", msg);
        ActivityUtils.startActivity(activity, TTSMergeStepFailedFragment.class, bundle);
    }


    /**
     * isFromEdit is forwarded for TTSMergeStepTwoFragment to read.
     */
    public static void toMergeSuccess(Fragment fragment, boolean isFromEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromEdit", isFromEdit);
        ActivityUtils.startActivity(fragment, TTSMergeStepTwoFragment.class, bundle);
    }

    public static void toMergeSuccess(Activity activity, boolean isFromEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromEdit", isFromEdit);
        ActivityUtils.startActivity(activity, TTSMergeStepTwoFragment.class, bundle);
    }

    /**
     * Like toSetupNetwork, the code only reaches AddDeviceFragment as an argument, not as a
     * request code.
     */
    public static void toAddDevice(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(activity, AddDeviceFragment.class, bundle);
    }

    public static void toSearchMainFragment(Fragment fragment, String searchHintWord) {
        Bundle bundle = new Bundle();
        bundle.putString("search_hint_word", searchHintWord);
        // The fully qualified name refers to the same ActivityUtils imported above.
        com.altemex.vui.lib.basics.utils.ActivityUtils.startActivity(fragment, SearchMainFragment.class, bundle);
    }


    /**
     * Maps a merge status code to one of the three merge result screens; the checks run in order,
     * so success wins if a code matches several, and a code matching none opens the failed screen
     * tagged "system_error".
     */
    public static void toTTSAboutPage(int mergeStatus, FragmentActivity activity) {

        if (MergeStatusManger.isMergeSuccess(mergeStatus)) {
            ActivityJumpUtils.toMergeSuccess(activity, false);
        } else if (MergeStatusManger.isMergeFaild(mergeStatus)) {
            ActivityJumpUtils.toMergeFailed(activity, "merge_failed");
        } else if (MergeStatusManger.isMergeing(mergeStatus)) {
            ActivityJumpUtils.toMergeIng(activity, "mergeing");
        } else {
            ActivityJumpUtils.toMergeFailed(activity, "system_error");
        }

    }

    public static void toFaq(Fragment fragment) {
        ActivityUtils.startActivity(fragment, FaqMainFragment.class);
    }

    public static void toMemberFaq(Fragment fragment) {
        ActivityUtils.startActivity(fragment, FaqMemberContentFragment.class);
    }

    /**
     * The caller's bundle is passed through unchanged; null means no arguments.
     */
    public static void toFaqRecommendContent(Fragment fragment, Bundle bundle) {
        ActivityUtils.startActivity(fragment, FaqRecommendContentFragment.class, bundle);
    }

    public static void toFaqEditContent(Fragment fragment, Bundle bundle) {
        ActivityUtils.startActivity(fragment, FaqEditContentFragment.class, bundle);
    }

    /**
     * This overload returns a result through requestCode; the two-argument one does not.
     */
    public static void toFaqEditContent(Fragment fragment, Bundle bundle, int requestCode) {
        ActivityUtils.startActivity(fragment, FaqEditContentFragment.class, bundle, requestCode);
    }


    public static void toBabyList(Fragment fragment) {
        ActivityUtils.startActivity(fragment, MeBabyInfoFragment.class);
    }

    /**
     * Opens the baby info screen for one child through "child_id"; the no-argument overload sends
     * no id.
     */
    public static void toBabyList(Fragment fragment, String childId) {
        Bundle bundle = new Bundle();
        bundle.putString("child_id", childId);
        ActivityUtils.startActivity(fragment, MeBabyInfoFragment.class, bundle);
    }

}
