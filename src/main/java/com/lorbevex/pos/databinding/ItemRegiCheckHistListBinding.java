/*
 * Wraps the item_regi_check_hist_list layout, exposing its LinearLayout root and three text views
 * for a datetime, a diff amount and a real amount. bind confirms all three exist beneath the root
 * before the private constructor stores them, so the fields are never null after construction.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemRegiCheckHistListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView regiCheckHistDatetime;

  @NonNull
  public final TextView regiCheckHistDiffAmount;

  @NonNull
  public final TextView regiCheckHistRealAmount;

  private ItemRegiCheckHistListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView regiCheckHistDatetime, @NonNull TextView regiCheckHistDiffAmount,
      @NonNull TextView regiCheckHistRealAmount) {
    this.rootView = rootView;
    this.regiCheckHistDatetime = regiCheckHistDatetime;
    this.regiCheckHistDiffAmount = regiCheckHistDiffAmount;
    this.regiCheckHistRealAmount = regiCheckHistRealAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegiCheckHistListBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and its root gets no layout parameters from a container; the caller
    // must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegiCheckHistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater regardless of attachToParent so that attaching happens in one
    // place below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_regi_check_hist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegiCheckHistListBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on the first one missing, report its resource name.
    int id;
    // A break from here jumps straight past the block with id naming the failed lookup; for
    // example, a missing regi_check_hist_real_amount leaves id at
    // R.id.regi_check_hist_real_amount.
    missingId: {
      id = R.id.regi_check_hist_datetime;
      TextView regiCheckHistDatetime = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDatetime == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_diff_amount;
      TextView regiCheckHistDiffAmount = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDiffAmount == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_real_amount;
      TextView regiCheckHistRealAmount = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistRealAmount == null) {
        break missingId;
      }

      return new ItemRegiCheckHistListBinding((LinearLayout) rootView, regiCheckHistDatetime,
          regiCheckHistDiffAmount, regiCheckHistRealAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
