/*
 * Fills a WechatLinkActivity's nextButton and imgWechatConnect fields from its layout and clears
 * them in unbind. No click listeners are attached here.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class WechatLinkActivity_ViewBinding implements Unbinder {
  private WechatLinkActivity target;

  /**
   * Binds against the decor view, so setContentView must already have run.
   */
  public WechatLinkActivity_ViewBinding(WechatLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WechatLinkActivity_ViewBinding(WechatLinkActivity target, View source) {
    this.target = target;

    target.nextButton = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'nextButton'", Button.class);
    target.imgWechatConnect = Utils.findRequiredViewAsType(source, R.id.img_wechat_connect, "field 'imgWechatConnect'", ImageView.class);
  }

  @Override
  public void unbind() {
    WechatLinkActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.imgWechatConnect = null;
  }
}
