/*
 * Binds the number-input dialog layout, a LinearLayout root, to 24 typed child views: four
 * TextViews, seventeen Buttons and three layouts. Callers get an instance from either inflate
 * overload, which inflates the layout and passes its root to bind, or by calling bind on a root
 * they already hold. bind looks each view up by id in field order and stops at the first one
 * absent, throwing a NullPointerException that carries that id's resource name. The instance only
 * holds these references and keeps no other state.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogInputNumberBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once by the constructor and is non-null, because bind throws
   * before construction if any lookup fails.
   */
  @NonNull
  public final TextView amountDirectCountValue;

  @NonNull
  public final TextView amountDirectPriceValue;

  /**
   * The 0, 00 and 000 keys are three distinct views with three distinct ids, each looked up on its
   * own.
   */
  @NonNull
  public final Button btnDialogInputNumber0;

  @NonNull
  public final Button btnDialogInputNumber00;

  @NonNull
  public final Button btnDialogInputNumber000;

  @NonNull
  public final Button btnDialogInputNumber1;

  @NonNull
  public final Button btnDialogInputNumber2;

  @NonNull
  public final Button btnDialogInputNumber3;

  @NonNull
  public final Button btnDialogInputNumber4;

  @NonNull
  public final Button btnDialogInputNumber5;

  @NonNull
  public final Button btnDialogInputNumber6;

  @NonNull
  public final Button btnDialogInputNumber7;

  @NonNull
  public final Button btnDialogInputNumber8;

  @NonNull
  public final Button btnDialogInputNumber9;

  /**
   * Each of these buttons is found by its own id; this class attaches no listeners, so any click
   * handling is set up by callers.
   */
  @NonNull
  public final Button btnDialogInputNumberAc;

  @NonNull
  public final Button btnDialogInputNumberCancel;

  @NonNull
  public final Button btnDialogInputNumberConfirm;

  @NonNull
  public final Button btnDialogInputNumberDel;

  @NonNull
  public final Button btnDialogInputNumberDot;

  /**
   * Typed FrameLayout, so the view carrying this id in the layout must be of that class, or bind
   * fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final FrameLayout imgAmountDirectCount;

  @NonNull
  public final RelativeLayout layoutInputNumberAndCountArea;

  @NonNull
  public final LinearLayout layoutInputNumberArea;

  @NonNull
  public final TextView tvDialogInputNumberTitle;

  /**
   * Typed TextView, so whatever view carries this id must be a TextView or a subclass.
   */
  @NonNull
  public final TextView tvDialogInputNumberValue;

  /**
   * Only bind calls this private constructor, after all 24 lookups succeeded; it stores each
   * argument as given, and since many parameters share a type, a swapped argument in bind's call
   * would compile yet put a view in the wrong field.
   */
  private FragmentDialogInputNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountDirectCountValue, @NonNull TextView amountDirectPriceValue,
      @NonNull Button btnDialogInputNumber0, @NonNull Button btnDialogInputNumber00,
      @NonNull Button btnDialogInputNumber000, @NonNull Button btnDialogInputNumber1,
      @NonNull Button btnDialogInputNumber2, @NonNull Button btnDialogInputNumber3,
      @NonNull Button btnDialogInputNumber4, @NonNull Button btnDialogInputNumber5,
      @NonNull Button btnDialogInputNumber6, @NonNull Button btnDialogInputNumber7,
      @NonNull Button btnDialogInputNumber8, @NonNull Button btnDialogInputNumber9,
      @NonNull Button btnDialogInputNumberAc, @NonNull Button btnDialogInputNumberCancel,
      @NonNull Button btnDialogInputNumberConfirm, @NonNull Button btnDialogInputNumberDel,
      @NonNull Button btnDialogInputNumberDot, @NonNull FrameLayout imgAmountDirectCount,
      @NonNull RelativeLayout layoutInputNumberAndCountArea,
      @NonNull LinearLayout layoutInputNumberArea, @NonNull TextView tvDialogInputNumberTitle,
      @NonNull TextView tvDialogInputNumberValue) {
    this.rootView = rootView;
    this.amountDirectCountValue = amountDirectCountValue;
    this.amountDirectPriceValue = amountDirectPriceValue;
    this.btnDialogInputNumber0 = btnDialogInputNumber0;
    this.btnDialogInputNumber00 = btnDialogInputNumber00;
    this.btnDialogInputNumber000 = btnDialogInputNumber000;
    this.btnDialogInputNumber1 = btnDialogInputNumber1;
    this.btnDialogInputNumber2 = btnDialogInputNumber2;
    this.btnDialogInputNumber3 = btnDialogInputNumber3;
    this.btnDialogInputNumber4 = btnDialogInputNumber4;
    this.btnDialogInputNumber5 = btnDialogInputNumber5;
    this.btnDialogInputNumber6 = btnDialogInputNumber6;
    this.btnDialogInputNumber7 = btnDialogInputNumber7;
    this.btnDialogInputNumber8 = btnDialogInputNumber8;
    this.btnDialogInputNumber9 = btnDialogInputNumber9;
    this.btnDialogInputNumberAc = btnDialogInputNumberAc;
    this.btnDialogInputNumberCancel = btnDialogInputNumberCancel;
    this.btnDialogInputNumberConfirm = btnDialogInputNumberConfirm;
    this.btnDialogInputNumberDel = btnDialogInputNumberDel;
    this.btnDialogInputNumberDot = btnDialogInputNumberDot;
    this.imgAmountDirectCount = imgAmountDirectCount;
    this.layoutInputNumberAndCountArea = layoutInputNumberAndCountArea;
    this.layoutInputNumberArea = layoutInputNumberArea;
    this.tvDialogInputNumberTitle = tvDialogInputNumberTitle;
    this.tvDialogInputNumberValue = tvDialogInputNumberValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, so callers can show or attach it; no lookup happens
    // here.
    return rootView;
  }

  @NonNull
  public static FragmentDialogInputNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogInputNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root, not the parent; a
    // non-null parent still supplies layout params, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_input_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogInputNumberBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups follow field declaration order; reordering them changes which id is reported when
      // several views are missing.
      id = R.id.amount_direct_count_value;
      TextView amountDirectCountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountDirectCountValue == null) {
        break missingId;
      }

      id = R.id.amount_direct_price_value;
      TextView amountDirectPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (amountDirectPriceValue == null) {
        break missingId;
      }

      // Example: if both the 5 key and the dot key are missing, the chain breaks at the 5 key
      // first, so its id reaches the exception.
      id = R.id.btn_dialog_input_number_0;
      Button btnDialogInputNumber0 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber0 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_00;
      Button btnDialogInputNumber00 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber00 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_000;
      Button btnDialogInputNumber000 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber000 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_1;
      Button btnDialogInputNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber1 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_2;
      Button btnDialogInputNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber2 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_3;
      Button btnDialogInputNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber3 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_4;
      Button btnDialogInputNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber4 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_5;
      Button btnDialogInputNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber5 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_6;
      Button btnDialogInputNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber6 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_7;
      Button btnDialogInputNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber7 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_8;
      Button btnDialogInputNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber8 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_9;
      Button btnDialogInputNumber9 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumber9 == null) {
        break missingId;
      }

      // Reaching this point means all twelve digit and multi-zero buttons were found; the ac,
      // cancel, confirm, del and dot buttons follow.
      id = R.id.btn_dialog_input_number_ac;
      Button btnDialogInputNumberAc = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumberAc == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_cancel;
      Button btnDialogInputNumberCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumberCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_confirm;
      Button btnDialogInputNumberConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumberConfirm == null) {
        break missingId;
      }

      id = R.id.btn_dialog_input_number_del;
      Button btnDialogInputNumberDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumberDel == null) {
        break missingId;
      }

      // The dot key is the last Button lookup; the remaining five are one FrameLayout, two
      // containers and two TextViews.
      id = R.id.btn_dialog_input_number_dot;
      Button btnDialogInputNumberDot = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogInputNumberDot == null) {
        break missingId;
      }

      // findChildViewById takes its return type from this local, so a view of another class under
      // this id throws ClassCastException rather than returning null.
      id = R.id.img_amount_direct_count;
      FrameLayout imgAmountDirectCount = ViewBindings.findChildViewById(rootView, id);
      if (imgAmountDirectCount == null) {
        break missingId;
      }

      // Containers are found by id exactly like the leaf views above.
      id = R.id.layout_input_number_and_count_area;
      RelativeLayout layoutInputNumberAndCountArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputNumberAndCountArea == null) {
        break missingId;
      }

      id = R.id.layout_input_number_area;
      LinearLayout layoutInputNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputNumberArea == null) {
        break missingId;
      }

      id = R.id.tv_dialog_input_number_title;
      TextView tvDialogInputNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInputNumberTitle == null) {
        break missingId;
      }

      // The last lookup; if it succeeds, every field has a non-null view.
      id = R.id.tv_dialog_input_number_value;
      TextView tvDialogInputNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInputNumberValue == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; otherwise ClassCastException is thrown even though
      // every child was found.
      return new FragmentDialogInputNumberBinding((LinearLayout) rootView, amountDirectCountValue,
          amountDirectPriceValue, btnDialogInputNumber0, btnDialogInputNumber00,
          btnDialogInputNumber000, btnDialogInputNumber1, btnDialogInputNumber2,
          btnDialogInputNumber3, btnDialogInputNumber4, btnDialogInputNumber5,
          btnDialogInputNumber6, btnDialogInputNumber7, btnDialogInputNumber8,
          btnDialogInputNumber9, btnDialogInputNumberAc, btnDialogInputNumberCancel,
          btnDialogInputNumberConfirm, btnDialogInputNumberDel, btnDialogInputNumberDot,
          imgAmountDirectCount, layoutInputNumberAndCountArea, layoutInputNumberArea,
          tvDialogInputNumberTitle, tvDialogInputNumberValue);
    }
    // id still holds the value set just before the failing lookup; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
