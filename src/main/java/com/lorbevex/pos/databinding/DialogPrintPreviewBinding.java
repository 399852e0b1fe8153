/*
 * Binds the dialog_print_preview layout to typed references: a root LinearLayout, a previewClose
 * TextView, a previewImage ImageView and a saveBtn TextView. inflate builds the tree and hands it
 * to bind, which finds the three children in turn. It constructs the binding only when all three
 * are present and otherwise throws with the missing ID's name. Callers then use the fields
 * directly.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Created only by bind, which checks every child first, so each public field is non-null.
 */
public final class DialogPrintPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView previewClose;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView saveBtn;

  private DialogPrintPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView previewClose,
      @NonNull ImageView previewImage, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.previewClose = previewClose;
    this.previewImage = previewImage;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrintPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrintPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent contributes layout parameters only. The view
    // joins parent through the explicit addView below, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_print_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrintPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Order matters for the error: preview_close, then preview_image, then save_btn. If only
    // save_btn is missing, two lookups succeed and the exception names save_btn.
    missingId: {
      id = R.id.preview_close;
      TextView previewClose = ViewBindings.findChildViewById(rootView, id);
      if (previewClose == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.save_btn;
      // The found view is assigned as a TextView, so a save_btn of an incompatible class throws
      // ClassCastException here rather than the missing-view exception.
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // A root other than LinearLayout makes this cast throw ClassCastException.
      return new DialogPrintPreviewBinding((LinearLayout) rootView, previewClose, previewImage,
          saveBtn);
    }
    // Converts the failed ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
