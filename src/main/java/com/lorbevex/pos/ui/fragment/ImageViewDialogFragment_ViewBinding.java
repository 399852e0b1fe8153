package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

/**
 * Binds the amount, description and image views of the image dialog.
 */
public final class ImageViewDialogFragment_ViewBinding implements Unbinder {
  private ImageViewDialogFragment target;

  public ImageViewDialogFragment_ViewBinding(ImageViewDialogFragment target, View source) {
    this.target = target;

    target.paymentAmountView = Utils.findRequiredViewAsType(source, R.id.image_dialog_payment_amount, "field 'paymentAmountView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.image_dialog_description, "field 'descriptionTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_dialog_image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageViewDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentAmountView = null;
    target.descriptionTextView = null;
    target.imageView = null;
  }
}
