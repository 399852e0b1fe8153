/*
 * Binds the fragment_password_request_setting layout, a LinearLayout root, to typed fields: three
 * ToggleButtons, a RelativeLayout frame and a separator view. inflate creates the tree and passes
 * its root to bind. bind looks up the five children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance never holds a
 * null field.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentPasswordRequestSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout frameOfDashboardSetting;

  /**
   * A plain View type, so the separator can be any view class in the layout.
   */
  @NonNull
  public final View separateLineBelowDashboard;

  /**
   * Each ToggleButton field needs its view to be a ToggleButton or subclass; any other class makes
   * the lookup assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ToggleButton swMenuInputSetting;

  @NonNull
  public final ToggleButton swOfDashboardSetting;

  @NonNull
  public final ToggleButton swOfPaymentSetting;

  private FragmentPasswordRequestSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout frameOfDashboardSetting,
      @NonNull View separateLineBelowDashboard, @NonNull ToggleButton swMenuInputSetting,
      @NonNull ToggleButton swOfDashboardSetting, @NonNull ToggleButton swOfPaymentSetting) {
    this.rootView = rootView;
    this.frameOfDashboardSetting = frameOfDashboardSetting;
    this.separateLineBelowDashboard = separateLineBelowDashboard;
    this.swMenuInputSetting = swMenuInputSetting;
    this.swOfDashboardSetting = swOfDashboardSetting;
    this.swOfPaymentSetting = swOfPaymentSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordRequestSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordRequestSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater compute layout params without attaching,
    // leaving that to the check below.
    View root = inflater.inflate(R.layout.fragment_password_request_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordRequestSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks here to the throw, with id left at the view that was not found.
    missingId: {
      id = R.id.frame_of_dashboard_setting;
      RelativeLayout frameOfDashboardSetting = ViewBindings.findChildViewById(rootView, id);
      if (frameOfDashboardSetting == null) {
        break missingId;
      }

      // The separator is checked right after the frame, so if both are missing only the frame is
      // named.
      id = R.id.separate_line_below_dashboard;
      View separateLineBelowDashboard = ViewBindings.findChildViewById(rootView, id);
      if (separateLineBelowDashboard == null) {
        break missingId;
      }

      id = R.id.sw_menu_input_setting;
      ToggleButton swMenuInputSetting = ViewBindings.findChildViewById(rootView, id);
      if (swMenuInputSetting == null) {
        break missingId;
      }

      id = R.id.sw_of_dashboard_setting;
      ToggleButton swOfDashboardSetting = ViewBindings.findChildViewById(rootView, id);
      if (swOfDashboardSetting == null) {
        break missingId;
      }

      // The payment toggle is checked last, so its absence shows up only after the four views
      // before it are found.
      id = R.id.sw_of_payment_setting;
      ToggleButton swOfPaymentSetting = ViewBindings.findChildViewById(rootView, id);
      if (swOfPaymentSetting == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentPasswordRequestSettingBinding((LinearLayout) rootView,
          frameOfDashboardSetting, separateLineBelowDashboard, swMenuInputSetting,
          swOfDashboardSetting, swOfPaymentSetting);
    }
    // For example, a missing menu input toggle gives a message ending in
    // package:id/sw_menu_input_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
