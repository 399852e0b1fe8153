/*
 * Binds a dialog frame for print-error order data. Its FrameLayout root holds title and neutral
 * TextViews, a buttons RelativeLayout, and two FrameLayouts, content and content_base. Both
 * inflate overloads feed bind, which checks the five children in a fixed order. It returns a
 * binding only when all are present and otherwise throws, naming the first absent id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogPrintErrorOrderDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout buttons;

  /**
   * content and contentBase are both FrameLayouts found independently by id; the binding records
   * nothing about how they are arranged.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout contentBase;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView title;

  private FragmentDialogPrintErrorOrderDataBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout buttons, @NonNull FrameLayout content,
      @NonNull FrameLayout contentBase, @NonNull TextView neutral, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.content = content;
    this.contentBase = contentBase;
    this.neutral = neutral;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPrintErrorOrderDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPrintErrorOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned value is always the inflated view
    // itself and can be passed straight to bind. Attaching happens afterwards through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_print_error_order_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPrintErrorOrderDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters only for error reporting: buttons, content, content_base, neutral, title.
    // Example: with both content and title absent, the content lookup returns null first, so the
    // message names content.
    missingId: {
      id = R.id.buttons;
      RelativeLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_base;
      FrameLayout contentBase = ViewBindings.findChildViewById(rootView, id);
      if (contentBase == null) {
        break missingId;
      }

      id = R.id.neutral;
      TextView neutral = ViewBindings.findChildViewById(rootView, id);
      if (neutral == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root type throws ClassCastException
      // after all five lookups succeed.
      return new FragmentDialogPrintErrorOrderDataBinding((FrameLayout) rootView, buttons, content,
          contentBase, neutral, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
