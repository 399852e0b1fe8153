/*
 * Binds the fragment_initial_setting layout: a LinearLayout root with two Buttons, three TextViews
 * and four LinearLayouts as final fields, one of which is the root itself. Inflation goes through
 * bind, which resolves eight children by ID in a fixed order. It takes the fsrInitialize field
 * directly from the root without a lookup. The private constructor runs only after every lookup
 * has succeeded, and the first missing ID stops binding with a NullPointerException naming it.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentInitialSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button connectPrinterButton;

  @NonNull
  public final TextView copyItemText;

  @NonNull
  public final Button entryMenuButton;

  @NonNull
  public final TextView fsrInitRegisteredTableText;

  /**
   * Holds the same object as rootView, so getRoot and this field return one LinearLayout.
   */
  @NonNull
  public final LinearLayout fsrInitialize;

  @NonNull
  public final LinearLayout initialSettingCopiedInfo;

  @NonNull
  public final LinearLayout registerItemLayout;

  @NonNull
  public final LinearLayout registerTableLayout;

  @NonNull
  public final TextView tableCount;

  private FragmentInitialSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button connectPrinterButton, @NonNull TextView copyItemText,
      @NonNull Button entryMenuButton, @NonNull TextView fsrInitRegisteredTableText,
      @NonNull LinearLayout fsrInitialize, @NonNull LinearLayout initialSettingCopiedInfo,
      @NonNull LinearLayout registerItemLayout, @NonNull LinearLayout registerTableLayout,
      @NonNull TextView tableCount) {
    this.rootView = rootView;
    this.connectPrinterButton = connectPrinterButton;
    this.copyItemText = copyItemText;
    this.entryMenuButton = entryMenuButton;
    this.fsrInitRegisteredTableText = fsrInitRegisteredTableText;
    this.fsrInitialize = fsrInitialize;
    this.initialSettingCopiedInfo = initialSettingCopiedInfo;
    this.registerItemLayout = registerItemLayout;
    this.registerTableLayout = registerTableLayout;
    this.tableCount = tableCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does so only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_initial_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is written before each lookup, so after a break it identifies the failure; for example, a
    // layout missing copy_item_text leaves id at R.id.copy_item_text after connect_printer_button
    // was found.
    missingId: {
      id = R.id.connect_printer_button;
      Button connectPrinterButton = ViewBindings.findChildViewById(rootView, id);
      if (connectPrinterButton == null) {
        break missingId;
      }

      id = R.id.copy_item_text;
      TextView copyItemText = ViewBindings.findChildViewById(rootView, id);
      if (copyItemText == null) {
        break missingId;
      }

      id = R.id.entry_menu_button;
      Button entryMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (entryMenuButton == null) {
        break missingId;
      }

      id = R.id.fsr_init_registered_table_text;
      TextView fsrInitRegisteredTableText = ViewBindings.findChildViewById(rootView, id);
      if (fsrInitRegisteredTableText == null) {
        break missingId;
      }

      // The root layout itself carries the fsr_initialize id.
      LinearLayout fsrInitialize = (LinearLayout) rootView;

      // No lookup happens for fsrInitialize, so id still holds the table-text ID at this point; it
      // is overwritten here before the next possible break, which keeps the error message
      // accurate.
      id = R.id.initial_setting_copied_info;
      LinearLayout initialSettingCopiedInfo = ViewBindings.findChildViewById(rootView, id);
      if (initialSettingCopiedInfo == null) {
        break missingId;
      }

      id = R.id.register_item_layout;
      LinearLayout registerItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerItemLayout == null) {
        break missingId;
      }

      id = R.id.register_table_layout;
      LinearLayout registerTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerTableLayout == null) {
        break missingId;
      }

      id = R.id.table_count;
      TextView tableCount = ViewBindings.findChildViewById(rootView, id);
      if (tableCount == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as fsrInitialize; this cast, like the earlier
      // one for fsrInitialize, requires the layout root to be a LinearLayout.
      return new FragmentInitialSettingBinding((LinearLayout) rootView, connectPrinterButton,
          copyItemText, entryMenuButton, fsrInitRegisteredTableText, fsrInitialize,
          initialSettingCopiedInfo, registerItemLayout, registerTableLayout, tableCount);
    }
    // Converts the failing numeric ID into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
