/*
 * Binds the item_kds_list layout, a RelativeLayout root with a name TextView and a remove
 * TextView. inflate creates the views and bind wires them up. The itemKds field is the root
 * itself, and only the two text views are searched for by id. bind returns a holder or throws with
 * the resource name of the first missing text view.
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

public final class ItemKdsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView. bind casts the root rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout itemKds;

  @NonNull
  public final TextView itemKdsName;

  @NonNull
  public final TextView itemKdsRemove;

  private ItemKdsListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemKds,
      @NonNull TextView itemKdsName, @NonNull TextView itemKdsRemove) {
    this.rootView = rootView;
    this.itemKds = itemKds;
    this.itemKdsName = itemKdsName;
    this.itemKdsRemove = itemKdsRemove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKdsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKdsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by addView only on request. That call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_kds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKdsListBinding bind(@NonNull View rootView) {
    // This cast runs before the lookups, so a root that is not a RelativeLayout throws
    // ClassCastException rather than the missing-view exception.
    RelativeLayout itemKds = (RelativeLayout) rootView;

    int id;
    // The name view is checked before the remove view. With both absent, the message reports
    // item_kds_name.
    missingId: {
      id = R.id.item_kds_name;
      TextView itemKdsName = ViewBindings.findChildViewById(rootView, id);
      if (itemKdsName == null) {
        break missingId;
      }

      id = R.id.item_kds_remove;
      TextView itemKdsRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemKdsRemove == null) {
        break missingId;
      }

      return new ItemKdsListBinding((RelativeLayout) rootView, itemKds, itemKdsName, itemKdsRemove
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
