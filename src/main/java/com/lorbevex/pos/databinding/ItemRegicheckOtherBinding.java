/*
 * Wraps the item_regicheck_other layout, whose root is a FrameLayout holding a label text view and
 * a value text view. Both inflate overloads funnel into bind, which checks the two children in
 * order and throws naming the first one absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemRegicheckOtherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView regiCheckLabel;

  @NonNull
  public final TextView regiCheckText;

  private ItemRegicheckOtherBinding(@NonNull FrameLayout rootView,
      @NonNull TextView regiCheckLabel, @NonNull TextView regiCheckText) {
    this.rootView = rootView;
    this.regiCheckLabel = regiCheckLabel;
    this.regiCheckText = regiCheckText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegicheckOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegicheckOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and only added to parent below if asked, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_regicheck_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegicheckOtherBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on the first one missing, report its resource name.
    int id;
    missingId: {
      id = R.id.regi_check_label;
      TextView regiCheckLabel = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckLabel == null) {
        break missingId;
      }

      id = R.id.regi_check_text;
      TextView regiCheckText = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckText == null) {
        break missingId;
      }

      // Reached only once both lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ItemRegicheckOtherBinding((FrameLayout) rootView, regiCheckLabel, regiCheckText);
    }
    // After a break, id still holds whichever of regi_check_label or regi_check_text was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
