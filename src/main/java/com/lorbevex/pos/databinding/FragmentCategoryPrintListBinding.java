/*
 * Binds the fragment_category_print_list layout to typed references: a root LinearLayout with one
 * ListView, categoryListview. inflate builds the tree and passes it to bind. bind finds that
 * ListView and either returns a binding holding both views or throws an exception naming the
 * missing ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Instances come only from bind, so categoryListview is never null while the binding exists.
 */
public final class FragmentCategoryPrintListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView categoryListview;

  private FragmentCategoryPrintListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView categoryListview) {
    this.rootView = rootView;
    this.categoryListview = categoryListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryPrintListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent layout parameters and is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryPrintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only shapes layout parameters. The addView
    // below attaches on request and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_category_print_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryPrintListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.category_listview;
      // The result is cast to ListView on assignment, so a category_listview of an unrelated class
      // throws ClassCastException instead of the missing-view error.
      ListView categoryListview = ViewBindings.findChildViewById(rootView, id);
      if (categoryListview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentCategoryPrintListBinding((LinearLayout) rootView, categoryListview);
    }
    // Converts the only possible failing ID, R.id.category_listview, into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
