/*
 * Binds the fragment_dialog_image_ad layout to final typed fields; its ConstraintLayout root holds
 * an ImageButton, an ImageView, a TextView, a Button and a ProgressBar. Every instance comes from
 * bind, reached directly or through either inflate overload. bind either finds all five views or
 * throws a NullPointerException naming the first missing id. The binding holds references only and
 * sets no image, text, visibility or click listener.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogImageAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final Button noMoreBtn;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private FragmentDialogImageAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull ImageView contentImageView,
      @NonNull TextView countdownTextView, @NonNull Button noMoreBtn,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentImageView = contentImageView;
    this.countdownTextView = countdownTextView;
    this.noMoreBtn = noMoreBtn;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogImageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent instead of the ConstraintLayout and
    // break the cast in bind, so the add is done separately.
    View root = inflater.inflate(R.layout.fragment_dialog_image_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogImageAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every view is required: a layout lacking progress_bar still fails, even after the first four
    // lookups succeed.
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_image_view;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.countdown_text_view;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.no_more_btn;
      Button noMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (noMoreBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups pass, so a wrong root type that
      // is also missing a child reports the missing id, not a ClassCastException.
      return new FragmentDialogImageAdBinding((ConstraintLayout) rootView, closeBtn,
          contentImageView, countdownTextView, noMoreBtn, progressBar);
    }
    // Example: if the layout lacks no_more_btn, the first three lookups succeed and the fourth
    // breaks out. The message then names "com.lorbevex.pos:id/no_more_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
