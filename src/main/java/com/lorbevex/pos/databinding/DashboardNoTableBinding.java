/*
 * Binds the empty-table dashboard layout: a LinearLayout root with an add-table button, a
 * table-number text view and an inner LinearLayout. bind looks the three children up by id in that
 * order, and all three must be present before the private constructor is called. Otherwise the
 * first absent id is reported by resource name in a NullPointerException.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * A view binding class for the dashboard_no_table.xml layout file.
 *
 * <p> This class is used to bind the views in the dashboard_no_table layout.
 */
public final class DashboardNoTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addTableButton;

  /**
   * Declared as TextView, so callers reach only TextView methods through this field even if the
   * layout places a subclass there.
   */
  @NonNull
  public final TextView addTableNumInput;

  @NonNull
  public final LinearLayout noTableAddTempVisStore;

  private DashboardNoTableBinding(@NonNull LinearLayout rootView, @NonNull Button addTableButton,
      @NonNull TextView addTableNumInput, @NonNull LinearLayout noTableAddTempVisStore) {
    this.rootView = rootView;
    this.addTableButton = addTableButton;
    this.addTableNumInput = addTableNumInput;
    this.noTableAddTempVisStore = noTableAddTempVisStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNoTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardNoTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the returned view stays this layout's root. The
    // optional attach needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_no_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardNoTableBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.add_table_button;
      Button addTableButton = ViewBindings.findChildViewById(rootView, id);
      if (addTableButton == null) {
        break missingId;
      }

      id = R.id.add_table_num_input;
      TextView addTableNumInput = ViewBindings.findChildViewById(rootView, id);
      if (addTableNumInput == null) {
        break missingId;
      }

      id = R.id.no_table_add_temp_vis_store;
      LinearLayout noTableAddTempVisStore = ViewBindings.findChildViewById(rootView, id);
      if (noTableAddTempVisStore == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DashboardNoTableBinding((LinearLayout) rootView, addTableButton, addTableNumInput,
          noTableAddTempVisStore);
    }
    // id is the last id tried, the one that came back null, so the message names exactly the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
