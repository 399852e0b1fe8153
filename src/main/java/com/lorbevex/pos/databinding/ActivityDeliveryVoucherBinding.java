/*
 * Holds typed references to the views of the activity_delivery_voucher layout. The inflate methods
 * build that layout and call bind, which looks up 13 required children and passes them, with the
 * root cast to LinearLayout, to the private constructor. A missing child makes bind throw with the
 * id's resource name. Each field is final, so the binding stays tied to the tree it was created
 * from.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.LoadMoreListView;

public final class ActivityDeliveryVoucherBinding implements ViewBinding {
  /**
   * Private; getRoot returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText datePickerFrom;

  @NonNull
  public final EditText datePickerTo;

  @NonNull
  public final FrameLayout deliveryVoucherDetailFragment;

  /**
   * Declared as the app's own list type, so the view at this id must be of that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final LoadMoreListView deliveryVoucherList;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final ToggleButton onlyShowVoucherNeedConfirm;

  @NonNull
  public final Button search;

  @NonNull
  public final TextView selectBoxText;

  @NonNull
  public final Spinner spnSelectVoucherStatus;

  /**
   * An androidx SwipeRefreshLayout; only the reference is held, and no refresh listener is set
   * here.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final EditText voucherId;

  @NonNull
  public final TextView voucherIdLabel;

  /**
   * Private, so bind is the only path to an instance; it stores references without checks.
   */
  private ActivityDeliveryVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull EditText datePickerFrom, @NonNull EditText datePickerTo,
      @NonNull FrameLayout deliveryVoucherDetailFragment,
      @NonNull LoadMoreListView deliveryVoucherList, @NonNull TextView emptyTextView,
      @NonNull ToggleButton onlyShowVoucherNeedConfirm, @NonNull Button search,
      @NonNull TextView selectBoxText, @NonNull Spinner spnSelectVoucherStatus,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView toggleText, @NonNull EditText voucherId,
      @NonNull TextView voucherIdLabel) {
    this.rootView = rootView;
    this.datePickerFrom = datePickerFrom;
    this.datePickerTo = datePickerTo;
    this.deliveryVoucherDetailFragment = deliveryVoucherDetailFragment;
    this.deliveryVoucherList = deliveryVoucherList;
    this.emptyTextView = emptyTextView;
    this.onlyShowVoucherNeedConfirm = onlyShowVoucherNeedConfirm;
    this.search = search;
    this.selectBoxText = selectBoxText;
    this.spnSelectVoucherStatus = spnSelectVoucherStatus;
    this.swipe = swipe;
    this.toggleText = toggleText;
    this.voucherId = voucherId;
    this.voucherIdLabel = voucherIdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivityDeliveryVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityDeliveryVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; the parent only supplies layout params, and attaching
    // happens through addView below.
    View root = inflater.inflate(R.layout.activity_delivery_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under an id but of another class than its field fails with ClassCastException
   * during assignment, before any missing-id check.
   */
  @NonNull
  public static ActivityDeliveryVoucherBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Example: if voucher_id is absent, 11 lookups have already succeeded. id holds
    // R.id.voucher_id at the break, voucher_id_label is never checked, and the message names
    // voucher_id.
    missingId: {
      id = R.id.date_picker_from;
      EditText datePickerFrom = ViewBindings.findChildViewById(rootView, id);
      if (datePickerFrom == null) {
        break missingId;
      }

      id = R.id.date_picker_to;
      EditText datePickerTo = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTo == null) {
        break missingId;
      }

      id = R.id.delivery_voucher_detail_fragment;
      FrameLayout deliveryVoucherDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (deliveryVoucherDetailFragment == null) {
        break missingId;
      }

      id = R.id.delivery_voucher_list;
      LoadMoreListView deliveryVoucherList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryVoucherList == null) {
        break missingId;
      }

      id = R.id.empty_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.only_show_voucher_need_confirm;
      ToggleButton onlyShowVoucherNeedConfirm = ViewBindings.findChildViewById(rootView, id);
      if (onlyShowVoucherNeedConfirm == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.select_box_text;
      TextView selectBoxText = ViewBindings.findChildViewById(rootView, id);
      if (selectBoxText == null) {
        break missingId;
      }

      id = R.id.spn_select_voucher_status;
      Spinner spnSelectVoucherStatus = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectVoucherStatus == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toggle_text;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      id = R.id.voucher_id;
      EditText voucherId = ViewBindings.findChildViewById(rootView, id);
      if (voucherId == null) {
        break missingId;
      }

      id = R.id.voucher_id_label;
      TextView voucherIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (voucherIdLabel == null) {
        break missingId;
      }

      // Runs only after all 13 lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new ActivityDeliveryVoucherBinding((LinearLayout) rootView, datePickerFrom,
          datePickerTo, deliveryVoucherDetailFragment, deliveryVoucherList, emptyTextView,
          onlyShowVoucherNeedConfirm, search, selectBoxText, spnSelectVoucherStatus, swipe,
          toggleText, voucherId, voucherIdLabel);
    }
    // The id left from the failed lookup is turned into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
