/*
 * Hosts a four-tab pager of book lists and a pull-down panel where the user picks a grade, a
 * version and a semester, and posts each pick on EventBus as a GelingUpdateBean. Two inputs arrive
 * in either order: the category list, fetched on a worker thread in initData and delivered through
 * handleMessage, and a GeLingBookInfo posted on EventBus. onEvent and handleMessage each store
 * their input, and the grade rows are built by changeGradeDataShow only once both are present. The
 * id and position fields hold the selection; the tab listener, the row click handlers and
 * clearSelection reset them, and changeGradeDataShow turns them back into selection marks.
 */
package com.altemex.zjrobot.ui.geling;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.zjrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.ui.geling.Adapter.GelingPagerAdapter;
import com.altemex.zjrobot.ui.geling.GelingBean.GelingUpdateBean;
import com.altemex.zjrobot.ui.geling.GelingBean.TitleUnselect;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeLingFragment extends AppBaseFragment {

    /**
     * Message codes that tell handleMessage whether the background category fetch returned data or
     * returned nothing.
     */
    private static final int GET_CLASS_NOMAL_INFO_LIST = 100501;
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;
    @Bind(R.id.geling_tab)
    TabLayout gelingTab;
    @Bind(R.id.imgGLPull)
    ImageView imgGLPull;
    @Bind(R.id.llGLPull)
    LinearLayout llGLPull;
    @Bind(R.id.geling_pager)
    ViewPager gelingPager;
    @Bind(R.id.geling_tab_layout)
    RelativeLayout gelingTabLayout;
    @Bind(R.id.rlvClassificationGrade)
    RecyclerView rlvClassificationGrade;
    @Bind(R.id.rlvClassificationVersion)
    RecyclerView rlvClassificationVersion;
    @Bind(R.id.rlvClassificationTerm)
    RecyclerView rlvClassificationTerm;
    @Bind(R.id.llGLClassification)
    LinearLayout llGLClassification;
    private boolean isPrimary = true;//是否小学
    private KarGeLingManager karGeLingManager;
    /**
     * Category list from the background fetch. It stays null until handleMessage stores it, and
     * until then both onEvent and changeGradeDataShow stop early.
     */
    private GelingGeneralInfo gelingGeneralInfo;
    /**
     * 年级分类
     **/
    private CommonAdapter commonAdapterGrade;
    /**
     * Holds all grades from the category list, which changeGradeDataShow splits once: the first
     * six go to gradeShowDatasLow, used while isPrimary is true, and the rest go to
     * gradeShowDatasCenter.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas = new ArrayList<>();
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter = new ArrayList<>();
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow = new ArrayList<>();

    /**
     * 年级分册
     **/
    private CommonAdapter commonAdapterVersion;
    /**
     * changeGradeDataShow replaces this whole list with the version list from the latest book
     * info, so the click handler and clearSelection read the current list through this field.
     */
    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas = new ArrayList<>();

    /**
     * 学期分类
     **/
    private CommonAdapter commonAdapterTerm;
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas = new ArrayList<>();
    /**
     * Latest book info from onEvent, kept so that handleMessage can replay it and a pull of the
     * panel can re-mark the selections.
     */
    GeLingBookInfo geLingBookInfo;
    /**
     * The three ids sent in every GelingUpdateBean. Version and semester go back to 0 whenever a
     * grade is tapped or a tab is selected.
     */
    private int gradeId = 1;
    private int versionId = 0;
    private int semesterId = 0;

    /**
     * Indexes of the marked rows, which changeGradeDataShow reapplies. The tab listener and a
     * grade tap reset all three to 0.
     */
    int gradePosition = 0;
    int versionPosition = 0;
    int semesterPosition = 0;
    private int mPosition = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Hides the base class toolbar; iv_back, handled in onclick, provides the way back
        // instead.
        getToolBarContainer().setVisibility(View.GONE);
        List<GeLingChildFragment> adapterViews = new ArrayList<>();
        // The child fragments are numbered 1 to 4, which matches the tab position plus one that
        // onTabUnselected sends in TitleUnselect.
        adapterViews.add(GeLingChildFragment.newInstance(1));
        adapterViews.add(GeLingChildFragment.newInstance(2));
        adapterViews.add(GeLingChildFragment.newInstance(3));
        adapterViews.add(GeLingChildFragment.newInstance(4));
        GelingPagerAdapter adapter = new GelingPagerAdapter(getFragmentManager(), adapterViews, getActivity());
        gelingPager.setAdapter(adapter);
        gelingTab.setupWithViewPager(gelingPager);
        Utils.setIndicator(gelingTab, 35);
        // Registered here and unregistered in onDestroy. From this point a posted GeLingBookInfo
        // reaches onEvent.
        EventBus.getDefault().register(this);
        // The row adapters have to exist before the tab listener can call clearSelection or an
        // event can reach changeGradeDataShow, since both refresh them.
        showAllGeLingIdList();
        gelingTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0 and 1 show the first six grades, and tabs 2 and 3 show the remaining
                // ones.
                isPrimary = tab.getPosition() < 2;
                mPosition = tab.getPosition();
                gradePosition = 0;
                versionPosition = 0;
                semesterPosition = 0;
                // the tab shows its first grade with any version and semester, as a grade tap does
                versionId = 0;
                semesterId = 0;
                clearSelection();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new TitleUnselect(tab.getPosition() + 1));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        karGeLingManager = new KarGeLingManager(getContext());
        //获取种类列表
        getCategorysList();
    }

    /**
     * Sets up the three horizontal selector rows. Each row's click handler clears every mark in
     * its list, marks the tapped item, stores the item's id and position, posts a GelingUpdateBean
     * with the current three ids and then refreshes the row.
     */
    private void showAllGeLingIdList() {
        rlvClassificationVersion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationTerm.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationGrade.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        //年级
        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(getActivity(), R.layout.item_geling_textview, gradeDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GelingGeneralInfo.ResultBean.GradeBean gradeBean : gradeDatas) {
                    gradeBean.setSelected(false);
                }
                gradeDatas.get(position).setSelected(true);
                gradePosition = position;
                versionPosition = 0;
                semesterPosition = 0;
                (isPrimary ? gradeShowDatasLow : gradeShowDatasCenter).get(position).setSelected(true);
                // The tapped position indexes the list for the current tab type, so the grade id
                // comes from that list. For example, on tab 2 or 3, position 0 is gradeDatas item
                // 6.
                gradeId = (isPrimary ? gradeShowDatasLow : gradeShowDatasCenter).get(position).getGradeId();
                versionId = 0;
                semesterId = 0;
                // Because a new grade resets the version and semester first, listeners receive
                // (gradeId, 0, 0).
                EventBus.getDefault().post(new GelingUpdateBean(gradeId, versionId, semesterId));
                commonAdapterGrade.updateAndResetList((isPrimary ? gradeShowDatasLow : gradeShowDatasCenter));
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean gradeBean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder geLingBookViewHolder = (RecylerViewHolder) holder;
                    geLingBookViewHolder.setText(R.id.tvItemGlTitle, gradeBean.getGradeName());
                    if (gradeBean.isSelected()) {
                        geLingBookViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        geLingBookViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);
        //分册
        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(getActivity(), R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GeLingBookInfo.ResultBean.VersionBean versionBean : versionDatas) {
                    versionBean.setSelected(false);
                }
                versionDatas.get(position).setSelected(true);
                versionId = versionDatas.get(position).getVersionId();
                versionPosition = position;
                // The grade and semester already chosen are kept, and only the version id changes
                // in the posted update.
                EventBus.getDefault().post(new GelingUpdateBean(gradeId, versionId, semesterId));
                commonAdapterVersion.updateAndResetList(versionDatas);
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean versionBean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder geLingBookViewHolder = (RecylerViewHolder) holder;
                    geLingBookViewHolder.setText(R.id.tvItemGlTitle, versionBean.getVersionName());
                    if (versionBean.isSelected()) {
                        geLingBookViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        geLingBookViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);
        //学期
        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(getActivity(), R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GeLingBookInfo.ResultBean.SemesterBean termBean : termDatas) {
                    termBean.setSelected(false);
                }
                termDatas.get(position).setSelected(true);
                semesterId = termDatas.get(position).getSemesterId();
                semesterPosition = position;
                // The current grade and version are kept, and only the semester id changes.
                EventBus.getDefault().post(new GelingUpdateBean(gradeId, versionId, semesterId));
                commonAdapterTerm.updateAndResetList(termDatas);
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean itemSubjectBean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder geLingBookViewHolder = (RecylerViewHolder) holder;
                    geLingBookViewHolder.setText(R.id.tvItemGlTitle, itemSubjectBean.getSemesterName());
                    if (itemSubjectBean.isSelected()) {
                        geLingBookViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_blue);
                    } else {
                        geLingBookViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_black);
                    }
                }
            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);
    }

    /**
     * 清理已选状态
     */
    private void clearSelection() {
        // Deselects everything first, so that only the first entries marked below remain selected.
        for (GeLingBookInfo.ResultBean.SemesterBean semesterBean : termDatas) {
            semesterBean.setSelected(false);
        }

        for (GeLingBookInfo.ResultBean.VersionBean versionBean : versionDatas) {
            versionBean.setSelected(false);
        }

        for (GelingGeneralInfo.ResultBean.GradeBean gradeBean : gradeDatas) {
            gradeBean.setSelected(false);
        }
        // Until book info has filled versionDatas there is nothing to mark, so the method stops
        // after clearing.
        if (versionDatas.size() == 0) {
            return;
        }
        versionDatas.get(0).setSelected(true);
        commonAdapterVersion.updateAndResetList(versionDatas);

        (isPrimary ? gradeShowDatasLow : gradeShowDatasCenter).get(0).setSelected(true);
        // gradeId follows the first grade of the newly selected tab type, while the tab listener
        // has already reset versionId and semesterId. Nothing is posted here.
        gradeId = (isPrimary ? gradeShowDatasLow : gradeShowDatasCenter).get(0).getGradeId();
        commonAdapterGrade.updateAndResetList((isPrimary ? gradeShowDatasLow : gradeShowDatasCenter));

        // termDatas must hold at least one entry at this point, because only versionDatas was
        // checked for size.
        termDatas.get(0).setSelected(true);
        commonAdapterTerm.updateAndResetList(termDatas);
    }

    /**
     * Applies book info and the grade split to the panel. It replaces the version and semester
     * lists when they are non-empty, marks the stored positions and refreshes each row. onEvent
     * calls it, and so does every pull of the panel.
     */
    public void changeGradeDataShow(GeLingBookInfo geLingBookInfo) {
        // without the category list there are no grades to mark yet
        if (geLingBookInfo == null || geLingBookInfo.getResult() == null || gelingGeneralInfo == null) {
            return;
        }
        // If the version list is missing or empty, the previous list and its marks stay as they
        // are.
        if (geLingBookInfo.getResult().getVersion() != null && geLingBookInfo.getResult().getVersion().size() > 0) {
            versionDatas = geLingBookInfo.getResult().getVersion();
            // versionPosition and semesterPosition are positions from the previous lists. The new
            // lists must be at least that long.
            versionDatas.get(versionPosition).setSelected(true);
            commonAdapterVersion.updateAndResetList(versionDatas);
        }

        // Semesters follow the same rule: an empty or missing list leaves the previous one in
        // place.
        if (geLingBookInfo.getResult().getSemester() != null && geLingBookInfo.getResult().getSemester().size() > 0) {
            termDatas = geLingBookInfo.getResult().getSemester();
            termDatas.get(semesterPosition).setSelected(true);
            commonAdapterTerm.updateAndResetList(termDatas);
        }

        // The split runs only while gradeShowDatasLow is empty, so later calls reuse the first
        // split. For example, nine grades give six Low rows (gradeDatas 0 to 5) and three Center
        // rows (gradeDatas 6 to 8).
        if (gradeDatas != null && gradeDatas.size() > 0 && gradeShowDatasLow.size() == 0) {
            for (int i = 0; i < gradeDatas.size(); i++) {
                if (i < 6) {
                    gradeShowDatasLow.add(gradeDatas.get(i));
                } else {
                    gradeShowDatasCenter.add(gradeDatas.get(i));
                }
            }
        }
        // gradePosition indexes the list for the current tab type, not gradeDatas. It must be below
        // that list's size.
        if (isPrimary) {
            gradeShowDatasLow.get(gradePosition).setSelected(true);
        } else {
            gradeShowDatasCenter.get(gradePosition).setSelected(true);
        }
        // Only the list for the current tab type goes into the grade row.
        commonAdapterGrade.updateAndResetList((isPrimary ? gradeShowDatasLow : gradeShowDatasCenter));
    }

    /**
     * Fetches the category list off the calling thread and passes the result to handleMessage
     * through getMainHandler. A null result is sent as the error code instead of as a data
     * message.
     */
    private void getCategorysList() {
        //获取种类列表
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GelingGeneralInfo generalInfo = karGeLingManager.getAllGeLingIdList();
                if (generalInfo != null) {
                    Message message = Message.obtain();
                    message.what = GET_CLASS_NOMAL_INFO_LIST;
                    message.obj = generalInfo;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case GET_CLASS_NOMAL_INFO_LIST:
                // Stores the category list that onEvent splits into grade rows, for book info that
                // came first too.
                gelingGeneralInfo = (GelingGeneralInfo) msg.obj;
                if (geLingBookInfo != null) {
                    onEvent(geLingBookInfo);
                }
                break;
            case GET_DETAILED_BOOK_LIST_ERR:
                // A failed fetch leaves gelingGeneralInfo null, so onEvent keeps returning early
                // and the grade rows stay empty.
                Toaster.showShortToast(getActivity(), R.string.request_failed);
                break;
        }
    }

    /**
     * One handler serves the three views that clicks are bound to, and it tells them apart by view
     * id.
     */
    @OnClick({R.id.iv_back, R.id.llGLPull, R.id.rl_device_status})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.llGLPull:

                // Re-marks the stored selections before the panel is toggled, so that opening it
                // shows the current choices.
                changeGradeDataShow(geLingBookInfo);
                // The arrow is chosen from the state before the toggle. A visible panel, which is
                // about to close, gets media_networkingdown, and a hidden one, which is about to
                // open, gets media_forwardup.
                if (llGLClassification.getVisibility() == View.VISIBLE) {
                    imgGLPull.setImageResource(R.drawable.media_networkingdown);
                } else {
                    imgGLPull.setImageResource(R.drawable.media_forwardup);
                }
                llGLClassification.setVisibility(llGLClassification.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.rl_device_status:
                //跳转到播放界面
                boolean isPlaying = DeviceMgrUtils.getDevicePlayingStatus();
                // Opens the player only while the device reports playback. Otherwise the user sees
                // the device_not_play toast.
                if (isPlaying) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                }else {
                    Toaster.showShortToast(getActivity(),R.string.device_not_play);
                }

                break;
        }
    }

    /**
     * EventBus subscriber for book info. No thread mode is given, so it runs on the thread that
     * posted the event.
     */
    @Subscribe
    public void onEvent(GeLingBookInfo geLingBookInfo) {
        this.geLingBookInfo = geLingBookInfo;
        // Before the category list is here, handleMessage shows this book info once it comes.
        if (gelingGeneralInfo == null) {
            return;
        }
        // gradeDatas is read again from the category list on each event, but changeGradeDataShow
        // splits it only on its first run.
        gradeDatas = gelingGeneralInfo.getResult().getGrade();
        changeGradeDataShow(geLingBookInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView. Without it EventBus would keep delivering book
        // info to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
