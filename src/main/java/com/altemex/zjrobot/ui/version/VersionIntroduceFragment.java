/*
 * Shows the app's version history. initView asks the presenter for the list, and showVerionList
 * turns each entry into a row of id, time and title. A tap asks the presenter for that version's
 * update by id, and showVersionDetail puts the returned text in the detail view.
 */
package com.altemex.zjrobot.ui.version;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.VersionRenderBean;
import com.altemex.zjrobot.presenter.version.VersionIntroduceContract;
import com.altemex.zjrobot.presenter.version.VersionIntroducePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's released versions (version, date, headline); tapping one shows its detail.
 */
public class VersionIntroduceFragment extends AppBaseFragment<VersionIntroduceContract.VersionIntroduceView, VersionIntroduceContract.IVersionIntroducePresenter>
        implements VersionIntroduceContract.VersionIntroduceView {
    private ListView mLvVersions;
    private TextView mTvDetail;
    /**
     * Kept from the last list so a tapped position maps back to its entry; it is empty until the
     * first list arrives.
     */
    private List<VersionRenderBean> mVersions = new ArrayList<>();

    @Override
    public VersionIntroduceContract.IVersionIntroducePresenter initPresenter() {
        return new VersionIntroducePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_version_history);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_version_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        mLvVersions = rootView.findViewById(R.id.lv_versions);
        mTvDetail = rootView.findViewById(R.id.tv_version_detail);
        mLvVersions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The version id is a string here and is parsed to int for the query; an id that
                // isn't a plain integer throws NumberFormatException.
                mPresenter.queryVersionUpdate(Integer.parseInt(mVersions.get(position).getId()));
            }
        });
        // Fetched once, when the view is built.
        mPresenter.queryVersionList(this);
    }

    @Override
    public void showVerionList(List<VersionRenderBean> list) {
        mVersions = list;
        List<String> rows = new ArrayList<>();
        for (VersionRenderBean version : list) {
            // Rows follow the list's order, which keeps each position in step with its index in
            // mVersions.
            rows.add(version.getId() + " · " + version.getTime() + " · " + version.getTitle());
        }
        mLvVersions.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void showVersionDetail(String content) {
        // Each detail replaces the previous one in the same text view.
        mTvDetail.setText(content);
        // Made visible by the first detail and left visible after.
        mTvDetail.setVisibility(View.VISIBLE);
    }
}
