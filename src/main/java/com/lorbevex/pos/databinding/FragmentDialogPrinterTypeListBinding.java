/*
 * Binds the printer type list layout: a LinearLayout root with two LinearLayout children,
 * printer_type_lan and printer_type_usb. bind finds both by id and throws if either is missing.
 * inflate always goes through bind, so callers get both fields set.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogPrinterTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout. If the view under this id is some other type, the assignment in bind
   * fails with ClassCastException rather than leaving the field null.
   */
  @NonNull
  public final LinearLayout printerTypeLan;

  @NonNull
  public final LinearLayout printerTypeUsb;

  private FragmentDialogPrinterTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout printerTypeLan, @NonNull LinearLayout printerTypeUsb) {
    this.rootView = rootView;
    this.printerTypeLan = printerTypeLan;
    this.printerTypeUsb = printerTypeUsb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPrinterTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPrinterTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does it afterwards when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_printer_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPrinterTypeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // printer_type_lan is looked up first, so if both are absent the exception names it.
    missingId: {
      id = R.id.printer_type_lan;
      LinearLayout printerTypeLan = ViewBindings.findChildViewById(rootView, id);
      if (printerTypeLan == null) {
        break missingId;
      }

      id = R.id.printer_type_usb;
      LinearLayout printerTypeUsb = ViewBindings.findChildViewById(rootView, id);
      if (printerTypeUsb == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDialogPrinterTypeListBinding((LinearLayout) rootView, printerTypeLan,
          printerTypeUsb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
