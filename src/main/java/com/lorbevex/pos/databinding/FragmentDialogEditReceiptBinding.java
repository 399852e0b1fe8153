/*
 * Binds the fragment_dialog_edit_receipt layout to final typed fields; its LinearLayout root holds
 * three EditText inputs, two Spinners and two TextViews. inflate delegates to bind, which looks up
 * all seven views in a fixed order. bind either returns a complete binding or throws a
 * NullPointerException naming the first missing id. The binding only stores references and sets no
 * text, listeners or adapters, so spinner entries and input handling come from the layout or the
 * caller.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogEditReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText detailReceiptEditNote;

  @NonNull
  public final TextView detailReceiptEditNoteLabel;

  @NonNull
  public final TextView editReceiptEditNoteCnt;

  @NonNull
  public final EditText editReceiptPassword;

  /**
   * Like the cashier spinner below, this one gets no adapter here; bind only checks that it
   * exists.
   */
  @NonNull
  public final Spinner editReceiptSpnPlusMinus;

  @NonNull
  public final Spinner editReceiptSpnSelectCashier;

  @NonNull
  public final EditText editReceiptValue;

  /**
   * Argument order in bind must match this signature. The two Spinner parameters sit side by side,
   * so swapping them would compile and silently exchange the views.
   */
  private FragmentDialogEditReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull EditText detailReceiptEditNote, @NonNull TextView detailReceiptEditNoteLabel,
      @NonNull TextView editReceiptEditNoteCnt, @NonNull EditText editReceiptPassword,
      @NonNull Spinner editReceiptSpnPlusMinus, @NonNull Spinner editReceiptSpnSelectCashier,
      @NonNull EditText editReceiptValue) {
    this.rootView = rootView;
    this.detailReceiptEditNote = detailReceiptEditNote;
    this.detailReceiptEditNoteLabel = detailReceiptEditNoteLabel;
    this.editReceiptEditNoteCnt = editReceiptEditNoteCnt;
    this.editReceiptPassword = editReceiptPassword;
    this.editReceiptSpnPlusMinus = editReceiptSpnPlusMinus;
    this.editReceiptSpnSelectCashier = editReceiptSpnSelectCashier;
    this.editReceiptValue = editReceiptValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogEditReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogEditReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the view passed to bind is the LinearLayout root
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_dialog_edit_receipt, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root. The cast in the return throws ClassCastException for
   * any other root type, but only after all seven lookups succeed.
   */
  @NonNull
  public static FragmentDialogEditReceiptBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // On the first null, the break skips the constructor call and leaves id at the failing entry
    // for the message below.
    missingId: {
      id = R.id.detail_receipt_edit_note;
      EditText detailReceiptEditNote = ViewBindings.findChildViewById(rootView, id);
      if (detailReceiptEditNote == null) {
        break missingId;
      }

      id = R.id.detail_receipt_edit_note_label;
      TextView detailReceiptEditNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailReceiptEditNoteLabel == null) {
        break missingId;
      }

      id = R.id.edit_receipt_edit_note_cnt;
      TextView editReceiptEditNoteCnt = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptEditNoteCnt == null) {
        break missingId;
      }

      id = R.id.edit_receipt_password;
      EditText editReceiptPassword = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptPassword == null) {
        break missingId;
      }

      id = R.id.edit_receipt_spn_plus_minus;
      Spinner editReceiptSpnPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptSpnPlusMinus == null) {
        break missingId;
      }

      id = R.id.edit_receipt_spn_select_cashier;
      Spinner editReceiptSpnSelectCashier = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptSpnSelectCashier == null) {
        break missingId;
      }

      id = R.id.edit_receipt_value;
      EditText editReceiptValue = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptValue == null) {
        break missingId;
      }

      return new FragmentDialogEditReceiptBinding((LinearLayout) rootView, detailReceiptEditNote,
          detailReceiptEditNoteLabel, editReceiptEditNoteCnt, editReceiptPassword,
          editReceiptSpnPlusMinus, editReceiptSpnSelectCashier, editReceiptValue);
    }
    // Example message: "Missing required view with ID: com.lorbevex.pos:id/edit_receipt_password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
