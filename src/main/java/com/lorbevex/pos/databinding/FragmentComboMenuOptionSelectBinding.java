/*
 * Gives typed access to the six required child views of the fragment_combo_menu_option_select
 * layout, whose root must be a BubbleLayout. The inflate overloads build the tree and delegate to
 * bind, which resolves children in declaration order and throws on the first absent one, so a
 * returned instance always holds all six.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.BubbleLayout;
import com.lorbevex.pos.ui.widget.MaxHeightListView;

public final class FragmentComboMenuOptionSelectBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final Button comboMenuOptionOk;

  @NonNull
  public final TextView deselectComboItem;

  /**
   * The two dividers are bound as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final MaxHeightListView optionList;

  /**
   * Only bind calls this, so no field can hold a view that failed lookup.
   */
  private FragmentComboMenuOptionSelectBinding(@NonNull BubbleLayout rootView,
      @NonNull Button comboMenuOptionOk, @NonNull TextView deselectComboItem,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView menuName,
      @NonNull MaxHeightListView optionList) {
    this.rootView = rootView;
    this.comboMenuOptionOk = comboMenuOptionOk;
    this.deselectComboItem = deselectComboItem;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.menuName = menuName;
    this.optionList = optionList;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComboMenuOptionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComboMenuOptionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds afterwards, so root is always the layout's own top view and
    // never the parent.
    View root = inflater.inflate(R.layout.fragment_combo_menu_option_select, parent, false);
    // Passing true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComboMenuOptionSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed check exits the block with id naming that view; a missing divider2 after divider1
    // was found leaves id as R.id.divider2, and option_list is not searched.
    missingId: {
      id = R.id.combo_menu_option_ok;
      Button comboMenuOptionOk = ViewBindings.findChildViewById(rootView, id);
      if (comboMenuOptionOk == null) {
        break missingId;
      }

      id = R.id.deselect_combo_item;
      TextView deselectComboItem = ViewBindings.findChildViewById(rootView, id);
      if (deselectComboItem == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.option_list;
      MaxHeightListView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; casting a root of another type throws
      // ClassCastException.
      return new FragmentComboMenuOptionSelectBinding((BubbleLayout) rootView, comboMenuOptionOk,
          deselectComboItem, divider1, divider2, menuName, optionList);
    }
    // The lookup order above decides which view is reported when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
