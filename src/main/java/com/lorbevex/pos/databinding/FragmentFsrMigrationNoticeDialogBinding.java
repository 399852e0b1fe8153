/*
 * Wraps the fragment_fsr_migration_notice_dialog layout, binding only its LinearLayout root with
 * no child-view fields; inflate inflates the layout and bind null-checks and casts the root.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class FragmentFsrMigrationNoticeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentFsrMigrationNoticeDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFsrMigrationNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFsrMigrationNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached separately below and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fsr_migration_notice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFsrMigrationNoticeDialogBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException before the cast; a root that is not a
    // LinearLayout instead fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFsrMigrationNoticeDialogBinding((LinearLayout) rootView);
  }
}
