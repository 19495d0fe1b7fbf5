/*
 * Binds the add-device layout's rl_fragment_add_device view to the target's onClick through a
 * debouncing listener, so rapid repeat taps collapse into one call.
 */
package com.altemex.zjrobot.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class AddDeviceFragment$$ViewBinder<T extends AddDeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_fragment_add_device, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is cleared here, because bind stores no view in a field of the target.
   */
  @Override
  public void unbind(T target) {
  }
}
