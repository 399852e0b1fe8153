/*
 * Binds the item_order_footer_memo layout: a ConstraintLayout root holding a memo icon, memo text,
 * a more button and a divider view. Both inflate overloads pass the new root to bind. bind alone
 * calls the private constructor and needs all four children present.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemOrderFooterMemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView memoIcon;

  @NonNull
  public final TextView memoText;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final View orderDividerView;

  private ItemOrderFooterMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView memoIcon, @NonNull TextView memoText, @NonNull ImageView moreButton,
      @NonNull View orderDividerView) {
    this.rootView = rootView;
    this.memoIcon = memoIcon;
    this.memoText = memoText;
    this.moreButton = moreButton;
    this.orderDividerView = orderDividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFooterMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; callers add it to their own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFooterMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater, so bind always receives the row's root even when
    // attachToParent is true. With that flag, a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_order_footer_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFooterMemoBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.memo_icon;
      ImageView memoIcon = ViewBindings.findChildViewById(rootView, id);
      if (memoIcon == null) {
        break missingId;
      }

      id = R.id.memo_text;
      TextView memoText = ViewBindings.findChildViewById(rootView, id);
      if (memoText == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.order_divider_view;
      // Typed as plain View, so any view class under order_divider_view is accepted.
      View orderDividerView = ViewBindings.findChildViewById(rootView, id);
      if (orderDividerView == null) {
        break missingId;
      }

      return new ItemOrderFooterMemoBinding((ConstraintLayout) rootView, memoIcon, memoText,
          moreButton, orderDividerView);
    }
    // For example, with memo_icon and memo_text found but more_button missing, the exception names
    // more_button and the divider is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
