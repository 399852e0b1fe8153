/*
 * Binds the item_qsr_menu_page_control layout. The LinearLayout root is kept both as the private
 * root and as the public modifierRoot, and one TextView is found by id beneath it. Callers use
 * inflate or bind, and bind throws if the page number view is absent.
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

public final class ItemQsrMenuPageControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind assigns it by cast, not by id lookup.
   */
  @NonNull
  public final LinearLayout modifierRoot;

  @NonNull
  public final TextView pageNumberTextView;

  private ItemQsrMenuPageControlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout modifierRoot, @NonNull TextView pageNumberTextView) {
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
  public static ItemQsrMenuPageControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQsrMenuPageControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qsr_menu_page_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQsrMenuPageControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before id is first assigned, so a root of the wrong class fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout modifierRoot = (LinearLayout) rootView;

      id = R.id.page_number_text_view;
      TextView pageNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberTextView == null) {
        break missingId;
      }

      return new ItemQsrMenuPageControlBinding((LinearLayout) rootView, modifierRoot,
          pageNumberTextView);
    }
    // Only page_number_text_view can be missing at this point, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
