/*
 * Binds the activity_pending_vis_store_item layout, whose root must be a LinearLayout, and keeps
 * eleven views found under it in final fields: eight TextViews, two RelativeLayouts and one
 * LinearLayout. Either inflate overload, or bind applied to an existing tree of this layout,
 * yields an instance. bind builds one only after all eleven lookups succeed, so no field is ever
 * null; otherwise it throws, naming the first missing id. Each call returns a new binding with its
 * own references.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityPendingVisStoreItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is typed LinearLayout because bind casts to
   * that type.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView delete;

  @androidx.annotation.NonNull
  public final TextView items;

  @androidx.annotation.NonNull
  public final RelativeLayout itemsTotal;

  @androidx.annotation.NonNull
  public final TextView menu1;

  @androidx.annotation.NonNull
  public final TextView menu2;

  @androidx.annotation.NonNull
  public final TextView menu3;

  @androidx.annotation.NonNull
  public final TextView menuOther;

  @androidx.annotation.NonNull
  public final RelativeLayout pendingData;

  @androidx.annotation.NonNull
  public final TextView pendingDate;

  @androidx.annotation.NonNull
  public final LinearLayout pendingDateTime;

  @androidx.annotation.NonNull
  public final TextView pendingTime;

  /**
   * Only bind calls this, after checking all eleven views, so the constructor does no validation
   * of its own and simply stores references.
   */
  private ActivityPendingVisStoreItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView delete, @androidx.annotation.NonNull TextView items,
      @androidx.annotation.NonNull RelativeLayout itemsTotal, @androidx.annotation.NonNull TextView menu1,
      @androidx.annotation.NonNull TextView menu2, @androidx.annotation.NonNull TextView menu3,
      @androidx.annotation.NonNull TextView menuOther, @androidx.annotation.NonNull RelativeLayout pendingData,
      @androidx.annotation.NonNull TextView pendingDate, @androidx.annotation.NonNull LinearLayout pendingDateTime,
      @androidx.annotation.NonNull TextView pendingTime) {
    this.rootView = rootView;
    this.delete = delete;
    this.items = items;
    this.itemsTotal = itemsTotal;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menuOther = menuOther;
    this.pendingData = pendingData;
    this.pendingDate = pendingDate;
    this.pendingDateTime = pendingDateTime;
    this.pendingTime = pendingTime;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityPendingVisStoreItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityPendingVisStoreItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the root; attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_pending_vis_store_item, parent, false);
    // addView on a null parent throws NullPointerException, so attachToParent true requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityPendingVisStoreItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Lookups run in field order, and each one first writes its id, so a break leaves id on the
    // first missing view. Example: if menu2 and pendingTime are both absent, delete, items,
    // itemsTotal and menu1 pass, menu2 triggers the break, and the error names menu2 only;
    // pendingTime surfaces on a later call once menu2 exists.
    int id;
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.items;
      TextView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.items_total;
      RelativeLayout itemsTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemsTotal == null) {
        break missingId;
      }

      id = R.id.menu1;
      TextView menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu2;
      TextView menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu3;
      TextView menu3 = ViewBindings.findChildViewById(rootView, id);
      if (menu3 == null) {
        break missingId;
      }

      id = R.id.menu_other;
      TextView menuOther = ViewBindings.findChildViewById(rootView, id);
      if (menuOther == null) {
        break missingId;
      }

      id = R.id.pending_data;
      RelativeLayout pendingData = ViewBindings.findChildViewById(rootView, id);
      if (pendingData == null) {
        break missingId;
      }

      id = R.id.pending_date;
      TextView pendingDate = ViewBindings.findChildViewById(rootView, id);
      if (pendingDate == null) {
        break missingId;
      }

      id = R.id.pending_date_time;
      LinearLayout pendingDateTime = ViewBindings.findChildViewById(rootView, id);
      if (pendingDateTime == null) {
        break missingId;
      }

      id = R.id.pending_time;
      TextView pendingTime = ViewBindings.findChildViewById(rootView, id);
      if (pendingTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; a root of any type other than
      // LinearLayout fails this cast with ClassCastException.
      return new ActivityPendingVisStoreItemBinding((LinearLayout) rootView, delete, items,
          itemsTotal, menu1, menu2, menu3, menuOther, pendingData, pendingDate, pendingDateTime,
          pendingTime);
    }
    // Converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
