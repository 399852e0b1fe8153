/*
 * Maps fragment_unsent_regicheck_detail onto eleven typed fields under a RelativeLayout root. Ten
 * are TextViews, eight of which form four value-and-label pairs (amount in register, expected
 * amount, os, person name), and the last field is a ScrollView. Both inflate overloads end in
 * bind, which can also take a root inflated elsewhere. bind requires every one of the eleven ids:
 * it either fills all the fields at once or throws, naming the first id it could not find.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentUnsentRegicheckDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held apart from unsentDetailCheckAmountInRegisterLabel. bind looks up each one of the pair
   * separately, and both must be present.
   */
  @NonNull
  public final TextView unsentDetailCheckAmountInRegister;

  @NonNull
  public final TextView unsentDetailCheckAmountInRegisterLabel;

  @NonNull
  public final TextView unsentDetailCheckExpectedAmount;

  @NonNull
  public final TextView unsentDetailCheckExpectedAmountLabel;

  @NonNull
  public final TextView unsentDetailCheckOs;

  @NonNull
  public final TextView unsentDetailCheckOsLabel;

  @NonNull
  public final TextView unsentDetailCheckPersonName;

  @NonNull
  public final TextView unsentDetailCheckPersonNameLabel;

  @NonNull
  public final TextView unsentDetailCheckReason;

  @NonNull
  public final ScrollView unsentDetailCheckScroll;

  @NonNull
  public final TextView unsentDetailTitle;

  /**
   * Private, so the only path to an instance is bind, which passes views it has already checked to
   * be non-null.
   */
  private FragmentUnsentRegicheckDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView unsentDetailCheckAmountInRegister,
      @NonNull TextView unsentDetailCheckAmountInRegisterLabel,
      @NonNull TextView unsentDetailCheckExpectedAmount,
      @NonNull TextView unsentDetailCheckExpectedAmountLabel,
      @NonNull TextView unsentDetailCheckOs, @NonNull TextView unsentDetailCheckOsLabel,
      @NonNull TextView unsentDetailCheckPersonName,
      @NonNull TextView unsentDetailCheckPersonNameLabel,
      @NonNull TextView unsentDetailCheckReason, @NonNull ScrollView unsentDetailCheckScroll,
      @NonNull TextView unsentDetailTitle) {
    this.rootView = rootView;
    this.unsentDetailCheckAmountInRegister = unsentDetailCheckAmountInRegister;
    this.unsentDetailCheckAmountInRegisterLabel = unsentDetailCheckAmountInRegisterLabel;
    this.unsentDetailCheckExpectedAmount = unsentDetailCheckExpectedAmount;
    this.unsentDetailCheckExpectedAmountLabel = unsentDetailCheckExpectedAmountLabel;
    this.unsentDetailCheckOs = unsentDetailCheckOs;
    this.unsentDetailCheckOsLabel = unsentDetailCheckOsLabel;
    this.unsentDetailCheckPersonName = unsentDetailCheckPersonName;
    this.unsentDetailCheckPersonNameLabel = unsentDetailCheckPersonNameLabel;
    this.unsentDetailCheckReason = unsentDetailCheckReason;
    this.unsentDetailCheckScroll = unsentDetailCheckScroll;
    this.unsentDetailTitle = unsentDetailTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsentRegicheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and LayoutInflater drops its layout_ attributes
    // instead of building layout parameters from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnsentRegicheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here; passing false lets the parent shape layout
    // parameters while the attach step is handled below.
    View root = inflater.inflate(R.layout.fragment_unsent_regicheck_detail, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnsentRegicheckDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block means one lookup came back null. Because each step stores its id
    // before searching, id then identifies that view for the message below.
    missingId: {
      id = R.id.unsent_detail_check_amount_in_register;
      TextView unsentDetailCheckAmountInRegister = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckAmountInRegister == null) {
        break missingId;
      }

      // Worked case: if this label view is missing while the amount view above was found, the
      // block breaks here with id set to unsent_detail_check_amount_in_register_label. The nine
      // lookups that follow are skipped.
      id = R.id.unsent_detail_check_amount_in_register_label;
      TextView unsentDetailCheckAmountInRegisterLabel = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckAmountInRegisterLabel == null) {
        break missingId;
      }

      id = R.id.unsent_detail_check_expected_amount;
      TextView unsentDetailCheckExpectedAmount = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckExpectedAmount == null) {
        break missingId;
      }

      id = R.id.unsent_detail_check_expected_amount_label;
      TextView unsentDetailCheckExpectedAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckExpectedAmountLabel == null) {
        break missingId;
      }

      id = R.id.unsent_detail_check_os;
      TextView unsentDetailCheckOs = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckOs == null) {
        break missingId;
      }

      id = R.id.unsent_detail_check_os_label;
      TextView unsentDetailCheckOsLabel = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckOsLabel == null) {
        break missingId;
      }

      id = R.id.unsent_detail_check_person_name;
      TextView unsentDetailCheckPersonName = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckPersonName == null) {
        break missingId;
      }

      id = R.id.unsent_detail_check_person_name_label;
      TextView unsentDetailCheckPersonNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckPersonNameLabel == null) {
        break missingId;
      }

      id = R.id.unsent_detail_check_reason;
      TextView unsentDetailCheckReason = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckReason == null) {
        break missingId;
      }

      id = R.id.unsent_detail_check_scroll;
      ScrollView unsentDetailCheckScroll = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailCheckScroll == null) {
        break missingId;
      }

      id = R.id.unsent_detail_title;
      // The generic lookup takes its type from this variable. A non-TextView under
      // unsent_detail_title would throw ClassCastException here rather than yield null.
      TextView unsentDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailTitle == null) {
        break missingId;
      }

      // rootView must be this layout's RelativeLayout root; any other class makes the cast throw
      // ClassCastException.
      return new FragmentUnsentRegicheckDetailBinding((RelativeLayout) rootView,
          unsentDetailCheckAmountInRegister, unsentDetailCheckAmountInRegisterLabel,
          unsentDetailCheckExpectedAmount, unsentDetailCheckExpectedAmountLabel,
          unsentDetailCheckOs, unsentDetailCheckOsLabel, unsentDetailCheckPersonName,
          unsentDetailCheckPersonNameLabel, unsentDetailCheckReason, unsentDetailCheckScroll,
          unsentDetailTitle);
    }
    // getResourceName converts the stored numeric id into its resource name, so the exception text
    // identifies the first missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
