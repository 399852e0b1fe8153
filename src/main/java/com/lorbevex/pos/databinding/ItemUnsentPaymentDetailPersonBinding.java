/*
 * Gives typed access to the one text view in the item_unsent_payment_detail_person layout, whose
 * root must be a RelativeLayout. Both inflate methods end in bind, and bind can also wrap a view
 * inflated elsewhere. bind looks the child up once and keeps the reference, so callers set text
 * through unsentDetailText with no further id searches.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemUnsentPaymentDetailPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView unsentDetailText;

  private ItemUnsentPaymentDetailPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView unsentDetailText) {
    this.rootView = rootView;
    this.unsentDetailText = unsentDetailText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnsentPaymentDetailPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnsentPaymentDetailPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params here without attaching the root. Attaching happens
    // below only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_unsent_payment_detail_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnsentPaymentDetailPersonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unsent_detail_text;
      TextView unsentDetailText = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailText == null) {
        break missingId;
      }

      return new ItemUnsentPaymentDetailPersonBinding((RelativeLayout) rootView, unsentDetailText);
    }
    // Reached only through the break, while id still holds the id that failed; its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
