/*
 * Binds the load_more_list_view_footer layout: a LinearLayout root that contains footerView, a
 * ProgressBar and a TextView. inflate creates the footer and passes it to bind. bind checks the
 * three children in order and throws NullPointerException with the resource name of the first one
 * absent. Callers get a binding only when all views exist.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class LoadMoreListViewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id under the root, like the progress bar and text, while rootView is the inflated
   * root itself.
   */
  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final ProgressBar loadMoreProgressBar;

  @NonNull
  public final TextView loadMoreTextView;

  private LoadMoreListViewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footerView, @NonNull ProgressBar loadMoreProgressBar,
      @NonNull TextView loadMoreTextView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.loadMoreProgressBar = loadMoreProgressBar;
    this.loadMoreTextView = loadMoreTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreListViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreListViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; the footer is added to it separately by
    // addView, so bind always gets the footer's own root.
    View root = inflater.inflate(R.layout.load_more_list_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreListViewFooterBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Order of lookup is footer view, progress bar, text view; the first null ends the block with
    // id pointing at that view.
    missingId: {
      id = R.id.footer_view;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.load_more_progress_bar;
      ProgressBar loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }

      id = R.id.load_more_text_view;
      TextView loadMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreTextView == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the root must be a LinearLayout for the cast.
      return new LoadMoreListViewFooterBinding((LinearLayout) rootView, footerView,
          loadMoreProgressBar, loadMoreTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
