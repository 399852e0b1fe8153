/*
 * Wraps the view tree of the activity_order layout, whose root must be a LinearLayout, and keeps
 * seventeen views found under that root in typed final fields, so callers need no lookups of their
 * own. Both inflate overloads end in bind, and bind also works on a tree inflated elsewhere. bind
 * looks up every view in a fixed order before the private constructor runs, so an instance exists
 * only when all seventeen were found. A missing view fails at once with an exception that names
 * its resource id. Instances share no state with each other and hold nothing beyond these
 * references.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityOrderBinding implements ViewBinding {
  /**
   * Top of the bound tree, exposed only through getRoot; it is typed LinearLayout because bind
   * casts the root to that type.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final View btnAreaSeparator;

  @androidx.annotation.NonNull
  public final TextView cashier;

  @androidx.annotation.NonNull
  public final FrameLayout categoryFragment;

  @androidx.annotation.NonNull
  public final TextView itemCount;

  @androidx.annotation.NonNull
  public final FrameLayout itemFragment;

  @androidx.annotation.NonNull
  public final ImageView orderActivityMenuBadge;

  @androidx.annotation.NonNull
  public final FrameLayout orderActivityMenuBtn;

  @androidx.annotation.NonNull
  public final RelativeLayout orderActivityTitleBar;

  @androidx.annotation.NonNull
  public final RelativeLayout orderListBase;

  @androidx.annotation.NonNull
  public final RelativeLayout orderListLayout;

  @androidx.annotation.NonNull
  public final TextView pendingCount;

  @androidx.annotation.NonNull
  public final TextView pendingCountLabel;

  @androidx.annotation.NonNull
  public final LinearLayout pendingLabel;

  @androidx.annotation.NonNull
  public final TextView totalAmount;

  @androidx.annotation.NonNull
  public final FrameLayout totalOrderLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout totalPriceBtn;

  @androidx.annotation.NonNull
  public final TextView totalPriceLabel;

  /**
   * Private, so bind is the only way to build an instance; bind calls it only after every lookup
   * succeeded, which is why each public field holds a non-null view.
   */
  private ActivityOrderBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull View btnAreaSeparator, @androidx.annotation.NonNull TextView cashier,
      @androidx.annotation.NonNull FrameLayout categoryFragment, @androidx.annotation.NonNull TextView itemCount,
      @androidx.annotation.NonNull FrameLayout itemFragment,
      @androidx.annotation.NonNull ImageView orderActivityMenuBadge,
      @androidx.annotation.NonNull FrameLayout orderActivityMenuBtn,
      @androidx.annotation.NonNull RelativeLayout orderActivityTitleBar,
      @androidx.annotation.NonNull RelativeLayout orderListBase,
      @androidx.annotation.NonNull RelativeLayout orderListLayout, @androidx.annotation.NonNull TextView pendingCount,
      @androidx.annotation.NonNull TextView pendingCountLabel,
      @androidx.annotation.NonNull LinearLayout pendingLabel, @androidx.annotation.NonNull TextView totalAmount,
      @androidx.annotation.NonNull FrameLayout totalOrderLayout,
      @androidx.annotation.NonNull RelativeLayout totalPriceBtn,
      @androidx.annotation.NonNull TextView totalPriceLabel) {
    this.rootView = rootView;
    this.btnAreaSeparator = btnAreaSeparator;
    this.cashier = cashier;
    this.categoryFragment = categoryFragment;
    this.itemCount = itemCount;
    this.itemFragment = itemFragment;
    this.orderActivityMenuBadge = orderActivityMenuBadge;
    this.orderActivityMenuBtn = orderActivityMenuBtn;
    this.orderActivityTitleBar = orderActivityTitleBar;
    this.orderListBase = orderListBase;
    this.orderListLayout = orderListLayout;
    this.pendingCount = pendingCount;
    this.pendingCountLabel = pendingCountLabel;
    this.pendingLabel = pendingLabel;
    this.totalAmount = totalAmount;
    this.totalOrderLayout = totalOrderLayout;
    this.totalPriceBtn = totalPriceBtn;
    this.totalPriceLabel = totalPriceLabel;
  }

  /**
   * Satisfies ViewBinding with a narrower return type; the returned view is the tree that every
   * field of this binding points into.
   */
  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must place it.
   */
  @androidx.annotation.NonNull
  public static ActivityOrderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityOrderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the inflated root rather
    // than parent; passing parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    // Attachment is done by hand; parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds these ids. For each required view it first stores the id in id,
   * then looks the view up, and breaks out of the labelled block on the first null, so id always
   * names the missing view. Example: if cashier is absent, the break happens right after its
   * lookup, the remaining fifteen lookups are skipped, and the exception names cashier's resource.
   */
  @androidx.annotation.NonNull
  public static ActivityOrderBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_area_separator;
      View btnAreaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaSeparator == null) {
        break missingId;
      }

      id = R.id.cashier;
      TextView cashier = ViewBindings.findChildViewById(rootView, id);
      if (cashier == null) {
        break missingId;
      }

      id = R.id.category_fragment;
      FrameLayout categoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (categoryFragment == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_fragment;
      FrameLayout itemFragment = ViewBindings.findChildViewById(rootView, id);
      if (itemFragment == null) {
        break missingId;
      }

      id = R.id.order_activity_menu_badge;
      ImageView orderActivityMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (orderActivityMenuBadge == null) {
        break missingId;
      }

      id = R.id.order_activity_menu_btn;
      FrameLayout orderActivityMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderActivityMenuBtn == null) {
        break missingId;
      }

      id = R.id.order_activity_title_bar;
      RelativeLayout orderActivityTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (orderActivityTitleBar == null) {
        break missingId;
      }

      id = R.id.order_list_base;
      RelativeLayout orderListBase = ViewBindings.findChildViewById(rootView, id);
      if (orderListBase == null) {
        break missingId;
      }

      id = R.id.order_list_layout;
      RelativeLayout orderListLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderListLayout == null) {
        break missingId;
      }

      id = R.id.pending_count;
      TextView pendingCount = ViewBindings.findChildViewById(rootView, id);
      if (pendingCount == null) {
        break missingId;
      }

      id = R.id.pending_count_label;
      TextView pendingCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingCountLabel == null) {
        break missingId;
      }

      id = R.id.pending_label;
      LinearLayout pendingLabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingLabel == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_order_layout;
      FrameLayout totalOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalOrderLayout == null) {
        break missingId;
      }

      id = R.id.total_price_btn;
      RelativeLayout totalPriceBtn = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceBtn == null) {
        break missingId;
      }

      id = R.id.total_price_label;
      TextView totalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityOrderBinding((LinearLayout) rootView, btnAreaSeparator, cashier,
          categoryFragment, itemCount, itemFragment, orderActivityMenuBadge, orderActivityMenuBtn,
          orderActivityTitleBar, orderListBase, orderListLayout, pendingCount, pendingCountLabel,
          pendingLabel, totalAmount, totalOrderLayout, totalPriceBtn, totalPriceLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing view is reported per call; after that view is added to the layout, a later
    // call may report the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
