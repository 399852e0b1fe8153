/*
 * Gives typed access to the views of the item_category_printer layout. Both inflate overloads
 * create the view tree and pass it to bind. bind looks up each required child by id and calls the
 * private constructor only after all four are found. If a child is missing, no instance is created
 * and an exception names the missing resource.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemCategoryPrinterBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout. It is reachable only through getRoot and is not one
   * of the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView spnSelectPrinter;

  @NonNull
  public final RelativeLayout spnSelectPrinterBase;

  @NonNull
  public final ImageView spnSelectPrinterTriger;

  private ItemCategoryPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName, @NonNull TextView spnSelectPrinter,
      @NonNull RelativeLayout spnSelectPrinterBase, @NonNull ImageView spnSelectPrinterTriger) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.spnSelectPrinter = spnSelectPrinter;
    this.spnSelectPrinterBase = spnSelectPrinterBase;
    this.spnSelectPrinterTriger = spnSelectPrinterTriger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout parameters.
   * Attaching is done afterwards by addView, which needs a non-null parent whenever attachToParent
   * is true.
   */
  @NonNull
  public static ItemCategoryPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryPrinterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. At that point
    // id still holds the id that was not found.
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.spn_select_printer;
      TextView spnSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectPrinter == null) {
        break missingId;
      }

      id = R.id.spn_select_printer_base;
      RelativeLayout spnSelectPrinterBase = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectPrinterBase == null) {
        break missingId;
      }

      id = R.id.spn_select_printer_triger;
      ImageView spnSelectPrinterTriger = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectPrinterTriger == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemCategoryPrinterBinding((LinearLayout) rootView, categoryName, spnSelectPrinter,
          spnSelectPrinterBase, spnSelectPrinterTriger);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // entry instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
