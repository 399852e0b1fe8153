/*
 * Binds the item_fsr_menu_page_control_icon_list layout, a LinearLayout root with one ImageView
 * child found by id page_number_text_view. It follows the same steps as the calc variant: inflate
 * creates the view tree, and bind checks for the single child, then returns a holder or throws
 * naming the id.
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

public final class ItemFsrMenuPageControlIconListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same instance as rootView. Nothing is looked up for it; it is the root cast to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout modifierRoot;

  @NonNull
  public final ImageView pageNumberTextView;

  private ItemFsrMenuPageControlIconListBinding(@NonNull LinearLayout rootView,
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
  public static ItemFsrMenuPageControlIconListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFsrMenuPageControlIconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and addView attaches it only on request. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fsr_menu_page_control_icon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFsrMenuPageControlIconListBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here, before the ImageView lookup.
    LinearLayout modifierRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.page_number_text_view;
      ImageView pageNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberTextView == null) {
        break missingId;
      }

      return new ItemFsrMenuPageControlIconListBinding((LinearLayout) rootView, modifierRoot,
          pageNumberTextView);
    }
    // The message uses the resource name of the id that was being searched for when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
