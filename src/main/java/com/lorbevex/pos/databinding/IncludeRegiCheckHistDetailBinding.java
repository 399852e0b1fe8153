/*
 * Holds the six text views of R.layout.include_regi_check_hist_detail as final fields so screens
 * can set their values directly. The inflate methods create the tree and pass its root to bind;
 * bind can also be applied to a tree inflated some other way. bind resolves each id in field order
 * and builds the binding only when all six exist; otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class IncludeRegiCheckHistDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView regiCheckHistDetailDate;

  @NonNull
  public final TextView regiCheckHistDetailDiffAmount;

  @NonNull
  public final TextView regiCheckHistDetailEstimateAmount;

  @NonNull
  public final TextView regiCheckHistDetailRealAmount;

  @NonNull
  public final TextView regiCheckHistDetailReason;

  @NonNull
  public final TextView regiCheckHistDetailRegiPerson;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private IncludeRegiCheckHistDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView regiCheckHistDetailDate, @NonNull TextView regiCheckHistDetailDiffAmount,
      @NonNull TextView regiCheckHistDetailEstimateAmount,
      @NonNull TextView regiCheckHistDetailRealAmount, @NonNull TextView regiCheckHistDetailReason,
      @NonNull TextView regiCheckHistDetailRegiPerson) {
    this.rootView = rootView;
    this.regiCheckHistDetailDate = regiCheckHistDetailDate;
    this.regiCheckHistDetailDiffAmount = regiCheckHistDetailDiffAmount;
    this.regiCheckHistDetailEstimateAmount = regiCheckHistDetailEstimateAmount;
    this.regiCheckHistDetailRealAmount = regiCheckHistDetailRealAmount;
    this.regiCheckHistDetailReason = regiCheckHistDetailReason;
    this.regiCheckHistDetailRegiPerson = regiCheckHistDetailRegiPerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRegiCheckHistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRegiCheckHistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater make layout params for that container
    // without adding the view; the explicit addView below does the adding, and a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.include_regi_check_hist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRegiCheckHistDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; because id is set
    // before each search, it names the failed view, so a missing
    // regi_check_hist_detail_real_amount is reported after date, diff amount and estimate amount
    // were found, and reason and regi person are not searched.
    missingId: {
      id = R.id.regi_check_hist_detail_date;
      TextView regiCheckHistDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDetailDate == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_detail_diff_amount;
      TextView regiCheckHistDetailDiffAmount = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDetailDiffAmount == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_detail_estimate_amount;
      TextView regiCheckHistDetailEstimateAmount = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDetailEstimateAmount == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_detail_real_amount;
      TextView regiCheckHistDetailRealAmount = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDetailRealAmount == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_detail_reason;
      TextView regiCheckHistDetailReason = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDetailReason == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_detail_regi_person;
      TextView regiCheckHistDetailRegiPerson = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDetailRegiPerson == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws ClassCastException.
      return new IncludeRegiCheckHistDetailBinding((LinearLayout) rootView, regiCheckHistDetailDate,
          regiCheckHistDetailDiffAmount, regiCheckHistDetailEstimateAmount,
          regiCheckHistDetailRealAmount, regiCheckHistDetailReason, regiCheckHistDetailRegiPerson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
