/*
 * Binds a layout whose only looked-up child is one button, exposing it as dashboardAddTable
 * alongside the LinearLayout root. inflate builds R.layout.include_no_table and bind finds the
 * button, throwing a NullPointerException with the id's resource name if it is absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class IncludeNoTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dashboardAddTable;

  private IncludeNoTableBinding(@NonNull LinearLayout rootView,
      @NonNull Button dashboardAddTable) {
    this.rootView = rootView;
    this.dashboardAddTable = dashboardAddTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the view is attached below on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_no_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoTableBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only hold dashboard_add_table when the block is left early.
    missingId: {
      id = R.id.dashboard_add_table;
      Button dashboardAddTable = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAddTable == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new IncludeNoTableBinding((LinearLayout) rootView, dashboardAddTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
