package com.altemex.zjrobot.ui.geling.GelingPresenter;

import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.device.bean.KarResponseInfo;

/**
 * A list of textbooks: a page of books, or none.
 */
public interface GelingSoundChildView {
    void showBookList(KarResponseInfo<GelingSoundBooks> mSoundBooks);

    void noData();
}
