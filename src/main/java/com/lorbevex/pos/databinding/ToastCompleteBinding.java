/*
 * Binds the toast_complete layout, a LinearLayout root with a single text view,
 * complete_toast_text. inflate builds the tree and passes the root to bind, which returns the
 * binding or throws if that text view is missing.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ToastCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found below the root by bind, and never null once a binding exists.
   */
  @NonNull
  public final TextView completeToastText;

  private ToastCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeToastText) {
    this.rootView = rootView;
    this.completeToastText = completeToastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, and attaches only when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static ToastCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, the exception always names complete_toast_text. A root that is not a
   * LinearLayout fails at the cast instead.
   */
  @NonNull
  public static ToastCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.complete_toast_text;
      TextView completeToastText = ViewBindings.findChildViewById(rootView, id);
      if (completeToastText == null) {
        break missingId;
      }

      return new ToastCompleteBinding((LinearLayout) rootView, completeToastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
