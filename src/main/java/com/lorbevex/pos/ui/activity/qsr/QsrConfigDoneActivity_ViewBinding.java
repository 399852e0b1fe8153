/*
 * Sends clicks on close_btn to onCloseBtnClick and clicks on wechat_follow_btn to
 * onWechatFollowBtnClick on a QsrConfigDoneActivity. Neither button is stored on the activity.
 * unbind only detaches the two listeners and fails on a second call.
 */
package com.lorbevex.pos.ui.activity.qsr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class QsrConfigDoneActivity_ViewBinding implements Unbinder {
  private QsrConfigDoneActivity target;

  /**
   * Holds the close button, and the next field holds the follow button, so unbind can reach them.
   */
  private View view7f0905e1;

  private View view7f0905e2;

  public QsrConfigDoneActivity_ViewBinding(QsrConfigDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QsrConfigDoneActivity_ViewBinding(final QsrConfigDoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if either button is missing from the layout.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseBtnClick'");
    view7f0905e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
    // All DebouncingOnClickListener instances share one debounce flag, so near-simultaneous taps
    // on close and follow run only the first handler.
    view = Utils.findRequiredView(source, R.id.wechat_follow_btn, "method 'onWechatFollowBtnClick'");
    view7f0905e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatFollowBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    QsrConfigDoneActivity target = this.target;
    // Throws if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f0905e1.setOnClickListener(null);
    view7f0905e1 = null;
    view7f0905e2.setOnClickListener(null);
    view7f0905e2 = null;
  }
}
