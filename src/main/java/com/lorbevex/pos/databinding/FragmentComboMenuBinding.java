/*
 * Gives typed access to the eight required child views of the fragment_combo_menu layout. Both
 * inflate overloads build the view tree and pass its root to bind, which looks the children up in
 * a fixed order and either returns an instance holding all of them or throws naming the first one
 * it could not find.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentComboMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null by construction: bind throws before the constructor runs if any lookup returns null.
   */
  @NonNull
  public final Button comboClose;

  @NonNull
  public final LinearLayout comboListHeader;

  @NonNull
  public final RelativeLayout comboMenuFooter;

  @NonNull
  public final ListView comboMenuList;

  @NonNull
  public final TextView comboMenuName;

  @NonNull
  public final ImageButton comboOrderMinus;

  @NonNull
  public final ImageButton comboOrderPlus;

  @NonNull
  public final TextView comboOrderQuantity;

  /**
   * Private, so every instance comes from bind and holds only views that passed its null checks.
   */
  private FragmentComboMenuBinding(@NonNull RelativeLayout rootView, @NonNull Button comboClose,
      @NonNull LinearLayout comboListHeader, @NonNull RelativeLayout comboMenuFooter,
      @NonNull ListView comboMenuList, @NonNull TextView comboMenuName,
      @NonNull ImageButton comboOrderMinus, @NonNull ImageButton comboOrderPlus,
      @NonNull TextView comboOrderQuantity) {
    this.rootView = rootView;
    this.comboClose = comboClose;
    this.comboListHeader = comboListHeader;
    this.comboMenuFooter = comboMenuFooter;
    this.comboMenuList = comboMenuList;
    this.comboMenuName = comboMenuName;
    this.comboOrderMinus = comboOrderMinus;
    this.comboOrderPlus = comboOrderPlus;
    this.comboOrderQuantity = comboOrderQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComboMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComboMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the add is done by hand, so the returned view is the layout's
    // own root, which bind needs, not the parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_combo_menu, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComboMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed check jumps to the throw below with id still set to the failed lookup: if
    // combo_close is found but combo_list_header is not, id equals R.id.combo_list_header and
    // later views are never looked up.
    missingId: {
      id = R.id.combo_close;
      Button comboClose = ViewBindings.findChildViewById(rootView, id);
      if (comboClose == null) {
        break missingId;
      }

      id = R.id.combo_list_header;
      LinearLayout comboListHeader = ViewBindings.findChildViewById(rootView, id);
      if (comboListHeader == null) {
        break missingId;
      }

      id = R.id.combo_menu_footer;
      RelativeLayout comboMenuFooter = ViewBindings.findChildViewById(rootView, id);
      if (comboMenuFooter == null) {
        break missingId;
      }

      id = R.id.combo_menu_list;
      ListView comboMenuList = ViewBindings.findChildViewById(rootView, id);
      if (comboMenuList == null) {
        break missingId;
      }

      id = R.id.combo_menu_name;
      TextView comboMenuName = ViewBindings.findChildViewById(rootView, id);
      if (comboMenuName == null) {
        break missingId;
      }

      id = R.id.combo_order_minus;
      ImageButton comboOrderMinus = ViewBindings.findChildViewById(rootView, id);
      if (comboOrderMinus == null) {
        break missingId;
      }

      id = R.id.combo_order_plus;
      ImageButton comboOrderPlus = ViewBindings.findChildViewById(rootView, id);
      if (comboOrderPlus == null) {
        break missingId;
      }

      id = R.id.combo_order_quantity;
      TextView comboOrderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (comboOrderQuantity == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // eight children were found.
      return new FragmentComboMenuBinding((RelativeLayout) rootView, comboClose, comboListHeader,
          comboMenuFooter, comboMenuList, comboMenuName, comboOrderMinus, comboOrderPlus,
          comboOrderQuantity);
    }
    // Gives the full resource name so the message names the view, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
