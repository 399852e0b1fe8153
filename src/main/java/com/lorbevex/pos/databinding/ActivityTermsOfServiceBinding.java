/*
 * Gives typed access to a terms-of-use screen: a scroll view, title, message and body text views,
 * a divider and a confirm button. inflate builds the layout and hands the root to bind. bind
 * resolves the six children by id and throws, naming the first absent one, otherwise constructing
 * the binding.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityTermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView termsOfUse;

  @NonNull
  public final Button termsOfUseButton;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View termsOfUseDivider;

  @NonNull
  public final TextView termsOfUseMessage;

  @NonNull
  public final TextView termsOfUseText;

  @NonNull
  public final TextView termsOfUseTitle;

  private ActivityTermsOfServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView termsOfUse, @NonNull Button termsOfUseButton,
      @NonNull View termsOfUseDivider, @NonNull TextView termsOfUseMessage,
      @NonNull TextView termsOfUseText, @NonNull TextView termsOfUseTitle) {
    this.rootView = rootView;
    this.termsOfUse = termsOfUse;
    this.termsOfUseButton = termsOfUseButton;
    this.termsOfUseDivider = termsOfUseDivider;
    this.termsOfUseMessage = termsOfUseMessage;
    this.termsOfUseText = termsOfUseText;
    this.termsOfUseTitle = termsOfUseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root. Attachment is done
    // separately afterwards, which keeps bind working on the root either way.
    View root = inflater.inflate(R.layout.activity_terms_of_service, parent, false);
    // parent has to be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsOfServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it holds the first missing id. For example,
    // a layout lacking only terms_of_use_text reports that id, because the four earlier lookups
    // succeed.
    missingId: {
      id = R.id.terms_of_use;
      ScrollView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.terms_of_use_button;
      Button termsOfUseButton = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseButton == null) {
        break missingId;
      }

      id = R.id.terms_of_use_divider;
      // For this id, the lookup only fails when no child has it, since any view type is accepted.
      View termsOfUseDivider = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseDivider == null) {
        break missingId;
      }

      id = R.id.terms_of_use_message;
      TextView termsOfUseMessage = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseMessage == null) {
        break missingId;
      }

      id = R.id.terms_of_use_text;
      TextView termsOfUseText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseText == null) {
        break missingId;
      }

      id = R.id.terms_of_use_title;
      TextView termsOfUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseTitle == null) {
        break missingId;
      }

      // All six children were found. The cast throws if the root element is not a RelativeLayout.
      return new ActivityTermsOfServiceBinding((RelativeLayout) rootView, termsOfUse,
          termsOfUseButton, termsOfUseDivider, termsOfUseMessage, termsOfUseText, termsOfUseTitle);
    }
    // Converts the failing numeric id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
