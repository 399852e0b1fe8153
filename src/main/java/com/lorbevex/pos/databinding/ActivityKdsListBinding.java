/*
 * Binds the KDS list layout to typed fields. inflate builds the views and passes the root to bind.
 * bind requires one child, kds_list_view, and throws a NullPointerException naming its id if it is
 * absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityKdsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by an id lookup under the root, so it is a descendant LinearLayout and a different
   * object from rootView.
   */
  @NonNull
  public final LinearLayout kdsListView;

  private ActivityKdsListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout kdsListView) {
    this.rootView = rootView;
    this.kdsListView = kdsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKdsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKdsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's own root. If attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_kds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKdsListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the labeled block can name it if the lookup
    // fails.
    int id;
    missingId: {
      id = R.id.kds_list_view;
      LinearLayout kdsListView = ViewBindings.findChildViewById(rootView, id);
      if (kdsListView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityKdsListBinding((LinearLayout) rootView, kdsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
