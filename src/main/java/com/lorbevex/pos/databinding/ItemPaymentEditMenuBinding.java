/*
 * Wraps one inflated item_payment_edit_menu layout, whose root is a LinearLayout, and keeps a
 * typed, final reference to each of its 27 named child views so callers can reach them without
 * their own id lookups. Both inflate overloads build the view tree and hand it to bind, which
 * finds every child by id in a fixed order and passes them all to the private constructor. bind is
 * the only way an instance is made, so an instance exists only when every child was found;
 * otherwise nothing is returned and an exception names the first id that was absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemPaymentEditMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the bound view to LinearLayout before storing it here, so a
   * root of any other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor from the child with the matching R.id and
   * keeps that same view for the life of this object; bind never passes a null one.
   */
  @NonNull
  public final TextView allDcscPrice;

  @NonNull
  public final TextView allDcscRemove;

  @NonNull
  public final LinearLayout allDcscView;

  /**
   * Declared as plain View, so whatever widget class the layout places under dcsc_boarder is
   * accepted, and callers get only the View API for it.
   */
  @NonNull
  public final View dcscBoarder;

  @NonNull
  public final TextView dcscName;

  @NonNull
  public final TextView dcscPrice;

  @NonNull
  public final TextView dcscQuantity;

  @NonNull
  public final TextView dcscRemove;

  /**
   * Typed Spinner, like dcscValueType, so selection and adapter calls can be made on it without a
   * cast.
   */
  @NonNull
  public final Spinner dcscType;

  @NonNull
  public final TextView dcscValue;

  @NonNull
  public final Spinner dcscValueType;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountQuantity;

  @NonNull
  public final TextView discountTotalPrice;

  @NonNull
  public final TextView discountUnitPrice;

  @NonNull
  public final TextView manualDcsc;

  @NonNull
  public final LinearLayout manualDcscSetting;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final LinearLayout menuView;

  @NonNull
  public final LinearLayout optionView;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView removeDiscount;

  @NonNull
  public final LinearLayout secondPrivilegeDiscount;

  /**
   * The CheckBox type lets callers read and set the checked state directly.
   */
  @NonNull
  public final CheckBox splitCheckbox;

  @NonNull
  public final TextView subtotalPrice;

  @NonNull
  public final TextView totalPrice;

  /**
   * Private, so only bind can build an instance, and only after all lookups have succeeded; most
   * parameters share the TextView type, so the argument order in bind's return must match this
   * list exactly, because a swap would still compile and wire the wrong view to a field.
   */
  private ItemPaymentEditMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView allDcscPrice,
      @NonNull TextView allDcscRemove, @NonNull LinearLayout allDcscView, @NonNull View dcscBoarder,
      @NonNull TextView dcscName, @NonNull TextView dcscPrice, @NonNull TextView dcscQuantity,
      @NonNull TextView dcscRemove, @NonNull Spinner dcscType, @NonNull TextView dcscValue,
      @NonNull Spinner dcscValueType, @NonNull TextView discountName,
      @NonNull TextView discountQuantity, @NonNull TextView discountTotalPrice,
      @NonNull TextView discountUnitPrice, @NonNull TextView manualDcsc,
      @NonNull LinearLayout manualDcscSetting, @NonNull TextView menuName,
      @NonNull LinearLayout menuView, @NonNull LinearLayout optionView,
      @NonNull TextView orderTime, @NonNull TextView quantity, @NonNull TextView removeDiscount,
      @NonNull LinearLayout secondPrivilegeDiscount, @NonNull CheckBox splitCheckbox,
      @NonNull TextView subtotalPrice, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.allDcscPrice = allDcscPrice;
    this.allDcscRemove = allDcscRemove;
    this.allDcscView = allDcscView;
    this.dcscBoarder = dcscBoarder;
    this.dcscName = dcscName;
    this.dcscPrice = dcscPrice;
    this.dcscQuantity = dcscQuantity;
    this.dcscRemove = dcscRemove;
    this.dcscType = dcscType;
    this.dcscValue = dcscValue;
    this.dcscValueType = dcscValueType;
    this.discountName = discountName;
    this.discountQuantity = discountQuantity;
    this.discountTotalPrice = discountTotalPrice;
    this.discountUnitPrice = discountUnitPrice;
    this.manualDcsc = manualDcsc;
    this.manualDcscSetting = manualDcscSetting;
    this.menuName = menuName;
    this.menuView = menuView;
    this.optionView = optionView;
    this.orderTime = orderTime;
    this.quantity = quantity;
    this.removeDiscount = removeDiscount;
    this.secondPrivilegeDiscount = secondPrivilegeDiscount;
    this.splitCheckbox = splitCheckbox;
    this.subtotalPrice = subtotalPrice;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object bind was given, typed as LinearLayout to satisfy the
    // ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static ItemPaymentEditMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into LayoutParams
    // and nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the root take LayoutParams built by
    // that parent, while LayoutInflater still returns the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_payment_edit_menu, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true the parent must be
    // non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when attachToParent is true and a child is missing, the root
    // stays added to parent even though bind throws.
    return bind(root);
  }

  @NonNull
  public static ItemPaymentEditMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // Lookups run in the order below and stop at the first null; for example, if all_dcsc_price
    // through dcsc_value exist but dcsc_value_type does not, id holds R.id.dcsc_value_type when
    // the block is left and the later lookups never run.
    missingId: {
      id = R.id.all_dcsc_price;
      TextView allDcscPrice = ViewBindings.findChildViewById(rootView, id);
      if (allDcscPrice == null) {
        break missingId;
      }

      id = R.id.all_dcsc_remove;
      TextView allDcscRemove = ViewBindings.findChildViewById(rootView, id);
      if (allDcscRemove == null) {
        break missingId;
      }

      id = R.id.all_dcsc_view;
      LinearLayout allDcscView = ViewBindings.findChildViewById(rootView, id);
      if (allDcscView == null) {
        break missingId;
      }

      id = R.id.dcsc_boarder;
      View dcscBoarder = ViewBindings.findChildViewById(rootView, id);
      if (dcscBoarder == null) {
        break missingId;
      }

      id = R.id.dcsc_name;
      TextView dcscName = ViewBindings.findChildViewById(rootView, id);
      if (dcscName == null) {
        break missingId;
      }

      id = R.id.dcsc_price;
      TextView dcscPrice = ViewBindings.findChildViewById(rootView, id);
      if (dcscPrice == null) {
        break missingId;
      }

      id = R.id.dcsc_quantity;
      TextView dcscQuantity = ViewBindings.findChildViewById(rootView, id);
      if (dcscQuantity == null) {
        break missingId;
      }

      id = R.id.dcsc_remove;
      TextView dcscRemove = ViewBindings.findChildViewById(rootView, id);
      if (dcscRemove == null) {
        break missingId;
      }

      id = R.id.dcsc_type;
      Spinner dcscType = ViewBindings.findChildViewById(rootView, id);
      if (dcscType == null) {
        break missingId;
      }

      id = R.id.dcsc_value;
      TextView dcscValue = ViewBindings.findChildViewById(rootView, id);
      if (dcscValue == null) {
        break missingId;
      }

      id = R.id.dcsc_value_type;
      Spinner dcscValueType = ViewBindings.findChildViewById(rootView, id);
      if (dcscValueType == null) {
        break missingId;
      }

      id = R.id.discount_name;
      TextView discountName = ViewBindings.findChildViewById(rootView, id);
      if (discountName == null) {
        break missingId;
      }

      id = R.id.discount_quantity;
      TextView discountQuantity = ViewBindings.findChildViewById(rootView, id);
      if (discountQuantity == null) {
        break missingId;
      }

      id = R.id.discount_total_price;
      TextView discountTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountTotalPrice == null) {
        break missingId;
      }

      id = R.id.discount_unit_price;
      TextView discountUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountUnitPrice == null) {
        break missingId;
      }

      id = R.id.manual_dcsc;
      TextView manualDcsc = ViewBindings.findChildViewById(rootView, id);
      if (manualDcsc == null) {
        break missingId;
      }

      id = R.id.manual_dcsc_setting;
      LinearLayout manualDcscSetting = ViewBindings.findChildViewById(rootView, id);
      if (manualDcscSetting == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.menu_view;
      LinearLayout menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.option_view;
      LinearLayout optionView = ViewBindings.findChildViewById(rootView, id);
      if (optionView == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.remove_discount;
      TextView removeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (removeDiscount == null) {
        break missingId;
      }

      id = R.id.second_privilege_discount;
      LinearLayout secondPrivilegeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (secondPrivilegeDiscount == null) {
        break missingId;
      }

      id = R.id.split_checkbox;
      CheckBox splitCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (splitCheckbox == null) {
        break missingId;
      }

      id = R.id.subtotal_price;
      TextView subtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (subtotalPrice == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned a view, so every constructor argument is
      // non-null; the cast of rootView happens here, after the child checks.
      return new ItemPaymentEditMenuBinding((LinearLayout) rootView, allDcscPrice, allDcscRemove,
          allDcscView, dcscBoarder, dcscName, dcscPrice, dcscQuantity, dcscRemove, dcscType,
          dcscValue, dcscValueType, discountName, discountQuantity, discountTotalPrice,
          discountUnitPrice, manualDcsc, manualDcscSetting, menuName, menuView, optionView,
          orderTime, quantity, removeDiscount, secondPrivilegeDiscount, splitCheckbox, subtotalPrice,
          totalPrice);
    }
    // getResourceName turns the numeric id into its package:type/entry text, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name; nothing is returned and
    // no partial binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
