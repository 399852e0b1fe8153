/*
 * Wraps the item_paper_output_type_list layout, whose root is itself a TextView. bind checks the
 * view for null and casts it once. It stores that same object both as the private root and as the
 * public paperOutputTypeListTextView.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class ItemPaperOutputTypeListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object that getRoot returns; no child lookup is made for it.
   */
  @NonNull
  public final TextView paperOutputTypeListTextView;

  private ItemPaperOutputTypeListBinding(@NonNull TextView rootView,
      @NonNull TextView paperOutputTypeListTextView) {
    this.rootView = rootView;
    this.paperOutputTypeListTextView = paperOutputTypeListTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperOutputTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaperOutputTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_paper_output_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperOutputTypeListBinding bind(@NonNull View rootView) {
    // Besides a wrong root type, this is the only failure, since nothing else is looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView paperOutputTypeListTextView = (TextView) rootView;

    return new ItemPaperOutputTypeListBinding((TextView) rootView, paperOutputTypeListTextView);
  }
}
