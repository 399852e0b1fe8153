/*
 * Gives typed access to the fragment_select_store_type layout: two panes, each with a CheckBox,
 * under a LinearLayout root. The inflate overloads create the tree and pass its root to bind. bind
 * finds the four children in order and casts the root. bind then fills the final fields through
 * the private constructor.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentSelectStoreTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox leftCbx;

  @NonNull
  public final LinearLayout leftPane;

  @NonNull
  public final CheckBox rightCbx;

  @NonNull
  public final LinearLayout rightPane;

  /**
   * The same object as rootView, filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout selectStoreType;

  private FragmentSelectStoreTypeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox leftCbx, @NonNull LinearLayout leftPane, @NonNull CheckBox rightCbx,
      @NonNull LinearLayout rightPane, @NonNull LinearLayout selectStoreType) {
    this.rootView = rootView;
    this.leftCbx = leftCbx;
    this.leftPane = leftPane;
    this.rightCbx = rightCbx;
    this.rightPane = rightPane;
    this.selectStoreType = selectStoreType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectStoreTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectStoreTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout root that bind needs. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_select_store_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectStoreTypeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts binding.
    int id;
    // id holds the last id tried, so if right_cbx is absent, two lookups pass and the message
    // names R.id.right_cbx.
    missingId: {
      id = R.id.left_cbx;
      CheckBox leftCbx = ViewBindings.findChildViewById(rootView, id);
      if (leftCbx == null) {
        break missingId;
      }

      id = R.id.left_pane;
      LinearLayout leftPane = ViewBindings.findChildViewById(rootView, id);
      if (leftPane == null) {
        break missingId;
      }

      id = R.id.right_cbx;
      CheckBox rightCbx = ViewBindings.findChildViewById(rootView, id);
      if (rightCbx == null) {
        break missingId;
      }

      id = R.id.right_pane;
      LinearLayout rightPane = ViewBindings.findChildViewById(rootView, id);
      if (rightPane == null) {
        break missingId;
      }

      // The cast follows all four lookups, so missing children are reported before a wrong root
      // type.
      LinearLayout selectStoreType = (LinearLayout) rootView;

      return new FragmentSelectStoreTypeBinding((LinearLayout) rootView, leftCbx, leftPane,
          rightCbx, rightPane, selectStoreType);
    }
    // The numeric id becomes a name like com.lorbevex.pos:id/right_pane for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate ends in bind, so its callers meet this same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
