/*
 * Gives typed access to the fragment_search_menu layout, a ConstraintLayout root holding a search
 * box, a list and two labels. The inflate overloads create the tree and call bind. bind resolves
 * the children in order and casts the root, then builds the object whose final fields keep those
 * references.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentSearchMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView itemNameLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Names the same ConstraintLayout as rootView, because bind fills it from the root cast, not
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SearchView searchView;

  private FragmentSearchMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText, @NonNull TextView itemNameLabel,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootLayout,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.itemNameLabel = itemNameLabel;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root itself. attachToParent true needs
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_search_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMenuBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts binding.
    int id;
    // id keeps the last id tried. The root cast in the middle does not change it, so a missing
    // search_view still reports R.id.search_view.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.item_name_label;
      TextView itemNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemNameLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing empty_text, item_name_label or recycler_view
      // is reported before a non-ConstraintLayout root would raise ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootLayout.
      return new FragmentSearchMenuBinding((ConstraintLayout) rootView, emptyText, itemNameLabel,
          recyclerView, rootLayout, searchView);
    }
    // The numeric id becomes a name like com.lorbevex.pos:id/search_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
