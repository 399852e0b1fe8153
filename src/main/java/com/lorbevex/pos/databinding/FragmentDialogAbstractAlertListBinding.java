/*
 * Binds a layout whose root is itself a RoundRectListView. No child lookup happens, so getRoot and
 * the list field refer to the same object. Inflation works as in the other bindings: the view is
 * inflated detached, added to the parent only on request, and then bound.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RoundRectListView;

public final class FragmentDialogAbstractAlertListBinding implements ViewBinding {
  @NonNull
  private final RoundRectListView rootView;

  @NonNull
  public final RoundRectListView list;

  private FragmentDialogAbstractAlertListBinding(@NonNull RoundRectListView rootView,
      @NonNull RoundRectListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RoundRectListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAbstractAlertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAbstractAlertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the list itself and not the parent. Attaching with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_abstract_alert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAbstractAlertListBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields, so this explicit check is what
    // keeps them non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is any other view type.
    RoundRectListView list = (RoundRectListView) rootView;

    return new FragmentDialogAbstractAlertListBinding((RoundRectListView) rootView, list);
  }
}
