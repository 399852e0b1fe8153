/*
 * Binds the item_combo_menu_group layout, a RelativeLayout root, to four children. Among them is
 * comboItems, which uses the project's CustomGridView widget. Inflating always ends in bind. bind
 * verifies each child by id and then calls the private constructor, so a returned binding never
 * lacks a view.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CustomGridView;

public final class ItemComboMenuGroupBinding implements ViewBinding {
  /**
   * The root RelativeLayout, returned by getRoot and kept out of the public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView comboGroupName;

  @NonNull
  public final LinearLayout comboGroupTitle;

  /**
   * Typed as CustomGridView, not a framework grid, so the layout must declare that exact widget
   * class under combo_items.
   */
  @NonNull
  public final CustomGridView comboItems;

  @NonNull
  public final TextView requiredGroupText;

  private ItemComboMenuGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView comboGroupName, @NonNull LinearLayout comboGroupTitle,
      @NonNull CustomGridView comboItems, @NonNull TextView requiredGroupText) {
    this.rootView = rootView;
    this.comboGroupName = comboGroupName;
    this.comboGroupTitle = comboGroupTitle;
    this.comboItems = comboItems;
    this.requiredGroupText = requiredGroupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboMenuGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the returned root has no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboMenuGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_combo_menu_group, parent, false);
    // Attaching goes through addView, so a null parent together with attachToParent true throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboMenuGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run title name, title container, grid, required text. A null at any step jumps past
    // the constructor to the exception below.
    missingId: {
      id = R.id.combo_group_name;
      TextView comboGroupName = ViewBindings.findChildViewById(rootView, id);
      if (comboGroupName == null) {
        break missingId;
      }

      id = R.id.combo_group_title;
      LinearLayout comboGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (comboGroupTitle == null) {
        break missingId;
      }

      id = R.id.combo_items;
      // The generic lookup casts to CustomGridView on assignment. A view of another class under
      // this id gives a ClassCastException, not the missing-view message.
      CustomGridView comboItems = ViewBindings.findChildViewById(rootView, id);
      if (comboItems == null) {
        break missingId;
      }

      id = R.id.required_group_text;
      TextView requiredGroupText = ViewBindings.findChildViewById(rootView, id);
      if (requiredGroupText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemComboMenuGroupBinding((RelativeLayout) rootView, comboGroupName,
          comboGroupTitle, comboItems, requiredGroupText);
    }
    // id still holds the lookup that failed, so the message names that resource rather than the
    // last one tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
