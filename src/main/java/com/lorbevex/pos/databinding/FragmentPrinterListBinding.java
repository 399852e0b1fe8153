/*
 * Binds the fragment_printer_list layout, a RelativeLayout holding one ListView, to typed fields.
 * bind looks up the single list and throws a NullPointerException naming printer_list_view if it
 * is absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentPrinterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView printerListView;

  private FragmentPrinterListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView printerListView) {
    this.rootView = rootView;
    this.printerListView = printerListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrinterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is handled in the next step.
    View root = inflater.inflate(R.layout.fragment_printer_list, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterListBinding bind(@NonNull View rootView) {
    // With a single view to find, the check throws directly rather than breaking out of a labeled
    // block.
    int id = R.id.printer_list_view;
    ListView printerListView = ViewBindings.findChildViewById(rootView, id);
    if (printerListView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException if rootView is not a RelativeLayout.
    return new FragmentPrinterListBinding((RelativeLayout) rootView, printerListView);
  }
}
