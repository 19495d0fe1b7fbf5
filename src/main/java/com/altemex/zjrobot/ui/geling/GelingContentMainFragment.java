/*
 * Shows a browsable book catalogue made of a category tab row, grade, version and semester filter
 * rows, and a paged book list. initView starts getCategorysList on a worker thread, and its reply
 * builds the category and grade rows and triggers the first book query; that query's reply builds
 * the version, term and content adapters in showContentView. Every book query goes through
 * searchDetailedList, which reads the shared selection fields on a worker and posts the reply to
 * getMainHandler under a message code. handleMessage then filters books into contentDatas by
 * mVersionId and mSemesterId, where 0 means no filter. The list is fed from contentDatas in
 * windows of PAGE_COUNT, and the scroll listener asks for the next page when the end is reached.
 */
package com.altemex.zjrobot.ui.geling;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GeLingTitleInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.zjrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.zjrobot.base.AppBaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GelingContentMainFragment extends AppBaseFragment {

    private static final String TAG = "GelingContentFragment";

    /**
     * Each worker reply carries one of these codes as msg.what, and handleMessage picks its branch
     * by it. searchDetailedList sends whatever code its caller passes, or
     * GET_DETAILED_BOOK_LIST_ERR when the reply lacks a book list.
     */
    private static final int GET_CLASS_NOMAL_INFO_LIST = 100501;
    private static final int GET_DETAILED_BOOK_LIST = 100502;
    private static final int UPDATE_DETAILED_BOOK_LIST = 100503;
    private static final int UPDATE_GRADE_DETAILED_BOOK_LIST = 100504;
    private static final int GET_VERSION_DETAILED_BOOK_LIST = 100507;
    private static final int GET_SEMESTER_DETAILED_BOOK_LIST = 100508;
    private static final int GET_CLASS_NOMAL_INFO_LIST_ERR = 100509;
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;

    /**
     * 类目栏
     */
    @Bind(R.id.rlvClassTitleContent)
    RecyclerView rlvClassTitleContent;
    /**
     * 年级
     */
    @Bind(R.id.rlvClassificationGrade)
    RecyclerView rlvClassificationGrade;
    /**
     * 版本
     */
    @Bind(R.id.rlvClassificationVersion)
    RecyclerView rlvClassificationVersion;
    /**
     * 学期
     */
    @Bind(R.id.rlvClassificationTerm)
    RecyclerView rlvClassificationTerm;
    /**
     * 内容列表
     */
    @Bind(R.id.rlvClassContent)
    RecyclerView rlvClassContent;
    /**
     * 分类筛选栏
     */
    @Bind(R.id.llGLClassification)
    LinearLayout llGLClassification;

    /**
     * 下拉按钮
     */
    @Bind(R.id.imgGLPull)
    ImageView imgGLPull;
    @Bind(R.id.llGLPull)
    LinearLayout llGLPull;
    /**
     * 类目栏
     */
    private List<GeLingTitleInfo> classDatas;
    /**
     * 年级
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas;
    /**
     * The reply's grades are split once by position: gradeShowDatasLow holds the first six and
     * gradeShowDatasCenter the rest. updateClassData copies one of the two halves into gradeDatas
     * according to mPhaseId.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter;
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow;
    private CommonAdapter commonAdapterGrade;
    /**
     * 版本
     */
    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas;
    private CommonAdapter commonAdapterVersion;

    /**
     * 学期
     */
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas;
    private CommonAdapter commonAdapterTerm;

    /**
     * 学科
     */
    private List<GelingGeneralInfo.ResultBean.SubjectBean> subjectBeanDatas;

    /**
     * 学段
     */
    private List<GelingGeneralInfo.ResultBean.PhaseBean> phaseBeanDatas;

    /**
     * 内容
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> contentDatas;
    private CommonAdapter commonAdapterContent;
    private CommonAdapter commonAdapterClass;

    /**
     * Created in initView; getCategorysList and searchDetailedList call it only from worker
     * threads.
     */
    private KarGeLingManager karGeLingManager;

    /**
     * 当前显示的图书列表年级
     */
    private int mGradeId = 1;
    /**
     * 当前显示的图书列表学段
     */
    private int mPhaseId = 1;
    /**
     * 当前显示的图书列表学科
     */
    private int mSubjectId = 1;
    /**
     * 当前显示的图书列表学期
     */
    private int mSemesterId = 1;
    /**
     * 当前显示的图书列表版本号
     */
    private int mVersionId = 1;

    /**
     * One-based page number for the book query. Every filter tap resets it to 1, and the scroll
     * listener increments it before asking for the next page.
     */
    private int mPageIndex = 1;
    /**
     * Serves both as the page size sent to the server and as the size of each window pushed into
     * the content adapter, as in getDatas(0, PAGE_COUNT).
     */
    private final int PAGE_COUNT = 20;

    /**
     * Refreshed on every scroll state change and compared with the adapter's item count once
     * scrolling stops.
     */
    private int mLastVisibleItemPosition;


    /**
     * 返回按钮
     */
    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * 内容为空时的的显示内容
     */
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;

    /**
     * Used only to delay window updates by 500 ms after a reply has filled contentDatas.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Gives each filter row a horizontal layout manager and the book list a vertical one, and
     * creates the manager. It keeps the filter panel hidden until llGLPull is tapped, then starts
     * the category load that drives the rest of the screen.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager gradeLayoutManager = new LinearLayoutManager(getContext());
        gradeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationGrade.setLayoutManager(gradeLayoutManager);
        LinearLayoutManager versionLayoutManager = new LinearLayoutManager(getContext());
        versionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationVersion.setLayoutManager(versionLayoutManager);
        LinearLayoutManager classLayoutManager = new LinearLayoutManager(getContext());
        rlvClassContent.setLayoutManager(classLayoutManager);

        LinearLayoutManager classTitleLayoutManager = new LinearLayoutManager(getContext());
        classTitleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassTitleContent.setLayoutManager(classTitleLayoutManager);

        LinearLayoutManager termLayoutManager = new LinearLayoutManager(getContext());
        termLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationTerm.setLayoutManager(termLayoutManager);

        karGeLingManager = new KarGeLingManager(getContext());

        llGLClassification.setVisibility(View.GONE);

        getCategorysList();
    }


    /**
     * Builds the version, term and content adapters from versionDatas, termDatas and the first
     * window of contentDatas. It runs on the first book reply, after changeGradeDataShow has
     * filled those lists. Later branches of handleMessage and changeGradeDataShow with is_update
     * true call resetDatas or updateList on these adapters, so they rely on this having run.
     */
    private void showContentView() {
        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(getContext(),
                R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int flipListPosition) {
                Log.d(TAG, "commonAdapterVersion position = " + flipListPosition);
                // Marks only the tapped version as selected and stores its id. It then asks for
                // page 1 again with that id as the version argument; the reply comes back as
                // GET_VERSION_DETAILED_BOOK_LIST and is filtered again by
                // changeVersionAndSemester.
                for (GeLingBookInfo.ResultBean.VersionBean item : versionDatas) {
                    item.setSelected(false);
                }
                versionDatas.get(flipListPosition).setSelected(true);
                mVersionId = versionDatas.get(flipListPosition).getVersionId();
                commonAdapterVersion.updateAndResetList(versionDatas);
                mPageIndex = 1;
                searchDetailedList(GET_VERSION_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, mVersionId + "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean item) {
                if (holder instanceof RecylerViewHolder) {
                    final RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvItemGlTitle, item.getVersionName());
                    if (item.isSelected()) {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }

                }
            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);


        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(getContext(),
                R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int flipListPosition) {
                Log.d(TAG, "commonAdapterVersion position = " + flipListPosition);
                // Works like a version tap, but stores the semester id and sends an empty version
                // string. The semester is not part of the query, so it is applied only when the
                // reply is filtered.
                for (GeLingBookInfo.ResultBean.SemesterBean item : termDatas) {
                    item.setSelected(false);
                }
                termDatas.get(flipListPosition).setSelected(true);
                mSemesterId = termDatas.get(flipListPosition).getSemesterId();
                commonAdapterTerm.updateAndResetList(termDatas);
                mPageIndex = 1;
                searchDetailedList(GET_VERSION_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean item) {
                if (holder instanceof RecylerViewHolder) {
                    final RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvItemGlTitle, item.getSemesterName());
                    if (item.isSelected()) {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_blue);
                    } else {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_black);
                    }
                }
            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);


        // The adapter starts with books 0 to 19 of contentDatas. Its last argument is true only
        // when that first window is full, which is the same test updateRecyclerView applies to
        // later windows.
        commonAdapterContent = new CommonAdapter<GeLingBookInfo.ResultBean.BookBean.ListBean>(getContext(),
                R.layout.item_geling_content_item_layout, getDatas(0, PAGE_COUNT),
                new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int flipListPosition) {
                Log.d(TAG, "mContentRecyclerViewAdapter position = " + flipListPosition);

                Bundle bundle = new Bundle();
                // The tapped position is used directly as an index into contentDatas. The book is
                // handed to GeLingSearchListShowFragment under the key "book".
                bundle.putSerializable("book", (Serializable) contentDatas.get(flipListPosition));
                Log.d("devlog123", "commonAdapterContent position = " + flipListPosition);
                ActivityUtils.startActivity(GelingContentMainFragment.this, GeLingSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.BookBean.ListBean item) {
                if (holder instanceof RecylerViewHolder) {
                    final RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvGelingContentItemTopName, item.getBookName());
                    recylerViewHolder.setImageBitmapUri(R.id.imgGelingContentItem, item.getCoverImg());
                }
            }
        };
        rlvClassContent.setAdapter(commonAdapterContent);
        // The paging scroll listener is attached whatever the first window holds, as a later grade
        // may bring more books than a page.
        rlvClassContent.addOnScrollListener(mOnScrollListener);

    }


    /**
     * Replaces every list with a new empty one and seeds the four category tabs, with the first
     * one selected. It runs inside initGeLingClassListView, so the lists exist before the first
     * book reply clears or fills contentDatas.
     */
    private void initData() {
        gradeDatas = new ArrayList<>();
        versionDatas = new ArrayList<>();
        contentDatas = new ArrayList<>();
        classDatas = new ArrayList<>();
        termDatas = new ArrayList<>();
        subjectBeanDatas = new ArrayList<>();
        phaseBeanDatas = new ArrayList<>();
        gradeShowDatasCenter = new ArrayList<>();
        gradeShowDatasLow = new ArrayList<>();

        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class1), true));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class2), false));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class3), false));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class4), false));
    }

    /**
     * Builds the category tab and grade adapters. A category tap calls updateClassData(true),
     * which refills commonAdapterGrade, so both adapters must be created here before any tap.
     */
    private void showAllGeLingIdList() {
        commonAdapterClass = new CommonAdapter<GeLingTitleInfo>(getContext(),
                R.layout.item_geling_title_textview, classDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int flipListPosition) {
                Log.d(TAG, "commonAdapterGrade position = " + flipListPosition);
                for (GeLingTitleInfo item : classDatas) {
                    item.setSelected(false);
                }
                classDatas.get(flipListPosition).setSelected(true);
                commonAdapterClass.updateAndResetList(classDatas);

                // Runs first so that mSubjectId, mPhaseId and mGradeId match the new tab before
                // the worker reads them for the query.
                updateClassData(true);
                // the new category's books are not filtered by the old one's version and semester
                mVersionId = 0;
                mSemesterId = 0;
                mPageIndex = 1;
                searchDetailedList(UPDATE_GRADE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingTitleInfo item) {
                if (holder instanceof RecylerViewHolder) {
                    final RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvGLChina, item.getTitleName());
                    if (item.isSelected()) {
                        recylerViewHolder.setViewState(R.id.viewGLChina, View.VISIBLE);
                    } else {
                        recylerViewHolder.setViewState(R.id.viewGLChina, View.INVISIBLE);
                    }
                }
            }
        };
        rlvClassTitleContent.setAdapter(commonAdapterClass);


        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(getContext(),
                R.layout.item_geling_textview, gradeDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int flipListPosition) {
                Log.d(TAG, "commonAdapterGrade position = " + flipListPosition);
                for (GelingGeneralInfo.ResultBean.GradeBean item : gradeDatas) {
                    item.setSelected(false);
                }
                gradeDatas.get(flipListPosition).setSelected(true);
                // Selects the tapped grade and stores its id. Version and semester go to 0 so that
                // the reply's first version and semester become the new selection in
                // changeGradeDataShow; if the reply has none, neither filter applies.
                mGradeId = gradeDatas.get(flipListPosition).getGradeId();
                commonAdapterGrade.updateAndResetList(gradeDatas);
                mVersionId = 0;
                mSemesterId = 0;

                mPageIndex = 1;
                searchDetailedList(UPDATE_GRADE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean item) {
                if (holder instanceof RecylerViewHolder) {
                    final RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvItemGlTitle, item.getGradeName());
                    if (item.isSelected()) {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);
    }

    /**
     * The steps must run in this order. initData creates the lists, and the reply's subject, phase
     * and grade lists replace three of them. updateClassData(false) then splits the grades and
     * picks the first grade for the selected category's phase, and only after that are the
     * adapters built on gradeDatas.
     */
    private void initGeLingClassListView(GelingGeneralInfo datas) {
        initData();

        subjectBeanDatas = datas.getResult().getSubject();
        phaseBeanDatas = datas.getResult().getPhase();
        gradeDatas = datas.getResult().getGrade();

        updateClassData(false);

        showAllGeLingIdList();
    }

    /**
     * For the selected tab, sets mSubjectId and mPhaseId from each subject and phase whose name
     * the tab title contains, with the last match winning; with no match the ids stay as they
     * were. With isDoubleClick false it also splits gradeDatas by position, so it must be called
     * with false only once per reply, before gradeDatas is narrowed. For example, nine grades give
     * six low and three center; phase 1 then shows the six and phase 2 the three, each with its
     * first entry selected and stored in mGradeId.
     */
    private void updateClassData(boolean isDoubleClick) {
        for (int index = 0; index < classDatas.size(); index++) {
            if (classDatas.get(index).isSelected()) {
                for (GelingGeneralInfo.ResultBean.SubjectBean item : subjectBeanDatas) {
                    if (classDatas.get(index).getTitleName().contains(item.getSubjectName())) {
                        mSubjectId = item.getSubjectId();
                    }
                }
                for (GelingGeneralInfo.ResultBean.PhaseBean item : phaseBeanDatas) {
                    if (classDatas.get(index).getTitleName().contains(item.getPhaseName())) {
                        mPhaseId = item.getPhaseId();
                    }
                }
                break;
            }
        }

        if (!isDoubleClick) {
            if (gradeDatas != null && gradeDatas.size() > 0) {
                for (int index = 0; index < gradeDatas.size(); index++) {
                    if (index < 6) {
                        gradeShowDatasLow.add(gradeDatas.get(index));
                    } else {
                        gradeShowDatasCenter.add(gradeDatas.get(index));
                    }
                }
            }
        }

        // Any phase other than 1 or 2 leaves gradeDatas and mGradeId unchanged. The chosen half
        // must hold at least one grade, because get(0) is read from it.
        if (mPhaseId == 1) {
            //说明是小学
            for (GelingGeneralInfo.ResultBean.GradeBean item : gradeShowDatasLow) {
                item.setSelected(false);
            }
            gradeShowDatasLow.get(0).setSelected(true);
            mGradeId = gradeShowDatasLow.get(0).getGradeId();

            // The halves are separate lists holding the same grade objects, so clearing gradeDatas
            // here does not empty them.
            gradeDatas.clear();
            gradeDatas.addAll(gradeShowDatasLow);
        } else if (mPhaseId == 2) {
            for (GelingGeneralInfo.ResultBean.GradeBean item : gradeShowDatasCenter) {
                item.setSelected(false);
            }
            gradeShowDatasCenter.get(0).setSelected(true);
            mGradeId = gradeShowDatasCenter.get(0).getGradeId();

            gradeDatas.clear();
            gradeDatas.addAll(gradeShowDatasCenter);
        }

        // On a tab tap the grade adapter is reset and refilled with the narrowed gradeDatas. On
        // first load this step is skipped because the adapter is built afterwards.
        if (isDoubleClick) {
            commonAdapterGrade.resetDatas();
            commonAdapterGrade.updateList(gradeDatas,false);
        }
    }

    /**
     * Loads subjects, phases and grades off the main thread. A null result is posted as
     * GET_DETAILED_BOOK_LIST_ERR, which hides the list and shows the empty text.
     */
    private void getCategorysList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GelingGeneralInfo datas = karGeLingManager.getAllGeLingIdList();
                if (datas != null) {
                    Message msg = Message.obtain();
                    msg.what = GET_CLASS_NOMAL_INFO_LIST;
                    msg.obj = datas;
                    getMainHandler().sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(msg);
                }
            }
        });
    }

    /**
     * The page index and page size are fixed when the call is made, but grade, phase and subject
     * are read from the fields when the worker runs. A selection changed in between is therefore
     * the one that gets queried.
     */
    private void searchDetailedList(int type, int pageIndex, int pageCount, String version) {

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GeLingBookInfo datas = karGeLingManager.queryBookList(mGradeId, mPhaseId,
                        mSubjectId, pageCount, pageIndex, version, 1);
                // The reply is passed on under type only when result, book and book list are all
                // non-null. That lets each handleMessage branch for a book reply call
                // getResult().getBook().getList() without its own checks.
                if (datas != null && datas.getResult() != null && datas.getResult().getBook() != null
                        && datas.getResult().getBook().getList() != null) {
                    Message msg = Message.obtain();
                    msg.what = type;
                    msg.obj = datas;
                    getMainHandler().sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(msg);
                }
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.llGLPull})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.llGLPull:
                // isShown is also false when an ancestor is hidden; in that case the tap shows the
                // panel.
                if (llGLClassification.isShown()) {
                    imgGLPull.setImageResource(R.drawable.add_networking_step_off2);
                    llGLClassification.setVisibility(View.GONE);
                } else {
                    imgGLPull.setImageResource(R.drawable.add_networking_step_on2);
                    llGLClassification.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // The category data first builds the tabs and grades, then asks for page 1 with the
            // subject, phase and grade that updateClassData just chose.
            case GET_CLASS_NOMAL_INFO_LIST:
                GelingGeneralInfo titleDatas = (GelingGeneralInfo) msg.obj;
                if (titleDatas != null) {
                    initGeLingClassListView(titleDatas);
                    searchDetailedList(GET_DETAILED_BOOK_LIST, 1, PAGE_COUNT, "");
                } else {
                    Log.d(TAG, "titleDatas is empty!!");
                }
                break;


            // On the first book reply, books are filtered into contentDatas using the reply's
            // first version and semester, and then the version, term and content adapters are
            // built.
            case GET_DETAILED_BOOK_LIST:
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                contentDatas.clear();
                GeLingBookInfo datas = (GeLingBookInfo) msg.obj;
                changeGradeDataShow(datas, false);

                showContentView();
                break;

            // A next page from the scroll listener is appended, not swapped in. With a version
            // set, a book is kept when its version matches and either its semester matches or no
            // semester is set. With neither set, the whole page is added at once and the loop
            // stops; with only a semester set, books with that semester are kept. For example,
            // version 3 with semester 0 keeps every version-3 book on the page.
            case UPDATE_DETAILED_BOOK_LIST:
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                GeLingBookInfo listDatas = (GeLingBookInfo) msg.obj;

                for (GeLingBookInfo.ResultBean.BookBean.ListBean item : listDatas.getResult().getBook().getList()) {
                    if (mVersionId != 0) {
                        if (item.getVersionId() == mVersionId && (mSemesterId == 0 || item.getSemesterId() == mSemesterId)) {
                            contentDatas.add(item);
                        } else {
                            if (item.getSemesterId() == mSemesterId && item.getVersionId() == mVersionId) {
                                contentDatas.add(item);
                            }
                        }
                    } else {
                        if (mSemesterId == 0) {
                            contentDatas.addAll(listDatas.getResult().getBook().getList());
                            break;
                        } else {
                            if (item.getSemesterId() == mSemesterId) {
                                contentDatas.add(item);
                            }
                        }
                    }
                }

                // After 500 ms, up to PAGE_COUNT books starting at the adapter's
                // getRealLastPosition are pushed into the list.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterContent.getRealLastPosition(),
                                commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;

            // Handles a category or grade tap. The old version, term and book lists are emptied,
            // then changeGradeDataShow with true refills the version and term rows from the reply
            // and selects each first entry before filtering the books. If no books are left, the
            // empty text replaces the list.
            case UPDATE_GRADE_DETAILED_BOOK_LIST:
                tv_empty_content.setVisibility(View.GONE);
                GeLingBookInfo datasGrade = (GeLingBookInfo) msg.obj;
                versionDatas.clear();
                termDatas.clear();
                contentDatas.clear();
                changeGradeDataShow(datasGrade, true);

                if (contentDatas.size() > 0) {
                    commonAdapterContent.resetDatas();
                    rlvClassContent.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateRecyclerView(0, PAGE_COUNT);
                        }
                    }, 500);
                } else {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvClassContent.setVisibility(View.GONE);
                }
                break;

            // Version or semester tap. An empty or incomplete reply empties contentDatas, so the
            // empty view shows.
            case GET_VERSION_DETAILED_BOOK_LIST:
                GeLingBookInfo datasVersion = (GeLingBookInfo) msg.obj;
                if (datasVersion != null && datasVersion.getResult() != null
                        && datasVersion.getResult().getBook() != null
                        && datasVersion.getResult().getBook().getList() != null
                        && datasVersion.getResult().getBook().getList().size() > 0) {
                    changeVersionAndSemester(datasVersion);
                } else {
                    contentDatas.clear();
                }
                // A non-empty result restarts the list from window 0 to 19 after 500 ms.
                if (contentDatas.size() > 0) {
                    commonAdapterContent.resetDatas();
                    tv_empty_content.setVisibility(View.GONE);
                    rlvClassContent.setVisibility(View.VISIBLE);

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateRecyclerView(0, PAGE_COUNT);
                        }
                    }, 500);
                } else {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvClassContent.setVisibility(View.GONE);
                }
                break;

            // Both error codes do the same thing: they hide the list and show the empty text.
            case GET_CLASS_NOMAL_INFO_LIST_ERR:
                tv_empty_content.setVisibility(View.VISIBLE);
                rlvClassContent.setVisibility(View.GONE);
                break;

            case GET_DETAILED_BOOK_LIST_ERR:
                rlvClassContent.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Takes the reply's version and semester lists when they are non-empty, marks each first entry
     * selected and stores its id; an absent or empty list leaves the current list and id
     * unchanged. With is_update true the two row adapters are refilled. Books are then added to
     * contentDatas under one of four exhaustive cases, where an id of 0 turns that filter off. For
     * example, version 3 with semester 2 keeps only books with both ids, and version 0 with
     * semester 2 keeps every semester-2 book.
     */
    private void changeGradeDataShow(GeLingBookInfo datas, boolean is_update) {
        if (datas.getResult().getVersion() != null && datas.getResult().getVersion().size() > 0) {
            versionDatas = datas.getResult().getVersion();
            versionDatas.get(0).setSelected(true);
            mVersionId = versionDatas.get(0).getVersionId();
            if (is_update) {
                commonAdapterVersion.resetDatas();
                commonAdapterVersion.updateList(versionDatas,false);
            }
        }
        if (datas.getResult().getSemester() != null && datas.getResult().getSemester().size() > 0) {
            termDatas = datas.getResult().getSemester();
            termDatas.get(0).setSelected(true);
            mSemesterId = termDatas.get(0).getSemesterId();
            if (is_update) {
                commonAdapterTerm.resetDatas();
                commonAdapterTerm.updateList(termDatas,false);
            }
        }
        if (mVersionId == 0 && mSemesterId == 0) {
            contentDatas.addAll(datas.getResult().getBook().getList());
        } else if (mVersionId != 0 && mSemesterId == 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean item : datas.getResult().getBook().getList()) {
                if (item.getVersionId() == mVersionId) {
                    contentDatas.add(item);
                }
            }
        } else if (mVersionId == 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean item : datas.getResult().getBook().getList()) {
                if (item.getSemesterId() == mSemesterId) {
                    contentDatas.add(item);
                }
            }
        } else if (mVersionId != 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean item : datas.getResult().getBook().getList()) {
                if ((item.getSemesterId() == mSemesterId && item.getVersionId() == mVersionId)) {
                    contentDatas.add(item);
                }
            }
        }
    }

    /**
     * Applies the same four-way filter as changeGradeDataShow but leaves the version and term rows
     * alone. It first empties contentDatas and resets the content adapter, so the result replaces
     * the list instead of extending it.
     */
    private void changeVersionAndSemester(GeLingBookInfo datas) {
        contentDatas.clear();
        commonAdapterContent.resetDatas();
        if (mVersionId == 0 && mSemesterId == 0) {
            contentDatas.addAll(datas.getResult().getBook().getList());
        } else if (mVersionId != 0 && mSemesterId == 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean item : datas.getResult().getBook().getList()) {
                if (item.getVersionId() == mVersionId) {
                    contentDatas.add(item);
                }
            }
        } else if (mVersionId == 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean item : datas.getResult().getBook().getList()) {
                if (item.getSemesterId() == mSemesterId) {
                    contentDatas.add(item);
                }
            }
        } else if (mVersionId != 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean item : datas.getResult().getBook().getList()) {
                if ((item.getSemesterId() == mSemesterId && item.getVersionId() == mVersionId)) {
                    contentDatas.add(item);
                }
            }
        }
    }


    /**
     * 获取视图需要的数据
     *
     * @param startCount 开始位置
     * @param endCount   结束位置
     * @return 数据列表
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> getDatas(int startCount, int endCount) {
        // Copies the books at positions from startCount up to, but not including, endCount that
        // exist in contentDatas. A start not below the end gives an empty list. For example, with
        // 25 books, getDatas(20, 40) returns five, positions 20 to 24.
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> selectedDatas = new ArrayList<>();
        if (startCount < endCount) {
            for (int i = startCount; i < endCount; i++) {
                if (i < contentDatas.size()) {
                    selectedDatas.add(contentDatas.get(i));
                }
            }
        }
        return selectedDatas;
    }


    /**
     * 更新列表至视图
     *
     * @param startPosition 开始位置
     * @param endPosition   结束位置
     */
    private void updateRecyclerView(int startPosition,
                                    int endPosition) {
        // The flag passed to updateList is true only when the window holds exactly PAGE_COUNT
        // books. An empty window passes null instead of a list.
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> dataList = getDatas(startPosition, endPosition);
        Log.d("devlog123", "newDatas size = " + dataList.size());
        if (dataList.size() > 0) {
            if (dataList.size() == PAGE_COUNT) {
                commonAdapterContent.updateList(dataList, true);
            } else {
                commonAdapterContent.updateList(dataList, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }


    /**
     * On every scroll state change the listener records the last visible row. When scrolling stops
     * at the end of the list, it increments mPageIndex and requests that page as
     * UPDATE_DETAILED_BOOK_LIST.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            //通过LayoutManager找到当前视窗内最后一个可见的item的位置
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            switch (newState) {
                //当前状态为停止滑动
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When isFadeTips is false the end means the last row; when it is true, the
                    // row before last. With 21 items that is position 20 or 19 respectively. The
                    // two tests exclude each other, so each stop asks for at most one page.
                    if (!commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                        mPageIndex++;
                        searchDetailedList(UPDATE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
                    }
                    if (commonAdapterContent.isFadeTips()) {
                        if (mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                            mPageIndex++;
                            searchDetailedList(UPDATE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected String getPageTitle() {
        return null;
    }
}
