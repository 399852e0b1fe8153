/*
 * Binds the combined table name layout, whose root is itself a TextView. The root and the
 * combinedTableName field hold the same view, so bind has nothing to look up and only checks and
 * casts.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

/**
 * A view binding class for the combined_table_name_view.xml layout file.
 *
 * <p> This class is used to bind the views in the combined_table_name_view layout.
 */
public final class CombinedTableNameViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView combinedTableName;

  private CombinedTableNameViewBinding(@NonNull TextView rootView,
      @NonNull TextView combinedTableName) {
    this.rootView = rootView;
    this.combinedTableName = combinedTableName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CombinedTableNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CombinedTableNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The root is attached afterwards if requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.combined_table_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CombinedTableNameViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root. This cast throws ClassCastException if the root is not a TextView,
    // and null was already rejected above.
    TextView combinedTableName = (TextView) rootView;

    return new CombinedTableNameViewBinding((TextView) rootView, combinedTableName);
  }
}
