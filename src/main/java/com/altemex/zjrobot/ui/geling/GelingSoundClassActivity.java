/*
 * Shows audio lessons as one ViewPager page per phase-and-subject pair, with grade, version and
 * term filter rows whose choices are broadcast over EventBus. onCreate asks the presenter for
 * titles. showTitle builds the pages and the grade row, then requests version and term lists,
 * which updateVersionFilter and updateTermFilter turn into tabs. The fields phaseId, subjectId,
 * gradeId, versionId and semesterId hold the current selection: page changes go through
 * pageSelect, and filter taps go through onTabSelected, which posts a GelingUpdateBean with all
 * five. Tab content descriptions mark which row a tab belongs to.
 */
package com.altemex.zjrobot.ui.geling;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.kar.audio.bean.GelingSoundGradeBean;
import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.audio.manager.GelingSoundSemesterBean;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.geling.Adapter.GelingSoundPageAdapter;
import com.altemex.zjrobot.ui.geling.GelingBean.GelingUpdateBean;
import com.altemex.zjrobot.ui.geling.GelingBean.TitleUnselect;
import com.altemex.zjrobot.ui.geling.GelingPresenter.GelingSoundPresenter;
import com.altemex.zjrobot.ui.geling.GelingPresenter.GelingSoundView;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GelingSoundClassActivity extends AppCompatActivity implements GelingSoundView, TabLayout.OnTabSelectedListener,
        LifecycleOwner {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @Bind(R.id.rl_device_status)
    RelativeLayout rlDeviceStatus;
    @Bind(R.id.rlMeBabyTitle)
    RelativeLayout rlMeBabyTitle;
    @Bind(R.id.geling_tab)
    TabLayout gelingTab;
    @Bind(R.id.imgGLPull)
    ImageView imgGLPull;
    @Bind(R.id.llGLPull)
    LinearLayout llGLPull;
    @Bind(R.id.geling_tab_layout)
    RelativeLayout gelingTabLayout;
    @Bind(R.id.geling_grade_filter)
    TabLayout gelingGradeFilter;
    @Bind(R.id.geling_version_filter)
    TabLayout gelingVersionFilter;
    @Bind(R.id.geling_term_filter)
    TabLayout gelingTermFilter;
    @Bind(R.id.geling_filter_layout)
    LinearLayout gelingFilterLayout;
    @Bind(R.id.geling_pager)
    ViewPager gelingPager;
    @Bind(R.id.tv_empty_content)
    TextView nodata;

    private GelingSoundPresenter presenter;
    private GelingSoundPageAdapter soundPageAdapter;
    /**
     * One entry per page, added in showTitle with all-zero arguments; its getters are read as the
     * tab indexes to reselect in each filter row for the current page.
     */
    private List<GelingUpdateBean> titles = new ArrayList<>();
    /**
     * Index of the current page, set by pageSelect and used to pick the entry in titles.
     */
    private int position = 0;
    /**
     * Passed unchanged to every presenter request.
     */
    private int source = 3;
    private int gradeId = 1;
    private int versionId = 0;
    private int semesterId = 0;
    /**
     * phaseId and subjectId start at 1 and change only in pageSelect. The first page never goes
     * through pageSelect, so until another page is chosen the grade row and the requests use these
     * starting values.
     */
    private int phaseId = 1;
    private int subjectId = 1;
    /**
     * Kept from showTitle so that pageSelect can rebuild the grade row from the full grade list.
     */
    GelingSoundMenuBean gradeBeans;
    /**
     * Replaced on each filter reply; tab positions in the version and term rows index these lists
     * directly.
     */
    List<GelingSoundVersionBean> versionBeans;
    List<GelingSoundSemesterBean> termBeans;
    private List<GelingSoundFragment> fragments = new ArrayList<>();
    /**
     * Grades of the current phase in tab order, so a grade tab's position maps back to its bean.
     */
    private List<GelingSoundGradeBean> phaseGrades = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geling_sound_class);
        // Runs after setContentView so the ids resolve; it fills the @Bind fields and wires
        // onClick.
        ButterKnife.bind(this);
        presenter = new GelingSoundPresenter(this);
        presenter.getTitleAndFilter(this, source);
        // The update callbacks take these listeners off and put them back while they rebuild each
        // row.
        gelingVersionFilter.addOnTabSelectedListener(this);
        gelingTermFilter.addOnTabSelectedListener(this);
    }

    @OnClick({R.id.iv_back, R.id.llGLPull, R.id.rl_device_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llGLPull:
                // The arrow is chosen from the visibility before the toggle. If the filter rows
                // are showing, they are hidden and the icon becomes media_networkingdown;
                // otherwise they appear with media_forwardup.
                if (gelingFilterLayout.getVisibility() == View.VISIBLE) {
                    imgGLPull.setImageResource(R.drawable.media_networkingdown);
                } else {
                    imgGLPull.setImageResource(R.drawable.media_forwardup);
                }
                gelingFilterLayout.setVisibility(gelingFilterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.rl_device_status:
                // Opens the player only while the device reports playback; otherwise a short toast
                // is shown.
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    ActivityJumpUtils.toMusicPlayer(this);
                } else {
                    Toaster.showShortToast(this, R.string.device_not_play);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void showTitle(GelingSoundMenuBean gradeBeanList) {
        // A null reply, a null phase list or an empty one each show the empty-state text in place
        // of the pager, and return before any fragment or tab is made.
        if (gradeBeanList == null || gradeBeanList.getPhaseAndSubject() == null) {
            nodata.setVisibility(View.VISIBLE);
            gelingPager.setVisibility(View.GONE);
            return;
        } else {
            if (gradeBeanList.getPhaseAndSubject().size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                gelingPager.setVisibility(View.GONE);
                return;
            }
        }
        // Each phase-and-subject entry gets a fragment with its own copy of the full grade list
        // and a title entry at the same index, so fragments, titles and pages line up by position.
        for (int i = 0; i < gradeBeanList.getPhaseAndSubject().size(); i++) {
            GelingSoundFragment fragment = GelingSoundFragment.newInstance(
                    gradeBeanList.getPhaseAndSubject().get(i).getSubjectId(),
                    gradeBeanList.getPhaseAndSubject().get(i).getPhaseId(),
                    new ArrayList<>(gradeBeanList.getGrade()));
            fragments.add(fragment);
            GelingUpdateBean title = new GelingUpdateBean(0, 0, 0);
            titles.add(i, title);
        }
        soundPageAdapter = new GelingSoundPageAdapter(getSupportFragmentManager(), fragments, gradeBeanList);
        gelingPager.setAdapter(soundPageAdapter);
        // setupWithViewPager builds the page tabs and selects the first one before the listeners
        // below are attached, so showing the first page does not run pageSelect.
        gelingTab.setupWithViewPager(gelingPager);
        // These page tabs carry no content description, so onTabSelected in this class returns at
        // once for them; page changes go through the anonymous listener below.
        gelingTab.addOnTabSelectedListener(this);
        gradeBeans = gradeBeanList;
        // Only grades whose phase equals the current phaseId get a tab. phaseGrades is kept in step
        // so positions match.
        for (int i = 0; i < gradeBeans.getGrade().size(); i++) {
            if (phaseId == gradeBeans.getGrade().get(i).getPhaseId()) {
                TabLayout.Tab tab = gelingGradeFilter.newTab();
                tab.setText(gradeBeans.getGrade().get(i).getGradeName());
                tab.setContentDescription("grade");
                gelingGradeFilter.addTab(tab);
                phaseGrades.add(gradeBeans.getGrade().get(i));
            }
        }
        gelingGradeFilter.addOnTabSelectedListener(this);
        // The first version and term requests use the starting phaseId, gradeId and subjectId.
        presenter.getVersionFilter(this, phaseId, gradeId, subjectId, "", source);
        presenter.getTermFilter(this, phaseId, gradeId, subjectId, "", source);
        gelingTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageSelect(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout reports the old tab as unselected before the new one is selected, so
                // phaseId and subjectId here still belong to the page being left.
                EventBus.getDefault().post(new TitleUnselect(phaseId, subjectId));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void updateVersionFilter(KarResponseInfo<List<GelingSoundVersionBean>> resultBean) {
        gelingVersionFilter.removeAllTabs();
        // The listener is off while rebuilding. The automatic first-tab selection and the select()
        // below then post no GelingUpdateBean; versionId takes the selected tab's version.
        gelingVersionFilter.removeOnTabSelectedListener(this);
        versionBeans = resultBean.getResult();
        // Tab i shows versionBeans entry i, so a tab position later indexes the list directly.
        for (int i = 0; i < versionBeans.size(); i++) {
            TabLayout.Tab tab = gelingVersionFilter.newTab();
            tab.setText(versionBeans.get(i).getVersionName());
            tab.setContentDescription("version");
            gelingVersionFilter.addTab(tab);
        }
        // The tab index comes from the current page's titles entry; the reply must be long enough
        // to hold that index, or getTabAt gives null or get throws.
        gelingVersionFilter.getTabAt(titles.get(position).getVersionId()).select();
        // the version shown as selected is the one that later filters the books
        versionId = versionBeans.get(titles.get(position).getVersionId()).getVersionId();
        gelingVersionFilter.addOnTabSelectedListener(this);
    }

    @Override
    public void updateTermFilter(KarResponseInfo<List<GelingSoundSemesterBean>> resultBean) {
        gelingTermFilter.removeAllTabs();
        // Same as the version row: rebuilding and reselecting post nothing, and semesterId takes
        // the selected tab's term.
        gelingTermFilter.removeOnTabSelectedListener(this);
        termBeans = resultBean.getResult();
        for (int i = 0; i < termBeans.size(); i++) {
            TabLayout.Tab tab = gelingTermFilter.newTab();
            tab.setText(termBeans.get(i).getSemesterName());
            tab.setContentDescription("term");
            gelingTermFilter.addTab(tab);
        }
        // Reselects by the page's stored term index, with the same need for a reply at least that
        // long.
        gelingTermFilter.getTabAt(titles.get(position).getTermId()).select();
        semesterId = termBeans.get(titles.get(position).getTermId()).getSemesterId();
        gelingTermFilter.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // the content description tells which filter row the tab belongs to
        if (tab.getContentDescription() == null) {
            // Page tabs on gelingTab have no description and end here, so they post no update.
            return;
        }
        switch (tab.getContentDescription().toString()) {
            case "version":
                // Only the id changes here; the post at the end carries it together with the other
                // current ids.
                versionId = versionBeans.get(tab.getPosition()).getVersionId();
                break;
            case "grade":
                // Example: grades A (phase 1), B (phase 2), C (phase 1) with phaseId 1 give the
                // tabs A and C, so position 1 maps to C through phaseGrades.
                gradeId = phaseGrades.get(tab.getPosition()).getGradeId();
                // The version and term rows are fetched again for the new grade. Their ids change
                // only when those replies arrive, so the update posted below still carries the
                // previous versionId and semesterId.
                presenter.getVersionFilter(this, phaseId, gradeId, subjectId, "", source);
                presenter.getTermFilter(this, phaseId, gradeId, subjectId, "", source);
                break;
            case "term":
                semesterId = termBeans.get(tab.getPosition()).getSemesterId();
                break;
        }
        // Every tab with a description posts, the grade case included, with gradeId, versionId,
        // semesterId, subjectId and phaseId in that order.
        EventBus.getDefault().post(new GelingUpdateBean(gradeId, versionId, semesterId, subjectId, phaseId));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Switches the filters to the page at position: it takes that page's phase and subject,
     * rebuilds the grade row from the stored grade list, and asks for new version and term lists.
     */
    private void pageSelect(int position) {
        this.position = position;
        phaseId = gradeBeans.getPhaseAndSubject().get(position).getPhaseId();
        subjectId = gradeBeans.getPhaseAndSubject().get(position).getSubjectId();
        gelingGradeFilter.removeAllTabs();
        phaseGrades.clear();
        // With the listener off, the automatic selection of the first added tab and the reselect
        // below post nothing and request nothing; the lists are requested once, further down.
        gelingGradeFilter.removeOnTabSelectedListener(this);
        for (int i = 0; i < gradeBeans.getGrade().size(); i++) {
            if (phaseId == gradeBeans.getGrade().get(i).getPhaseId()) {
                TabLayout.Tab tab = gelingGradeFilter.newTab();
                tab.setText(gradeBeans.getGrade().get(i).getGradeName());
                tab.setContentDescription("grade");
                gelingGradeFilter.addTab(tab);
                phaseGrades.add(gradeBeans.getGrade().get(i));
            }
        }
        // The grade tab to select comes from the current page's titles entry.
        gelingGradeFilter.getTabAt(titles.get(this.position).getGradeId()).select();
        gelingGradeFilter.addOnTabSelectedListener(this);
        // Requests use the first grade of the new phase; the phase needs at least one grade, or
        // get(0) throws.
        gradeId = phaseGrades.get(0).getGradeId();
        presenter.getVersionFilter(this, phaseId, gradeId, subjectId, "", source);
        presenter.getTermFilter(this, phaseId, gradeId, subjectId, "", source);
        // Reset after the requests start. The new version and term lists arrive later through the
        // update callbacks, which set these fields from the tabs they select.
        versionId = 0;
        semesterId = 0;
    }
}
