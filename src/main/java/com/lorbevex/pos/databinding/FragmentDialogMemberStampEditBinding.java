/*
 * Binds the member stamp edit dialog layout, a LinearLayout root with two TextViews named for the
 * stamp count after and before, to typed fields. Both inflate overloads pass the inflated root to
 * bind, which finds the after view first, then the before view, and throws on the first one
 * missing.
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

public final class FragmentDialogMemberStampEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView afterStampNum;

  @NonNull
  public final TextView beforeStampNum;

  /**
   * Both parameters are TextViews, so swapping them in bind's call would compile but put each view
   * in the other field.
   */
  private FragmentDialogMemberStampEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView afterStampNum, @NonNull TextView beforeStampNum) {
    this.rootView = rootView;
    this.afterStampNum = afterStampNum;
    this.beforeStampNum = beforeStampNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogMemberStampEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogMemberStampEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_member_stamp_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogMemberStampEditBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.after_stamp_num;
      TextView afterStampNum = ViewBindings.findChildViewById(rootView, id);
      if (afterStampNum == null) {
        break missingId;
      }

      id = R.id.before_stamp_num;
      TextView beforeStampNum = ViewBindings.findChildViewById(rootView, id);
      if (beforeStampNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentDialogMemberStampEditBinding((LinearLayout) rootView, afterStampNum,
          beforeStampNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
