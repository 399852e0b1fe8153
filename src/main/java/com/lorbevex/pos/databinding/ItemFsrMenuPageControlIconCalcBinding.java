/*
 * Binds the item_fsr_menu_page_control_icon_calc layout, whose root is a LinearLayout containing
 * an ImageView with id page_number_text_view. inflate turns the resource into views and passes the
 * root to bind. bind returns a holder, or throws a NullPointerException naming the id when that
 * ImageView is absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemFsrMenuPageControlIconCalcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout modifierRoot;

  @NonNull
  public final ImageView pageNumberTextView;

  private ItemFsrMenuPageControlIconCalcBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout modifierRoot, @NonNull ImageView pageNumberTextView) {
    this.rootView = rootView;
    this.modifierRoot = modifierRoot;
    this.pageNumberTextView = pageNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFsrMenuPageControlIconCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFsrMenuPageControlIconCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the view is added to the parent at most
    // once, by the addView call.
    View root = inflater.inflate(R.layout.item_fsr_menu_page_control_icon_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFsrMenuPageControlIconCalcBinding bind(@NonNull View rootView) {
    // This cast runs before any id lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than with the missing-view message.
    LinearLayout modifierRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.page_number_text_view;
      ImageView pageNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberTextView == null) {
        break missingId;
      }

      return new ItemFsrMenuPageControlIconCalcBinding((LinearLayout) rootView, modifierRoot,
          pageNumberTextView);
    }
    // Only reached through the break, when page_number_text_view is absent. getResourceName turns
    // the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
