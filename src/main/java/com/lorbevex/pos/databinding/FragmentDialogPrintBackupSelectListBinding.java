/*
 * Binds the print backup select list layout: a LinearLayout root containing a current_regi
 * TextView and a regi_list RoundRectListView. Inflation always delegates to bind, which finds both
 * children or throws, naming the missing id.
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
import com.lorbevex.pos.ui.widget.RoundRectListView;

public final class FragmentDialogPrintBackupSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike FragmentDialogPrintBackupSelectItemBinding.currentRegi, this field is a child found by
   * id, not the root itself.
   */
  @NonNull
  public final TextView currentRegi;

  @NonNull
  public final RoundRectListView regiList;

  private FragmentDialogPrintBackupSelectListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentRegi, @NonNull RoundRectListView regiList) {
    this.rootView = rootView;
    this.currentRegi = currentRegi;
    this.regiList = regiList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPrintBackupSelectListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPrintBackupSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches through addView only when asked. A true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_print_backup_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPrintBackupSelectListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // current_regi is checked before regi_list, so if both are missing the exception names
    // current_regi.
    missingId: {
      id = R.id.current_regi;
      TextView currentRegi = ViewBindings.findChildViewById(rootView, id);
      if (currentRegi == null) {
        break missingId;
      }

      id = R.id.regi_list;
      RoundRectListView regiList = ViewBindings.findChildViewById(rootView, id);
      if (regiList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new FragmentDialogPrintBackupSelectListBinding((LinearLayout) rootView, currentRegi,
          regiList);
    }
    // id holds whichever lookup failed, and getResourceName converts it to a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
