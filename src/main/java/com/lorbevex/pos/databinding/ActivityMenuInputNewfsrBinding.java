/*
 * Wraps the activity_menu_input_newfsr layout, whose root is a LinearLayout: inflate builds the
 * tree from the layout resource, may add it to a parent, then calls bind. bind looks up twenty
 * child views by id in turn. It either returns an instance whose public final fields hold those
 * views or, at the first id it cannot find, throws a NullPointerException naming that id. The
 * fields are fixed once bind returns, and no lookup is repeated.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * None of the twenty fields is null, because only bind constructs this, and only after every
 * lookup succeeds.
 */
public final class ActivityMenuInputNewfsrBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the view it receives to LinearLayout, which
   * fails if the layout's root is another type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so a view of any type carrying btn_area_separator binds without a
   * cast failure.
   */
  @NonNull
  public final View btnAreaSeparator;

  @NonNull
  public final FrameLayout categoryFragment;

  @NonNull
  public final TextView confirmOrderButton;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final FrameLayout itemFragment;

  @NonNull
  public final ImageView orderActivityMenuBadge;

  @NonNull
  public final FrameLayout orderActivityMenuBtn;

  @NonNull
  public final RelativeLayout orderActivityTitleBar;

  @NonNull
  public final RelativeLayout orderListLayout;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final RelativeLayout paymentButton;

  @NonNull
  public final TextView paymentButtonLabel;

  @NonNull
  public final LinearLayout paymentButtonLayout;

  @NonNull
  public final TextView reprintOrder;

  /**
   * The id table_name is also looked up by ActivityIxdevoBinding, but each search runs only inside
   * its own root, so the shared id does not clash.
   */
  @NonNull
  public final TextView tableName;

  /**
   * Typed AppCompatTextView, narrower than the other text fields; a plain TextView with id
   * total_amount fails the cast in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView totalAmount;

  @NonNull
  public final LinearLayout totalOrderLayout;

  @NonNull
  public final RelativeLayout totalPriceBtn;

  @NonNull
  public final TextView totalPriceLabel;

  @NonNull
  public final TextView totalQuantity;

  /**
   * Private and reached only from bind once every view was found; each argument is stored once in
   * its final field.
   */
  private ActivityMenuInputNewfsrBinding(@NonNull LinearLayout rootView,
      @NonNull View btnAreaSeparator, @NonNull FrameLayout categoryFragment,
      @NonNull TextView confirmOrderButton, @NonNull TextView itemCount,
      @NonNull FrameLayout itemFragment, @NonNull ImageView orderActivityMenuBadge,
      @NonNull FrameLayout orderActivityMenuBtn, @NonNull RelativeLayout orderActivityTitleBar,
      @NonNull RelativeLayout orderListLayout, @NonNull TextView paymentAmount,
      @NonNull RelativeLayout paymentButton, @NonNull TextView paymentButtonLabel,
      @NonNull LinearLayout paymentButtonLayout, @NonNull TextView reprintOrder,
      @NonNull TextView tableName, @NonNull AppCompatTextView totalAmount,
      @NonNull LinearLayout totalOrderLayout, @NonNull RelativeLayout totalPriceBtn,
      @NonNull TextView totalPriceLabel, @NonNull TextView totalQuantity) {
    this.rootView = rootView;
    this.btnAreaSeparator = btnAreaSeparator;
    this.categoryFragment = categoryFragment;
    this.confirmOrderButton = confirmOrderButton;
    this.itemCount = itemCount;
    this.itemFragment = itemFragment;
    this.orderActivityMenuBadge = orderActivityMenuBadge;
    this.orderActivityMenuBtn = orderActivityMenuBtn;
    this.orderActivityTitleBar = orderActivityTitleBar;
    this.orderListLayout = orderListLayout;
    this.paymentAmount = paymentAmount;
    this.paymentButton = paymentButton;
    this.paymentButtonLabel = paymentButtonLabel;
    this.paymentButtonLayout = paymentButtonLayout;
    this.reprintOrder = reprintOrder;
    this.tableName = tableName;
    this.totalAmount = totalAmount;
    this.totalOrderLayout = totalOrderLayout;
    this.totalPriceBtn = totalPriceBtn;
    this.totalPriceLabel = totalPriceLabel;
    this.totalQuantity = totalQuantity;
  }

  /**
   * Returns the LinearLayout passed to bind, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuInputNewfsrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuInputNewfsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_menu_input_newfsr, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all twenty ids, not only one from inflate, and
   * repeats the lookups on every call.
   */
  @NonNull
  public static ActivityMenuInputNewfsrBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups follow the alphabetical order of the id names, so when several views are missing the
    // error names the alphabetically first one, for example btn_area_separator before
    // total_quantity.
    missingId: {
      id = R.id.btn_area_separator;
      View btnAreaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaSeparator == null) {
        break missingId;
      }

      id = R.id.category_fragment;
      FrameLayout categoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (categoryFragment == null) {
        break missingId;
      }

      id = R.id.confirm_order_button;
      TextView confirmOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderButton == null) {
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

      id = R.id.order_list_layout;
      RelativeLayout orderListLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderListLayout == null) {
        break missingId;
      }

      id = R.id.payment_amount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.payment_button;
      RelativeLayout paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.payment_button_label;
      TextView paymentButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentButtonLabel == null) {
        break missingId;
      }

      id = R.id.payment_button_layout;
      LinearLayout paymentButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentButtonLayout == null) {
        break missingId;
      }

      id = R.id.reprint_order;
      TextView reprintOrder = ViewBindings.findChildViewById(rootView, id);
      if (reprintOrder == null) {
        break missingId;
      }

      id = R.id.table_name;
      TextView tableName = ViewBindings.findChildViewById(rootView, id);
      if (tableName == null) {
        break missingId;
      }

      id = R.id.total_amount;
      // The generic lookup casts to the declared type at this assignment; a view of another type
      // with this id raises ClassCastException rather than the missing-view error.
      AppCompatTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_order_layout;
      LinearLayout totalOrderLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.total_quantity;
      TextView totalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (totalQuantity == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the cast of the root to
      // LinearLayout happens only now.
      return new ActivityMenuInputNewfsrBinding((LinearLayout) rootView, btnAreaSeparator,
          categoryFragment, confirmOrderButton, itemCount, itemFragment, orderActivityMenuBadge,
          orderActivityMenuBtn, orderActivityTitleBar, orderListLayout, paymentAmount, paymentButton,
          paymentButtonLabel, paymentButtonLayout, reprintOrder, tableName, totalAmount,
          totalOrderLayout, totalPriceBtn, totalPriceLabel, totalQuantity);
    }
    // getResourceName turns the int id into its full package:id/name form, so a missing
    // total_quantity gives a message ending in id/total_quantity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
