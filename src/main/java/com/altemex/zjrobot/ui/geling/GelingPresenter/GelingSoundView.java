package com.altemex.zjrobot.ui.geling.GelingPresenter;

import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.audio.manager.GelingSoundSemesterBean;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.List;

/**
 * The sound class screen: its tabs and grades, and the version and term filters of a grade.
 */
public interface GelingSoundView {
    void showTitle(GelingSoundMenuBean gradeBeanList);

    void updateVersionFilter(KarResponseInfo<List<GelingSoundVersionBean>> resultBean);

    void updateTermFilter(KarResponseInfo<List<GelingSoundSemesterBean>> resultBean);
}
