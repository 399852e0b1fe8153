/*
 * Binds the alert dialog layout by inflating it and then finding twelve required child views by
 * id, which are kept in public final fields next to a FrameLayout root. Both inflate overloads end
 * in bind, and bind is the only caller of the private constructor, so every instance holds
 * non-null references for all fields. The first missing child stops binding with a
 * NullPointerException that names its resource, and no object is built.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogAbstractAlertBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a FrameLayout without any
   * cast at the call site.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout contentBase;

  @NonNull
  public final View dialogBottomDivider;

  @NonNull
  public final View dialogTopDivider;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView otherThanSprinterLink;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView usbPrinterAlertText;

  private FragmentDialogAbstractAlertBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttons, @NonNull ImageButton closeBtn, @NonNull FrameLayout content,
      @NonNull RelativeLayout contentBase, @NonNull View dialogBottomDivider,
      @NonNull View dialogTopDivider, @NonNull TextView negative, @NonNull TextView neutral,
      @NonNull TextView otherThanSprinterLink, @NonNull TextView positive, @NonNull TextView title,
      @NonNull TextView usbPrinterAlertText) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.closeBtn = closeBtn;
    this.content = content;
    this.contentBase = contentBase;
    this.dialogBottomDivider = dialogBottomDivider;
    this.dialogTopDivider = dialogTopDivider;
    this.negative = negative;
    this.neutral = neutral;
    this.otherThanSprinterLink = otherThanSprinterLink;
    this.positive = positive;
    this.title = title;
    this.usbPrinterAlertText = usbPrinterAlertText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAbstractAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no layout params from a container, so the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAbstractAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, because with true it would return the parent
    // instead of the inflated root, and bind needs the inflated root. The parent, when given,
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_abstract_alert, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAbstractAlertBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Lookups run in the order written, so only the first absent id is reported. For example, if
    // both close_btn and title are absent, the message names close_btn, because its check fails
    // first and breaks out before title is tried.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_base;
      RelativeLayout contentBase = ViewBindings.findChildViewById(rootView, id);
      if (contentBase == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_divider;
      View dialogBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomDivider == null) {
        break missingId;
      }

      id = R.id.dialog_top_divider;
      View dialogTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopDivider == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.neutral;
      TextView neutral = ViewBindings.findChildViewById(rootView, id);
      if (neutral == null) {
        break missingId;
      }

      id = R.id.other_than_sprinter_link;
      TextView otherThanSprinterLink = ViewBindings.findChildViewById(rootView, id);
      if (otherThanSprinterLink == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.usb_printer_alert_text;
      TextView usbPrinterAlertText = ViewBindings.findChildViewById(rootView, id);
      if (usbPrinterAlertText == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found, so a root that is not a
      // FrameLayout fails with a ClassCastException, not the missing-view message.
      return new FragmentDialogAbstractAlertBinding((FrameLayout) rootView, buttons, closeBtn,
          content, contentBase, dialogBottomDivider, dialogTopDivider, negative, neutral,
          otherThanSprinterLink, positive, title, usbPrinterAlertText);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
