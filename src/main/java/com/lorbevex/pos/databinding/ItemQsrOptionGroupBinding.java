/*
 * Binds the item_qsr_option_group layout: a RelativeLayout root holding a title row with a group
 * name, a required-option text and a CustomGridView for the items. bind looks up four ids in order
 * and passes the found views to the private constructor. inflate creates the tree first and then
 * calls bind.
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

public final class ItemQsrOptionGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView qsrOptionGroupName;

  @NonNull
  public final LinearLayout qsrOptionGroupTitle;

  /**
   * Typed as the app's CustomGridView; the lookup result in bind is cast to this class, so a plain
   * view with this id fails with ClassCastException.
   */
  @NonNull
  public final CustomGridView qsrOptionItems;

  @NonNull
  public final TextView qsrRequiredOptionText;

  /**
   * Only bind calls this, after every lookup succeeded, so no argument is null.
   */
  private ItemQsrOptionGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView qsrOptionGroupName, @NonNull LinearLayout qsrOptionGroupTitle,
      @NonNull CustomGridView qsrOptionItems, @NonNull TextView qsrRequiredOptionText) {
    this.rootView = rootView;
    this.qsrOptionGroupName = qsrOptionGroupName;
    this.qsrOptionGroupTitle = qsrOptionGroupTitle;
    this.qsrOptionItems = qsrOptionItems;
    this.qsrRequiredOptionText = qsrRequiredOptionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQsrOptionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQsrOptionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than parent, which bind
    // needs because it searches beneath this exact view.
    View root = inflater.inflate(R.layout.item_qsr_option_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQsrOptionGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order of checks decides the error: with both the group name and the items grid absent,
      // the message names qsr_option_group_name.
      id = R.id.qsr_option_group_name;
      TextView qsrOptionGroupName = ViewBindings.findChildViewById(rootView, id);
      if (qsrOptionGroupName == null) {
        break missingId;
      }

      id = R.id.qsr_option_group_title;
      LinearLayout qsrOptionGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (qsrOptionGroupTitle == null) {
        break missingId;
      }

      id = R.id.qsr_option_items;
      CustomGridView qsrOptionItems = ViewBindings.findChildViewById(rootView, id);
      if (qsrOptionItems == null) {
        break missingId;
      }

      id = R.id.qsr_required_option_text;
      TextView qsrRequiredOptionText = ViewBindings.findChildViewById(rootView, id);
      if (qsrRequiredOptionText == null) {
        break missingId;
      }

      return new ItemQsrOptionGroupBinding((RelativeLayout) rootView, qsrOptionGroupName,
          qsrOptionGroupTitle, qsrOptionItems, qsrRequiredOptionText);
    }
    // id still holds the value set just before the failed lookup, so the resource name matches the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
