/*
 * Binds the fragment's views by id. bind looks up each required view in the source and casts it
 * into the matching field of the target. It also gives the back button a debounced click listener
 * that forwards the click to onViewClicked. unbind sets the same four fields back to null so the
 * fragment keeps no view references once its views are torn down.
 */
package com.altemex.zjrobot.ui.ximalaya;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class XiMaLaYaSearchListShowFragment$$ViewBinder<T extends XiMaLaYaSearchListShowFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
        target.rlvXiMaLaYaAudioShowMain = finder.castView(view, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
        view = finder.findRequiredView(source, R.id.imgAlbumImg, "field 'imgAlbumImg'");
        target.imgAlbumImg = finder.castView(view, R.id.imgAlbumImg, "field 'imgAlbumImg'");
        view = finder.findRequiredView(source, R.id.tvAlbumName, "field 'tvAlbumName'");
        target.tvAlbumName = finder.castView(view, R.id.tvAlbumName, "field 'tvAlbumName'");
        // The description names both the field and the click method, so an error for a missing
        // view also mentions the click binding.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // ButterKnife's DebouncingOnClickListener drops a click that comes too soon after the
        // previous one, so a double tap cannot call onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rlvXiMaLaYaAudioShowMain = null;
        target.imgAlbumImg = null;
        target.tvAlbumName = null;
        target.iv_back = null;
    }
}
