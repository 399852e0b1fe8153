/*
 * Wires three views of the multi-printer settings screen to click handlers on the activity, and
 * later detaches them. The constructor finds each required view under the source view, keeps it in
 * a field and gives it a debouncing click listener that calls the matching activity method. unbind
 * clears the target and every listener, and may only run once per binding.
 */
package com.lorbevex.pos.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class MultiPrinterSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to detect a second unbind call.
   */
  private MultiPrinterSettingActivity target;

  /**
   * The views are kept only so that unbind can remove their listeners.
   */
  private View view7f090715;

  private View view7f090367;

  private View view7f09008f;

  public MultiPrinterSettingActivity_ViewBinding(MultiPrinterSettingActivity target) {
    // Uses the window's decor view as the root, so all three ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MultiPrinterSettingActivity_ViewBinding(final MultiPrinterSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The button with id action_bar_synchronise calls onClickInputNumber. The quoted text only
    // names the binding in the error if the view is absent.
    view = Utils.findRequiredView(source, R.id.action_bar_synchronise, "method 'onClickInputNumber'");
    view7f090715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInputNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_link_button, "method 'onClickHintToLinkButton'");
    view7f090367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHintToLinkButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigate_before, "method 'onClickBackButton'");
    view7f09008f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous classes that hold the final target reference.
    view7f090715.setOnClickListener(null);
    view7f090715 = null;
    view7f090367.setOnClickListener(null);
    view7f090367 = null;
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
  }
}
