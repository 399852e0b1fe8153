/*
 * Wraps the cell_radio_selection layout, whose root is a RadioSelectionItemView with no child
 * lookups. inflate creates it, and bind only checks for null and casts, so getRoot is the entire
 * binding.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RadioSelectionItemView;

public final class CellRadioSelectionBinding implements ViewBinding {
  @NonNull
  private final RadioSelectionItemView rootView;

  private CellRadioSelectionBinding(@NonNull RadioSelectionItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioSelectionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRadioSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRadioSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_radio_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRadioSelectionBinding bind(@NonNull View rootView) {
    // NonNull is not enforced at run time, and casting null succeeds. Without this test a binding
    // holding a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new CellRadioSelectionBinding((RadioSelectionItemView) rootView);
  }
}
