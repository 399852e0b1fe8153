/*
 * Binds one row of a package-number selection list, whose root LinearLayout holds a RadioButton
 * and a TextView. Both inflate overloads end in bind. bind finds each child by resource id and
 * either returns a binding holding all of them or throws if one is missing. As a result, the
 * public fields are all non-null once a binding exists.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogPackageNumSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for it. The root is therefore reachable through both getRoot and this field.
   */
  @NonNull
  public final LinearLayout packageNumItem;

  @NonNull
  public final RadioButton packageNumRadio;

  @NonNull
  public final TextView packageNumText;

  private FragmentDialogPackageNumSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout packageNumItem, @NonNull RadioButton packageNumRadio,
      @NonNull TextView packageNumText) {
    this.rootView = rootView;
    this.packageNumItem = packageNumItem;
    this.packageNumRadio = packageNumRadio;
    this.packageNumText = packageNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPackageNumSelectItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given attachToParent false, so it uses parent only for layout params, and the
   * view is added by hand below. Passing true with a null parent throws at parent.addView.
   */
  @NonNull
  public static FragmentDialogPackageNumSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_package_num_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPackageNumSelectItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      LinearLayout packageNumItem = (LinearLayout) rootView;

      // id is reassigned before each lookup. After a break out of the block it still holds the id
      // that failed, so the exception can name that view.
      id = R.id.package_num_radio;
      RadioButton packageNumRadio = ViewBindings.findChildViewById(rootView, id);
      if (packageNumRadio == null) {
        break missingId;
      }

      id = R.id.package_num_text;
      TextView packageNumText = ViewBindings.findChildViewById(rootView, id);
      if (packageNumText == null) {
        break missingId;
      }

      return new FragmentDialogPackageNumSelectItemBinding((LinearLayout) rootView, packageNumItem,
          packageNumRadio, packageNumText);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
