/*
 * Binds a layout whose root is a single TextView, so there are no children to look up. bind casts
 * the root and stores it as both rootView and currentRegi.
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

public final class FragmentDialogPrintBackupSelectItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView currentRegi;

  private FragmentDialogPrintBackupSelectItemBinding(@NonNull TextView rootView,
      @NonNull TextView currentRegi) {
    this.rootView = rootView;
    this.currentRegi = currentRegi;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPrintBackupSelectItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPrintBackupSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_print_backup_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPrintBackupSelectItemBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because no child lookup dereferences rootView here.
    // Without it, a null root would pass the cast and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // currentRegi and rootView are the same TextView instance. A root that is not a TextView
    // throws ClassCastException here.
    TextView currentRegi = (TextView) rootView;

    return new FragmentDialogPrintBackupSelectItemBinding((TextView) rootView, currentRegi);
  }
}
