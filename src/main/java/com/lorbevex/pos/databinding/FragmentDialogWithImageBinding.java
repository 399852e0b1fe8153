/*
 * Binds the fragment_dialog_with_image layout to typed fields: a LinearLayout root plus two
 * TextViews and an ImageView. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds each child by ID before the private constructor runs, so a built object never has an
 * unset field. A layout missing any of the three IDs yields a NullPointerException instead of a
 * binding.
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

public final class FragmentDialogWithImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageDialogDescription;

  @NonNull
  public final ImageView imageDialogImageView;

  @NonNull
  public final TextView imageDialogPaymentAmount;

  private FragmentDialogWithImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageDialogDescription, @NonNull ImageView imageDialogImageView,
      @NonNull TextView imageDialogPaymentAmount) {
    this.rootView = rootView;
    this.imageDialogDescription = imageDialogDescription;
    this.imageDialogImageView = imageDialogImageView;
    this.imageDialogPaymentAmount = imageDialogPaymentAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets the parent still shape
    // the layout params while attaching stays optional; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWithImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup, so after a break it names the view that failed: with the image
    // view absent, id equals R.id.image_dialog_image_view and its resource name reaches the
    // message.
    missingId: {
      id = R.id.image_dialog_description;
      TextView imageDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageDialogDescription == null) {
        break missingId;
      }

      id = R.id.image_dialog_image_view;
      ImageView imageDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageDialogImageView == null) {
        break missingId;
      }

      id = R.id.image_dialog_payment_amount;
      TextView imageDialogPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (imageDialogPaymentAmount == null) {
        break missingId;
      }

      return new FragmentDialogWithImageBinding((LinearLayout) rootView, imageDialogDescription,
          imageDialogImageView, imageDialogPaymentAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
