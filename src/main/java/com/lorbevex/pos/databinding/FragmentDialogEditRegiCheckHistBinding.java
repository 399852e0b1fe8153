/*
 * Binds the fragment_dialog_edit_regi_check_hist layout, a LinearLayout holding one EditText and
 * two TextViews, to three final fields plus the root. The inflate overloads inflate detached,
 * optionally add the root to a parent, then call bind. bind looks up the three ids in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogEditRegiCheckHistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editRegiCheckHistReason;

  @NonNull
  public final TextView editRegiCheckHistReasonCnt;

  @NonNull
  public final TextView editRegiCheckHistReasonLabel;

  private FragmentDialogEditRegiCheckHistBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editRegiCheckHistReason, @NonNull TextView editRegiCheckHistReasonCnt,
      @NonNull TextView editRegiCheckHistReasonLabel) {
    this.rootView = rootView;
    this.editRegiCheckHistReason = editRegiCheckHistReason;
    this.editRegiCheckHistReasonCnt = editRegiCheckHistReasonCnt;
    this.editRegiCheckHistReasonLabel = editRegiCheckHistReasonLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogEditRegiCheckHistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogEditRegiCheckHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_edit_regi_check_hist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogEditRegiCheckHistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookup order is reason, reason count, reason label. A layout missing both the count and
    // label views reports the count id, because its lookup breaks out first.
    missingId: {
      id = R.id.edit_regi_check_hist_reason;
      EditText editRegiCheckHistReason = ViewBindings.findChildViewById(rootView, id);
      if (editRegiCheckHistReason == null) {
        break missingId;
      }

      id = R.id.edit_regi_check_hist_reason_cnt;
      TextView editRegiCheckHistReasonCnt = ViewBindings.findChildViewById(rootView, id);
      if (editRegiCheckHistReasonCnt == null) {
        break missingId;
      }

      id = R.id.edit_regi_check_hist_reason_label;
      TextView editRegiCheckHistReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (editRegiCheckHistReasonLabel == null) {
        break missingId;
      }

      return new FragmentDialogEditRegiCheckHistBinding((LinearLayout) rootView,
          editRegiCheckHistReason, editRegiCheckHistReasonCnt, editRegiCheckHistReasonLabel);
    }
    // Example: if only edit_regi_check_hist_reason_label is absent, the first two lookups succeed
    // and id is left at the label's resource. The message then ends with
    // "id/edit_regi_check_hist_reason_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
