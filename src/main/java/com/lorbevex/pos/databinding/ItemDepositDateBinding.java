/*
 * Gives typed access to item_deposit_date: a FrameLayout root holding an ImageView and two
 * TextViews. inflate builds the tree and hands it to bind. bind requires all three children,
 * looked up in the order check image, detail text, text, and throws at the first one absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemDepositDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView depositDateCheck;

  @NonNull
  public final TextView depositDateDetailText;

  @NonNull
  public final TextView depositDateText;

  /**
   * Private; reached only from bind once all three views have been found.
   */
  private ItemDepositDateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView depositDateCheck, @NonNull TextView depositDateDetailText,
      @NonNull TextView depositDateText) {
    this.rootView = rootView;
    this.depositDateCheck = depositDateCheck;
    this.depositDateDetailText = depositDateDetailText;
    this.depositDateText = depositDateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepositDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepositDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching via addView below keeps the inflated root
    // as bind's input.
    View root = inflater.inflate(R.layout.item_deposit_date, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepositDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break exits with id holding the failed lookup; only the first missing view is ever
    // reported.
    missingId: {
      id = R.id.deposit_date_check;
      // findChildViewById skips the root, so this id must be on a descendant of the FrameLayout.
      ImageView depositDateCheck = ViewBindings.findChildViewById(rootView, id);
      if (depositDateCheck == null) {
        break missingId;
      }

      id = R.id.deposit_date_detail_text;
      TextView depositDateDetailText = ViewBindings.findChildViewById(rootView, id);
      if (depositDateDetailText == null) {
        break missingId;
      }

      id = R.id.deposit_date_text;
      TextView depositDateText = ViewBindings.findChildViewById(rootView, id);
      if (depositDateText == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a FrameLayout fails here with a
      // ClassCastException.
      return new ItemDepositDateBinding((FrameLayout) rootView, depositDateCheck,
          depositDateDetailText, depositDateText);
    }
    // For example, a missing deposit_date_text yields a name ending in id/deposit_date_text in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
