/*
 * Inflates the fragment_dialog_reprint_print_failed_order layout and exposes seven of its views: a
 * RelativeLayout, two FrameLayouts and four TextViews. inflate always goes through bind. bind
 * checks the IDs in field order and builds the binding only when all seven are present below a
 * FrameLayout root. A missing view ends binding with a NullPointerException carrying its resource
 * name, and nothing is shared between instances.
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

public final class FragmentDialogReprintPrintFailedOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout contentBase;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after all seven lookups have returned views.
   */
  private FragmentDialogReprintPrintFailedOrderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout buttons, @NonNull FrameLayout content,
      @NonNull FrameLayout contentBase, @NonNull TextView negative, @NonNull TextView neutral,
      @NonNull TextView positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.content = content;
    this.contentBase = contentBase;
    this.negative = negative;
    this.neutral = neutral;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree; the caller adds getRoot to a parent itself if needed.
   */
  @NonNull
  public static FragmentDialogReprintPrintFailedOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogReprintPrintFailedOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout parameters are resolved. Attaching is
    // left out so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_dialog_reprint_print_failed_order, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogReprintPrintFailedOrderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // Lookups run in this order: buttons, content, content_base, negative, neutral, positive,
    // title. If, say, content_base is missing, the break leaves id at R.id.content_base, and
    // negative through title are never looked up.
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

      // The root's cast to FrameLayout throws ClassCastException if the layout's root is of
      // another type.
      return new FragmentDialogReprintPrintFailedOrderBinding((FrameLayout) rootView, buttons,
          content, contentBase, negative, neutral, positive, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
