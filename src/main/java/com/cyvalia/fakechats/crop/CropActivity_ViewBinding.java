/*
 * Connects the crop and cancel buttons in CropActivity's layout to its onClick method, and unbind
 * removes those listeners again. The one-argument constructor looks for the views in the window's
 * decor view. Each listener is debounced, so quick repeat taps are dropped before they reach
 * onClick.
 */
package com.cyvalia.fakechats.crop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalia.fakechats.R;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View tvCropView;
  private View tvCancelView;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and its message names the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.tv_crop, "method 'onClick'");
    tvCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCropView.setOnClickListener(null);
    tvCropView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
