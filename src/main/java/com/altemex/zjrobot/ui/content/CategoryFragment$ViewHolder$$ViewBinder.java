/*
 * ButterKnife binder for a category row holder: it finds the item's image, label and divider in an
 * inflated row, stores them on the holder, and clears all three on unbind.
 */
package com.altemex.zjrobot.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class CategoryFragment$ViewHolder$$ViewBinder<T extends com.altemex.zjrobot.ui.content.CategoryFragment.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, so all
        // three ids must exist in the row layout.
        view = finder.findRequiredView(source, R.id.ivMoreContentItem, "field 'ivMoreContentItem'");
        target.ivMoreContentItem = finder.castView(view, R.id.ivMoreContentItem, "field 'ivMoreContentItem'");
        view = finder.findRequiredView(source, R.id.tvMoreContentItem, "field 'tvMoreContentItem'");
        target.tvMoreContentItem = finder.castView(view, R.id.tvMoreContentItem, "field 'tvMoreContentItem'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
        // The divider is kept as a plain View, so it needs no cast.
        target.view_line = view;
    }

    @Override
    public void unbind(T target) {
        target.ivMoreContentItem = null;
        target.tvMoreContentItem = null;
        target.view_line = null;
    }
}
