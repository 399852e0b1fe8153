/*
 * Inflates the fragment_dialog_send_faild_data layout and binds two Buttons, a SeekBar and a
 * TextView beneath a LinearLayout root. Both inflate overloads end in bind, which looks the four
 * views up one by one and builds the binding only when each is present. A missing view stops
 * binding and raises a NullPointerException naming that view's resource ID. The class keeps no
 * state beyond the five view references.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogSendFaildDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendFailedDataDialogCancel;

  @NonNull
  public final Button btnSendFailedDataDialogOk;

  @NonNull
  public final SeekBar progressSendFailedDataDialog;

  @NonNull
  public final TextView sendFailedDataDone;

  /**
   * Called only from bind, after all four lookups have succeeded.
   */
  private FragmentDialogSendFaildDataBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSendFailedDataDialogCancel, @NonNull Button btnSendFailedDataDialogOk,
      @NonNull SeekBar progressSendFailedDataDialog, @NonNull TextView sendFailedDataDone) {
    this.rootView = rootView;
    this.btnSendFailedDataDialogCancel = btnSendFailedDataDialogCancel;
    this.btnSendFailedDataDialogOk = btnSendFailedDataDialogOk;
    this.progressSendFailedDataDialog = progressSendFailedDataDialog;
    this.sendFailedDataDone = sendFailedDataDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSendFaildDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSendFaildDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind casts to LinearLayout;
    // with true, the inflater would return parent.
    View root = inflater.inflate(R.layout.fragment_dialog_send_faild_data, parent, false);
    // Attaching by hand requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSendFaildDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // Lookups go cancel, ok, progress, done. The first one that returns null fixes id for the
    // message, so only one missing view is ever reported, even if several are absent.
    missingId: {
      id = R.id.btn_send_failed_data_dialog_cancel;
      Button btnSendFailedDataDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFailedDataDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_send_failed_data_dialog_ok;
      Button btnSendFailedDataDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFailedDataDialogOk == null) {
        break missingId;
      }

      id = R.id.progress_send_failed_data_dialog;
      SeekBar progressSendFailedDataDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressSendFailedDataDialog == null) {
        break missingId;
      }

      id = R.id.send_failed_data_done;
      TextView sendFailedDataDone = ViewBindings.findChildViewById(rootView, id);
      if (sendFailedDataDone == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the inflated root is another view type.
      return new FragmentDialogSendFaildDataBinding((LinearLayout) rootView,
          btnSendFailedDataDialogCancel, btnSendFailedDataDialogOk, progressSendFailedDataDialog,
          sendFailedDataDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
