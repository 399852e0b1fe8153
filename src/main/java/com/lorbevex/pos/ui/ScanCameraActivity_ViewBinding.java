/*
 * Connects the two scanner buttons to the activity's click handlers and undoes that link on
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.lorbevex.pos.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class ScanCameraActivity_ViewBinding implements Unbinder {
  private ScanCameraActivity target;

  private View inputNumberView;

  private View cancelView;

  public ScanCameraActivity_ViewBinding(ScanCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanCameraActivity_ViewBinding(final ScanCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, putting the quoted description in its
    // message; the listener is a debouncing one, so a rapid second tap is dropped.
    view = Utils.findRequiredView(source, R.id.scan_camera_input_number, "method 'onClickInputNumber'");
    inputNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInputNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_camera_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the activity.
    inputNumberView.setOnClickListener(null);
    inputNumberView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
