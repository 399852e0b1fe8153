/*
 * Binds the item_message_list layout, keeping the LinearLayout root, a nested LinearLayout and a
 * date text view. Callers inflate through either overload or bind an existing view. Both paths end
 * in bind, which checks the two children in order.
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

public final class ItemMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMessageListMessage;

  @NonNull
  public final TextView messageListDate;

  private ItemMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMessageListMessage, @NonNull TextView messageListDate) {
    this.rootView = rootView;
    this.llMessageListMessage = llMessageListMessage;
    this.messageListDate = messageListDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageListBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.ll_message_list_message;
      // The nested LinearLayout is looked up by id like any other child; only the root itself is
      // reached by a cast.
      LinearLayout llMessageListMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessageListMessage == null) {
        break missingId;
      }

      id = R.id.message_list_date;
      TextView messageListDate = ViewBindings.findChildViewById(rootView, id);
      if (messageListDate == null) {
        break missingId;
      }

      return new ItemMessageListBinding((LinearLayout) rootView, llMessageListMessage,
          messageListDate);
    }
    // Only a break from the labelled block reaches here. If ll_message_list_message is missing,
    // message_list_date is never searched and the message names the former.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
