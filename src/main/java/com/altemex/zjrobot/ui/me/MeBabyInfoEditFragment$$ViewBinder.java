/*
 * Connects MeBabyInfoEditFragment's view fields to the views of its inflated layout, and routes
 * the clicks of six of those views to the fragment's single onViewClicked method. bind looks up
 * each view by resource ID, casts it to the field's type and stores it on the target. unbind
 * clears every one of those fields again. The fragment reaches unbind through ButterKnife.unbind
 * in its onDestroyView, so it lets go of its view references at the same time as its view.
 */
package com.altemex.zjrobot.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

/**
 * Typed on T so the same binder works for MeBabyInfoEditFragment and for any subclass. It writes
 * the fields directly, which works because they are package-private and the binder sits in the
 * same package.
 */
public class MeBabyInfoEditFragment$$ViewBinder<T extends MeBabyInfoEditFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what the finder searches, normally the fragment's root view. Every lookup is
     * required, so a layout missing any of these twenty IDs makes bind throw rather than leave a
     * field null. The description strings only feed that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local variable is reused for every view. Each ID is found, cast and stored, and for
        // a clickable row its listener is attached to that same view before the next lookup
        // overwrites the variable.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // p0 is the clicked view. All six listeners call the same method, which tells them
                // apart by view ID, so each ID bound with a listener here needs a matching case in
                // onViewClicked.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
        target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio buttons, the radio group and the display-only views get no click listener
        // here. The fragment itself configures them or only writes text and images into them.
        view = finder.findRequiredView(source, R.id.rb_boy, "field 'mRbBoy'");
        target.mRbBoy = finder.castView(view, R.id.rb_boy, "field 'mRbBoy'");
        view = finder.findRequiredView(source, R.id.rb_girl, "field 'mRbGirl'");
        target.mRbGirl = finder.castView(view, R.id.rb_girl, "field 'mRbGirl'");
        view = finder.findRequiredView(source, R.id.nrgMeBabyEditChooseSex, "field 'nrgMeBabyEditChooseSex'");
        target.nrgMeBabyEditChooseSex = finder.castView(view, R.id.nrgMeBabyEditChooseSex, "field 'nrgMeBabyEditChooseSex'");
        view = finder.findRequiredView(source, R.id.rlMeBabyAge, "field 'rlMeBabyAge' and method 'onViewClicked'");
        target.rlMeBabyAge = finder.castView(view, R.id.rlMeBabyAge, "field 'rlMeBabyAge'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvMeBabyBirthday, "field 'tvMeBabyBirthday'");
        target.tvMeBabyBirthday = finder.castView(view, R.id.tvMeBabyBirthday, "field 'tvMeBabyBirthday'");
        view = finder.findRequiredView(source, R.id.tvMeBabyName, "field 'tvMeBabyName'");
        target.tvMeBabyName = finder.castView(view, R.id.tvMeBabyName, "field 'tvMeBabyName'");
        view = finder.findRequiredView(source, R.id.rlMeBabyName, "field 'rlMeBabyName' and method 'onViewClicked'");
        target.rlMeBabyName = finder.castView(view, R.id.rlMeBabyName, "field 'rlMeBabyName'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvMeBabyFlag, "field 'tvMeBabyFlag'");
        target.tvMeBabyFlag = finder.castView(view, R.id.tvMeBabyFlag, "field 'tvMeBabyFlag'");
        view = finder.findRequiredView(source, R.id.rlMeBabyFlag, "field 'rlMeBabyFlag' and method 'onViewClicked'");
        target.rlMeBabyFlag = finder.castView(view, R.id.rlMeBabyFlag, "field 'rlMeBabyFlag'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMeBabyHeart_head, "field 'rlMeBabyHeart_head'");
        target.rlMeBabyHeart_head = finder.castView(view, R.id.rlMeBabyHeart_head, "field 'rlMeBabyHeart_head'");
        view = finder.findRequiredView(source, R.id.rlMeBabyTitle, "field 'mRlMeBabyTitle'");
        target.mRlMeBabyTitle = finder.castView(view, R.id.rlMeBabyTitle, "field 'mRlMeBabyTitle'");
        view = finder.findRequiredView(source, R.id.imgMeBabyEditBack1, "field 'mImgMeBabyEditBack1'");
        target.mImgMeBabyEditBack1 = finder.castView(view, R.id.imgMeBabyEditBack1, "field 'mImgMeBabyEditBack1'");
        view = finder.findRequiredView(source, R.id.rlMeBabyHeart, "field 'mRlMeBabyHeart' and method 'onViewClicked'");
        target.mRlMeBabyHeart = finder.castView(view, R.id.rlMeBabyHeart, "field 'mRlMeBabyHeart'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgMeBabyEditBack2, "field 'mImgMeBabyEditBack2'");
        target.mImgMeBabyEditBack2 = finder.castView(view, R.id.imgMeBabyEditBack2, "field 'mImgMeBabyEditBack2'");
        view = finder.findRequiredView(source, R.id.rlMeBabySex, "field 'mRlMeBabySex'");
        target.mRlMeBabySex = finder.castView(view, R.id.rlMeBabySex, "field 'mRlMeBabySex'");
        view = finder.findRequiredView(source, R.id.imgMeBabyEditBack4, "field 'mImgMeBabyEditBack4'");
        target.mImgMeBabyEditBack4 = finder.castView(view, R.id.imgMeBabyEditBack4, "field 'mImgMeBabyEditBack4'");
        view = finder.findRequiredView(source, R.id.imgMeBabyEditBack5, "field 'mImgMeBabyEditBack5'");
        target.mImgMeBabyEditBack5 = finder.castView(view, R.id.imgMeBabyEditBack5, "field 'mImgMeBabyEditBack5'");
        view = finder.findRequiredView(source, R.id.rlMeBaby_layout, "field 'mRlMeBabyLayout'");
        target.mRlMeBabyLayout = finder.castView(view, R.id.rlMeBaby_layout, "field 'mRlMeBabyLayout'");
    }

    /**
     * Nulls exactly the twenty fields that bind set, so the fragment keeps no view references once
     * its view is gone. The click listeners attached in bind are not detached here.
     */
    @Override public void unbind(T target) {
        target.iv_back = null;
        target.tv_confirm = null;
        target.mRbBoy = null;
        target.mRbGirl = null;
        target.nrgMeBabyEditChooseSex = null;
        target.rlMeBabyAge = null;
        target.tvMeBabyBirthday = null;
        target.tvMeBabyName = null;
        target.rlMeBabyName = null;
        target.tvMeBabyFlag = null;
        target.rlMeBabyFlag = null;
        target.rlMeBabyHeart_head = null;
        target.mRlMeBabyTitle = null;
        target.mImgMeBabyEditBack1 = null;
        target.mRlMeBabyHeart = null;
        target.mImgMeBabyEditBack2 = null;
        target.mRlMeBabySex = null;
        target.mImgMeBabyEditBack4 = null;
        target.mImgMeBabyEditBack5 = null;
        target.mRlMeBabyLayout = null;
    }
}
