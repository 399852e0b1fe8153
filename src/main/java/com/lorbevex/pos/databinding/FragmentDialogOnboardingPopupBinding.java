/*
 * Binds the onboarding popup dialog layout, a ConstraintLayout root holding an ImageButton, an
 * ImageView and a CheckedTextView, to typed fields. Both inflate overloads route the inflated root
 * into bind, which looks the three views up in that order and throws a NullPointerException naming
 * the first one absent. The binding sets no listeners or state; callers act on the views
 * themselves.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogOnboardingPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final CheckedTextView notShowAnymoreCheck;

  private FragmentDialogOnboardingPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull ImageView contentImageView,
      @NonNull CheckedTextView notShowAnymoreCheck) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentImageView = contentImageView;
    this.notShowAnymoreCheck = notShowAnymoreCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogOnboardingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogOnboardingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_onboarding_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogOnboardingPopupBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.close_btn;
      // The local's type drives findChildViewById's cast, so the view with this id must be an
      // ImageButton.
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_image_view;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.not_show_anymore_check;
      // A CheckedTextView holds its own checked flag; this class only exposes the view and never
      // reads or sets it.
      CheckedTextView notShowAnymoreCheck = ViewBindings.findChildViewById(rootView, id);
      if (notShowAnymoreCheck == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a ConstraintLayout for this
      // cast.
      return new FragmentDialogOnboardingPopupBinding((ConstraintLayout) rootView, closeBtn,
          contentImageView, notShowAnymoreCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
