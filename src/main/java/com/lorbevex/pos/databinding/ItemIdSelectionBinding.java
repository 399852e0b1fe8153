/*
 * Wraps an inflated item_id_selection layout whose root is the custom IdSelectionItemView. It
 * exposes only that root, with no child fields. Both inflate overloads end in bind, which checks
 * the root for null and casts it.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.IdSelectionItemView;

public final class ItemIdSelectionBinding implements ViewBinding {
  @NonNull
  private final IdSelectionItemView rootView;

  private ItemIdSelectionBinding(@NonNull IdSelectionItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IdSelectionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when asked, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_id_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdSelectionBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so the only checks are this null test and the cast below.
    // The cast throws ClassCastException unless the root is an IdSelectionItemView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemIdSelectionBinding((IdSelectionItemView) rootView);
  }
}
