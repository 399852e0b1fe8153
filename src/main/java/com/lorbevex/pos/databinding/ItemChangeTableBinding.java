/*
 * Gives typed access to the item_change_table views. The root RelativeLayout is also exposed as
 * the changeTable field. The inflate overloads produce a view and hand it to bind. bind checks
 * three required children in order before building the instance through the private constructor.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemChangeTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout changeTable;

  @NonNull
  public final ImageView changeTableIcon;

  @NonNull
  public final TextView changeTableName;

  @NonNull
  public final TextView changeTableUsing;

  private ItemChangeTableBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout changeTable, @NonNull ImageView changeTableIcon,
      @NonNull TextView changeTableName, @NonNull TextView changeTableUsing) {
    this.rootView = rootView;
    this.changeTable = changeTable;
    this.changeTableIcon = changeTableIcon;
    this.changeTableName = changeTableName;
    this.changeTableUsing = changeTableUsing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only for layout parameters, and attaching is done through
   * addView afterwards. That call needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemChangeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_change_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first statement is a cast, not a lookup, so id is first assigned by the icon lookup.
    // Every break still leaves id set to the lookup that failed.
    missingId: {
      // changeTable is the root itself, not a looked-up child, so changeTable and getRoot() return
      // the same object and it needs no id check.
      RelativeLayout changeTable = (RelativeLayout) rootView;

      id = R.id.change_table_icon;
      ImageView changeTableIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeTableIcon == null) {
        break missingId;
      }

      id = R.id.change_table_name;
      TextView changeTableName = ViewBindings.findChildViewById(rootView, id);
      if (changeTableName == null) {
        break missingId;
      }

      id = R.id.change_table_using;
      TextView changeTableUsing = ViewBindings.findChildViewById(rootView, id);
      if (changeTableUsing == null) {
        break missingId;
      }

      return new ItemChangeTableBinding((RelativeLayout) rootView, changeTable, changeTableIcon,
          changeTableName, changeTableUsing);
    }
    // This line is reached only through a break. For example, if the icon is found but the name is
    // not, the message reports change_table_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
