/*
 * Shows, as one lazily loaded pager page, the first 20 books of one phase and subject of the sound
 * class. Phase and subject are set once from the arguments. The grade starts as the first grade of
 * that phase in the arguments' grade list. Grade, version and term are then replaced by each
 * matching GelingUpdateBean from the EventBus, which also triggers a reload. Each load runs one
 * request through Utils.sendRequest and ends in showBookList or noData, and both of them replace
 * the whole list shown.
 */
package com.altemex.zjrobot.ui.geling;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.audio.bean.GelingSoundGradeBean;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.geling.Adapter.GelingChildAdapter;
import com.altemex.zjrobot.ui.geling.GelingBean.GelingUpdateBean;
import com.altemex.zjrobot.ui.geling.GelingPresenter.GelingSoundChildView;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A tab of the sound class: the books of its phase and subject, for the grade, version and term
 * last chosen on the screen (GelingUpdateBean events for its phase and subject).
 */
public class GelingSoundFragment extends LazyFragment implements GelingSoundChildView {
    /**
     * Page size of each request; load always asks for page 1, so at most this many books show.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private final List<GeLingBookInfo.ResultBean.BookBean.ListBean> books = new ArrayList<>();
    private GelingChildAdapter adapter;
    private TextView emptyView;
    private RecyclerView list;
    private int subjectId;
    private int phaseId;
    /**
     * Before any event arrives, gradeId is the first grade of this phase in the arguments, or 0 if
     * none matches, and versionId and semesterId stay 0.
     */
    private int gradeId;
    private int versionId;
    private int semesterId;

    /**
     * grades may hold several phases; initData keeps the grade of the first entry whose phase
     * equals phaseId.
     */
    public static GelingSoundFragment newInstance(int subjectId, int phaseId, ArrayList<GelingSoundGradeBean> grades) {
        GelingSoundFragment fragment = new GelingSoundFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", subjectId);
        bundle.putInt("phaseId", phaseId);
        bundle.putSerializable("grades", grades);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        subjectId = getArguments().getInt("subjectId");
        phaseId = getArguments().getInt("phaseId");
        for (GelingSoundGradeBean grade : (List<GelingSoundGradeBean>) getArguments().getSerializable("grades")) {
            if (grade.getPhaseId() == phaseId) {
                gradeId = grade.getGradeId();
                // The break keeps the first match; for example, entries with phases 1, 2, 2 and a
                // phaseId of 2 take the grade of the second entry.
                break;
            }
        }
        // Paired with the unregister in onDestroy, so the page receives events for as long as it
        // lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.tv_empty_content);
        list = rootView.findViewById(R.id.geling_recylerlist);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GelingChildAdapter(books, this);
        list.setAdapter(adapter);
    }

    @Override
    public void onLazyLoad() {
        // The first load waits until the page is both created and visible; after that, loads come
        // only from matching events.
        load();
    }

    @Subscribe
    public void onEvent(GelingUpdateBean bean) {
        // Every registered page receives each event, and this check keeps the others from
        // reloading; for example, an event for phase 2 and subject 3 reloads only the page built
        // with those two ids.
        if (bean.getPhaseId() == phaseId && bean.getSubjectId() == subjectId) {
            gradeId = bean.getGradeId();
            versionId = bean.getVersionId();
            semesterId = bean.getTermId();
            load();
        }
    }

    private void load() {
        // Builds a new manager for each load from the current context.
        final KarGeLingManager manager = new KarGeLingManager(getContext());
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                // versionId is sent as text, so an unset version goes out as "0"; the request
                // always covers page 1 with PAGE_COUNT books.
                GeLingBookInfo info = manager.queryBookList(gradeId, phaseId, subjectId, PAGE_COUNT, 1,
                        String.valueOf(versionId), semesterId);
                // An answer without a result, or without a book, is emitted as an empty response,
                // which showBookList turns into the empty view.
                KarResponseInfo<GelingSoundBooks> response = new KarResponseInfo<>();
                if (info != null && info.getResult() != null && info.getResult().getBook() != null) {
                    GelingSoundBooks soundBooks = new GelingSoundBooks();
                    soundBooks.setList(info.getResult().getBook().getList());
                    soundBooks.setTotal(info.getResult().getBook().getTotal());
                    response.setResult(soundBooks);
                }
                e.onNext(response);
            }
        }, new Utils.RxCallBack<KarResponseInfo<GelingSoundBooks>>() {
            @Override
            public void Success(KarResponseInfo<GelingSoundBooks> data) {
                showBookList(data);
            }

            @Override
            public void Fail(String errMsg) {
                noData();
            }

            @Override
            public void error(String errMsg) {
                noData();
            }
        });
    }

    @Override
    public void showBookList(KarResponseInfo<GelingSoundBooks> mSoundBooks) {
        GelingSoundBooks soundBooks = mSoundBooks.getResult();
        // A null list and an empty list both end in the empty view, so a reload that finds nothing
        // also clears the books shown before.
        if (soundBooks == null || soundBooks.getList() == null || soundBooks.getList().isEmpty()) {
            noData();
            return;
        }
        books.clear();
        books.addAll(soundBooks.getList());
        // The adapter reads the shared books list, so it must be notified after each change to
        // that list.
        adapter.notifyDataSetChanged();
        list.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        // Also clears the list, so rows from an earlier load are not kept behind the hidden list.
        books.clear();
        adapter.notifyDataSetChanged();
        list.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
