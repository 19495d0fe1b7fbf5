/*
 * Connects the views of one album track row to the matching fields of the row holder, and releases
 * them again. bind looks up each id in the given source with findRequiredView, which fails when
 * the id is absent and uses the quoted field description in its error. castView then converts the
 * found view to the field's declared type. Fields typed as a plain View are assigned without a
 * cast. unbind sets all eleven fields that bind filled back to null, so the holder keeps no
 * references to the row's views.
 */
package com.altemex.zjrobot.ui.content.Adapter;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class AlbumDetailListAdapter$AlbumItemHolder$$ViewBinder<T extends AlbumDetailListAdapter.AlbumItemHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Assigned as a plain View, so the cast step is skipped.
        target.llItemMoreContentItemTwoLeftSelect = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
        target.civItemMoreItemTwoNormal = finder.castView(finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'"), R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
        target.civItemMoreItemTwoSelect = finder.castView(finder.findRequiredView(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'"), R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
        target.tvItemMoreItemTwoCenterTopName = finder.castView(finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'"), R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
        target.ivItemMoreItemTwoCenterTopIcon = finder.castView(finder.findRequiredView(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'"), R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
        target.tvItemMoreItemTwoCenterBottomNumber = finder.castView(finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'"), R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
        target.llItemMoreContentItemTwoRight = finder.castView(finder.findRequiredView(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'"), R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
        // The field name differs from the layout id iv_play_state; the description string names
        // the field, not the id.
        target.mIvPlayState = finder.castView(finder.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState'"), R.id.iv_play_state, "field 'mIvPlayState'");
        // trylisten is bound to the llItemMoreContentItemenable id and kept as a plain View.
        target.trylisten=finder.findRequiredView(source,R.id.llItemMoreContentItemenable,"field 'trylisten'");
        target.civItemMoreItemTwoNormal_pay=finder.castView(finder.findRequiredView(source,R.id.civItemMoreItemTwoNormal_pay,"field 'civItemMoreItemTwoNormal_pay'"),R.id.civItemMoreItemTwoNormal_pay,"field 'civItemMoreItemTwoNormal_pay'");
        // Maps album_list_item_layout to the holder's layout field, which receives the row-wide
        // click listener.
        target.layout=finder.castView(finder.findRequiredView(source,R.id.album_list_item_layout,"field 'layout'"),R.id.album_list_item_layout,"field 'layout'");
    }

    @Override
    public void unbind(T target) {

        target.llItemMoreContentItemTwoLeftSelect = null;
        target.civItemMoreItemTwoNormal = null;
        target.civItemMoreItemTwoSelect = null;
        target.tvItemMoreItemTwoCenterTopName = null;
        target.ivItemMoreItemTwoCenterTopIcon = null;
        target.tvItemMoreItemTwoCenterBottomNumber = null;
        target.llItemMoreContentItemTwoRight = null;
        target.mIvPlayState = null;
        target.trylisten=null;
        target.civItemMoreItemTwoNormal_pay=null;
        target.layout=null;
    }
}
