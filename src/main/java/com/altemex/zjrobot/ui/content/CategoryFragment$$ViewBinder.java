/*
 * Generated ButterKnife binder that finds the category grid in the fragment's layout and assigns
 * it to gvMoreContent, then sets that field back to null on unbind.
 */
package com.altemex.zjrobot.ui.content;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class CategoryFragment$$ViewBinder<T extends com.altemex.zjrobot.ui.content.CategoryFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gvMoreContent, "field 'gvMoreContent'");
        target.gvMoreContent = finder.castView(view, R.id.gvMoreContent, "field 'gvMoreContent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field drops the fragment's reference to the old view hierarchy.
        target.gvMoreContent = null;
    }
}
