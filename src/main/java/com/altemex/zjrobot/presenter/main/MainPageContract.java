/*
 * Declares the main page's view and presenter pair. The view receives playback and online state,
 * device details, album sections, category and banner lists, a recommended keyword and
 * child-registration prompts. The abstract presenter is built around a PausedHandler and declares
 * the loaders that feed these callbacks.
 */
package com.altemex.zjrobot.presenter.main;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.model.device.DeviceAllInfo;

import java.util.List;

public class MainPageContract {

    public interface MainPageView extends AppBaseView<IMainPagePresenter> {
        void pause();

        void playing();

        void online();

        void offline();

        void stop();

        void showRecommendKeyword(String query);

        void showDeviceInfo(DeviceAllInfo deviceAllInfo);

        void updateAlbum(List<Section> sectionList);

        /**
         * Signals that a device status response has been fully applied, after the playing and
         * online callbacks have run.
         */
        void onGetStatusComplete();

        void showOneLineCategory(List<MainCategoryBean> categoryBeans);

        /**
         * Takes the full list for the top row and a bottom list that may be shortened and end with
         * a watch-more entry.
         */
        void showTwoLineCategory(List<MainCategoryBean> topCategory, List<MainCategoryBean>
                bottomCategory);

        void showCategoryFailed(String errorText);

        void showBannerData(List<MainCategoryBean> bannerCategory);

        void showChildDialog();

        void showChildTips();

        void showHasChildView();

        void showLoading();
    }

    public static abstract class IMainPagePresenter extends AppBasePresenter<MainPageView> {

        public IMainPagePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getDeviceInfo();

        public abstract void getDeviceStatus();

        public abstract void queryRecommendKeyword();

        public abstract void queryUnreadMessageCount();

        public abstract void showChildView(DeviceUniqueInfo deviceUniqueInfo);

        public abstract void getAblum();

        /**
         * Both arguments are strings passed straight to the page-content request.
         */
        public abstract void getCategoryData(String paged, String includeHot);

        public abstract void getBannerData(String paged, String includeHot);
    }
}
