/*
 * Holds typed references to the views of the fragment_unplaced_menu_list layout: a LinearLayout
 * root with a category Spinner, two TextViews and a ListView. Both inflate overloads build the
 * view tree and pass it to bind. Callers can also hand an already inflated root straight to bind.
 * bind resolves every child once, so the public fields are all set together and stay fixed after
 * that.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentUnplacedMenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner selectCategorySpinner;

  @NonNull
  public final TextView selectCategoryText;

  @NonNull
  public final TextView spinnerDescription;

  @NonNull
  public final ListView unplacedMenuList;

  private FragmentUnplacedMenuListBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner selectCategorySpinner, @NonNull TextView selectCategoryText,
      @NonNull TextView spinnerDescription, @NonNull ListView unplacedMenuList) {
    this.rootView = rootView;
    this.selectCategorySpinner = selectCategorySpinner;
    this.selectCategoryText = selectCategoryText;
    this.spinnerDescription = spinnerDescription;
    this.unplacedMenuList = unplacedMenuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnplacedMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is not attached, and LayoutInflater does not turn the root
    // element's layout_ attributes into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnplacedMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the parent only supplies layout parameters
    // and attaching happens below by hand. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_unplaced_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnplacedMenuListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching. When one returns null and the block is left, id
    // still holds the view that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.select_category_spinner;
      Spinner selectCategorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectCategorySpinner == null) {
        break missingId;
      }

      id = R.id.select_category_text;
      TextView selectCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (selectCategoryText == null) {
        break missingId;
      }

      id = R.id.spinner_description;
      TextView spinnerDescription = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDescription == null) {
        break missingId;
      }

      id = R.id.unplaced_menu_list;
      ListView unplacedMenuList = ViewBindings.findChildViewById(rootView, id);
      if (unplacedMenuList == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root; any other view class
      // here throws ClassCastException.
      return new FragmentUnplacedMenuListBinding((LinearLayout) rootView, selectCategorySpinner,
          selectCategoryText, spinnerDescription, unplacedMenuList);
    }
    // Reached only through a break, and it reports just the first missing id in lookup order. For
    // example, with both the spinner and the list absent, the message names
    // select_category_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
