/*
 * Binds the item_infomation layout, a LinearLayout root holding a date TextView and an inner
 * LinearLayout. inflate builds the view tree and passes it to bind. bind searches for both
 * children by id and returns a holder when both exist, or throws naming the first absent id.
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

public final class ItemInfomationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView displayDateText;

  /**
   * A child found by id under the root, so it is distinct from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout informationsLayout;

  private ItemInfomationBinding(@NonNull LinearLayout rootView, @NonNull TextView displayDateText,
      @NonNull LinearLayout informationsLayout) {
    this.rootView = rootView;
    this.displayDateText = displayDateText;
    this.informationsLayout = informationsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent provide layout parameters without adding
    // the view. addView below does the attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_infomation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfomationBinding bind(@NonNull View rootView) {
    int id;
    // The date text is checked first, then the inner layout. When both are missing, the message
    // names display_date_text, because the first break leaves id at that value.
    missingId: {
      id = R.id.display_date_text;
      TextView displayDateText = ViewBindings.findChildViewById(rootView, id);
      if (displayDateText == null) {
        break missingId;
      }

      id = R.id.informations_layout;
      LinearLayout informationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationsLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ItemInfomationBinding((LinearLayout) rootView, displayDateText, informationsLayout
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
