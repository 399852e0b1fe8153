/*
 * Binds the printer settings layout to typed view fields. Either inflate overload builds the view
 * tree from the layout resource and passes its root to bind, which looks up five descendants by id
 * in a fixed order and hands them, with the root, to the private constructor. The constructor is
 * reached only after every lookup returned a view, so each public field of a built instance is
 * non-null. The first absent view instead ends binding with a NullPointerException naming that id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityPrinterSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView: bind fills it by casting the root, since the child lookup
   * searches below the root and would not find it.
   */
  @NonNull
  public final LinearLayout Rellayout;

  @NonNull
  public final TextView printSettingBackupDate;

  @NonNull
  public final TextView printSettingBackupError;

  @NonNull
  public final LinearLayout printSettingBackupMessage;

  @NonNull
  public final FrameLayout printerDetailContent;

  @NonNull
  public final FrameLayout printerListContent;

  private ActivityPrinterSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout Rellayout, @NonNull TextView printSettingBackupDate,
      @NonNull TextView printSettingBackupError, @NonNull LinearLayout printSettingBackupMessage,
      @NonNull FrameLayout printerDetailContent, @NonNull FrameLayout printerListContent) {
    this.rootView = rootView;
    this.Rellayout = Rellayout;
    this.printSettingBackupDate = printSettingBackupDate;
    this.printSettingBackupError = printSettingBackupError;
    this.printSettingBackupMessage = printSettingBackupMessage;
    this.printerDetailContent = printerDetailContent;
    this.printerListContent = printerListContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityPrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and a non-null parent only supplies layout parameters.
    // Attaching is done by hand below, so passing attachToParent as true with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_printer_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterSettingBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException, never with the missing-view message.
      LinearLayout Rellayout = (LinearLayout) rootView;

      id = R.id.print_setting_backup_date;
      TextView printSettingBackupDate = ViewBindings.findChildViewById(rootView, id);
      if (printSettingBackupDate == null) {
        break missingId;
      }

      id = R.id.print_setting_backup_error;
      TextView printSettingBackupError = ViewBindings.findChildViewById(rootView, id);
      if (printSettingBackupError == null) {
        break missingId;
      }

      id = R.id.print_setting_backup_message;
      LinearLayout printSettingBackupMessage = ViewBindings.findChildViewById(rootView, id);
      if (printSettingBackupMessage == null) {
        break missingId;
      }

      id = R.id.printer_detail_content;
      FrameLayout printerDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (printerDetailContent == null) {
        break missingId;
      }

      id = R.id.printer_list_content;
      FrameLayout printerListContent = ViewBindings.findChildViewById(rootView, id);
      if (printerListContent == null) {
        break missingId;
      }

      return new ActivityPrinterSettingBinding((LinearLayout) rootView, Rellayout,
          printSettingBackupDate, printSettingBackupError, printSettingBackupMessage,
          printerDetailContent, printerListContent);
    }
    // Reached only through a break, with id set to the first absent view; getResourceName turns
    // the number into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
