/*
 * Binds the activity_network_setting layout: a LinearLayout root with a RadioGroup, two
 * RadioButtons and a TextView. inflate creates the tree and passes its root to bind. bind resolves
 * the four children in declaration order and returns a binding only if each exists.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityNetworkSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding holds only references; which button is checked is read from the views themselves,
   * since no selection state is kept here.
   */
  @NonNull
  public final RadioGroup networkSettingGroup;

  @NonNull
  public final RadioButton networkSettingLan;

  @NonNull
  public final RadioButton networkSettingWifi;

  /**
   * Bound to the first view found carrying R.id.textView among the root's descendants; if several
   * views under the root share that id, only the first match in search order is bound.
   */
  @NonNull
  public final TextView textView;

  private ActivityNetworkSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup networkSettingGroup, @NonNull RadioButton networkSettingLan,
      @NonNull RadioButton networkSettingWifi, @NonNull TextView textView) {
    this.rootView = rootView;
    this.networkSettingGroup = networkSettingGroup;
    this.networkSettingLan = networkSettingLan;
    this.networkSettingWifi = networkSettingWifi;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_network_setting, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.network_setting_group;
      RadioGroup networkSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (networkSettingGroup == null) {
        break missingId;
      }

      id = R.id.network_setting_lan;
      RadioButton networkSettingLan = ViewBindings.findChildViewById(rootView, id);
      if (networkSettingLan == null) {
        break missingId;
      }

      id = R.id.network_setting_wifi;
      RadioButton networkSettingWifi = ViewBindings.findChildViewById(rootView, id);
      if (networkSettingWifi == null) {
        break missingId;
      }

      // textView is checked last, so it is named in the error only when the group and both buttons
      // were found.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivityNetworkSettingBinding((LinearLayout) rootView, networkSettingGroup,
          networkSettingLan, networkSettingWifi, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
