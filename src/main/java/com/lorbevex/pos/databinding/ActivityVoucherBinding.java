/*
 * Binds the views of the activity_voucher layout under a LinearLayout root. The fields are three
 * EditTexts, three TextViews, a FrameLayout, the app's LoadMoreListView, a Button, a Spinner and a
 * SwipeRefreshLayout. Either inflate overload creates the tree and passes it to bind. bind looks
 * up all eleven ids in order and only then calls the private constructor, so a built binding holds
 * only non-null final references.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.LoadMoreListView;

public final class ActivityVoucherBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned once in the constructor. Like every public field here, it cannot be null, because
   * bind throws before construction when any view is missing.
   */
  @NonNull
  public final EditText datePickerFrom;

  @NonNull
  public final EditText datePickerTo;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final FrameLayout receiptDetailFragment;

  @NonNull
  public final EditText receiptId;

  @NonNull
  public final TextView receiptIdLabel;

  /**
   * Typed as the app's own list class, so the view under this id must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LoadMoreListView receiptList;

  @NonNull
  public final Button search;

  @NonNull
  public final TextView selectBoxText;

  @NonNull
  public final Spinner spnSelectVoucherStatus;

  /**
   * Looked up by id rather than taken from the root, so this SwipeRefreshLayout sits beneath the
   * LinearLayout root.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  private ActivityVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull EditText datePickerFrom, @NonNull EditText datePickerTo,
      @NonNull TextView emptyTextView, @NonNull FrameLayout receiptDetailFragment,
      @NonNull EditText receiptId, @NonNull TextView receiptIdLabel,
      @NonNull LoadMoreListView receiptList, @NonNull Button search,
      @NonNull TextView selectBoxText, @NonNull Spinner spnSelectVoucherStatus,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.datePickerFrom = datePickerFrom;
    this.datePickerTo = datePickerTo;
    this.emptyTextView = emptyTextView;
    this.receiptDetailFragment = receiptDetailFragment;
    this.receiptId = receiptId;
    this.receiptIdLabel = receiptIdLabel;
    this.receiptList = receiptList;
    this.search = search;
    this.selectBoxText = selectBoxText;
    this.spnSelectVoucherStatus = spnSelectVoucherStatus;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself instead of parent, which
    // bind needs. Attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_voucher, parent, false);
    // A true attachToParent needs a non-null parent, and the root stays added even if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Example: with date_picker_from and date_picker_to found but empty_text_view absent, id holds
    // R.id.empty_text_view at the break, the later ids are never looked up, and the error names
    // that view.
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

      id = R.id.empty_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.receipt_detail_fragment;
      FrameLayout receiptDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailFragment == null) {
        break missingId;
      }

      id = R.id.receipt_id;
      EditText receiptId = ViewBindings.findChildViewById(rootView, id);
      if (receiptId == null) {
        break missingId;
      }

      id = R.id.receipt_id_label;
      TextView receiptIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (receiptIdLabel == null) {
        break missingId;
      }

      id = R.id.receipt_list;
      LoadMoreListView receiptList = ViewBindings.findChildViewById(rootView, id);
      if (receiptList == null) {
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

      // This cast is the only check of the root's own type and fails with ClassCastException for
      // anything but a LinearLayout.
      return new ActivityVoucherBinding((LinearLayout) rootView, datePickerFrom, datePickerTo,
          emptyTextView, receiptDetailFragment, receiptId, receiptIdLabel, receiptList, search,
          selectBoxText, spnSelectVoucherStatus, swipe);
    }
    // Converts the failing id to its resource name so the exception message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
