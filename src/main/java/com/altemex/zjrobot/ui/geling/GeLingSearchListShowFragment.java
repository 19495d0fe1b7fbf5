/*
 * Turns the textbook passed as the serializable "book" argument into the name, cover and id
 * arguments an album page reads, then lets that page build itself from them.
 */
package com.altemex.zjrobot.ui.geling;

import android.os.Bundle;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.zjrobot.ui.content.AlbumDetailFragment;

/**
 * A textbook's tracks: the book (argument "book") shown as the album it is.
 */
public class GeLingSearchListShowFragment extends AlbumDetailFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        GeLingBookInfo.ResultBean.BookBean.ListBean book =
                (GeLingBookInfo.ResultBean.BookBean.ListBean) getArguments().getSerializable("book");
        getArguments().putString("album", book.getBookName());
        getArguments().putString("url", book.getCoverImg());
        getArguments().putLong("albumId", book.getBookId());
        // Runs last, so the copied arguments are already in place while the superclass creates
        // itself.
        super.onCreate(savedInstanceState);
    }
}
