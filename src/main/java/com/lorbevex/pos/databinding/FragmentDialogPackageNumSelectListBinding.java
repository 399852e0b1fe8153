/*
 * Binds the package-number list dialog layout: a LinearLayout root holding two TextViews and a
 * RoundRectListView. inflate always passes into bind. bind looks up the three children by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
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

public final class FragmentDialogPackageNumSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final TextView menuOption;

  @NonNull
  public final RoundRectListView packageNumList;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentDialogPackageNumSelectListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuName, @NonNull TextView menuOption,
      @NonNull RoundRectListView packageNumList) {
    this.rootView = rootView;
    this.menuName = menuName;
    this.menuOption = menuOption;
    this.packageNumList = packageNumList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPackageNumSelectListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPackageNumSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater, and the optional addView below does the
    // attaching. This way bind always receives the inflated root whatever the flag is. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_package_num_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPackageNumSelectListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // id, which skips the constructor and reaches the throw below. Example: if menu_name is
    // present but menu_option is absent, id holds R.id.menu_option when control leaves the block.
    missingId: {
      id = R.id.menu_name;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.menu_option;
      TextView menuOption = ViewBindings.findChildViewById(rootView, id);
      if (menuOption == null) {
        break missingId;
      }

      id = R.id.package_num_list;
      RoundRectListView packageNumList = ViewBindings.findChildViewById(rootView, id);
      if (packageNumList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new FragmentDialogPackageNumSelectListBinding((LinearLayout) rootView, menuName,
          menuOption, packageNumList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
