/*
 * Binds the LAN and Wi-Fi radio buttons and their RadioGroup into the network setting activity's
 * fields. unbind clears them again and throws if it is called twice.
 */
package com.lorbevex.pos.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class NetworkSettingActivity_ViewBinding implements Unbinder {
  private NetworkSettingActivity target;

  public NetworkSettingActivity_ViewBinding(NetworkSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkSettingActivity_ViewBinding(NetworkSettingActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class under the source, or it fails naming the
    // field.
    target.lan = Utils.findRequiredViewAsType(source, R.id.network_setting_lan, "field 'lan'", RadioButton.class);
    target.wifi = Utils.findRequiredViewAsType(source, R.id.network_setting_wifi, "field 'wifi'", RadioButton.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.network_setting_group, "field 'group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally so that the field can be nulled before the activity's views are
    // cleared.
    NetworkSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lan = null;
    target.wifi = null;
    target.group = null;
  }
}
