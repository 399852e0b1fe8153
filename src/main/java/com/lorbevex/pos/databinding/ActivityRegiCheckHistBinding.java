/*
 * Gives typed access to the register-check history screen: two date inputs, a search button, a
 * swipe-refresh container, a scrolling list, an empty-state label and a frame for detail content.
 * Both inflate overloads build the layout and pass its root to bind. bind can also be called on a
 * view the caller inflated elsewhere. bind looks up each child by id and builds the instance from
 * the results. If any child is absent, construction stops and an exception names the missing id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.LoadMoreListView;

public final class ActivityRegiCheckHistBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText datePickerFrom;

  @NonNull
  public final EditText datePickerTo;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final FrameLayout regiCheckHistDetailFragment;

  @NonNull
  public final LoadMoreListView regiCheckHistList;

  @NonNull
  public final Button search;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ActivityRegiCheckHistBinding(@NonNull LinearLayout rootView,
      @NonNull EditText datePickerFrom, @NonNull EditText datePickerTo,
      @NonNull TextView emptyTextView, @NonNull FrameLayout regiCheckHistDetailFragment,
      @NonNull LoadMoreListView regiCheckHistList, @NonNull Button search,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.datePickerFrom = datePickerFrom;
    this.datePickerTo = datePickerTo;
    this.emptyTextView = emptyTextView;
    this.regiCheckHistDetailFragment = regiCheckHistDetailFragment;
    this.regiCheckHistList = regiCheckHistList;
    this.search = search;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegiCheckHistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root element have no container
    // to produce params for. Callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegiCheckHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than parent.
    // parent only supplies layout params. Attaching by hand afterwards lets bind still receive the
    // layout root.
    View root = inflater.inflate(R.layout.activity_regi_check_hist, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegiCheckHistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a break leaves this block, id still holds the id
    // that was not found. Checks run in field order and only the first missing view is reported:
    // if both date inputs are absent, the message names date_picker_from.
    missingId: {
      id = R.id.date_picker_from;
      // findChildViewById searches the children of rootView for this id and returns null when
      // nothing matches.
      EditText datePickerFrom = ViewBindings.findChildViewById(rootView, id);
      if (datePickerFrom == null) {
        break missingId;
      }

      id = R.id.date_picker_to;
      EditText datePickerTo = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTo == null) {
        break missingId;
      }

      id = R.id.empty_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_detail_fragment;
      FrameLayout regiCheckHistDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistDetailFragment == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_list;
      LoadMoreListView regiCheckHistList = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistList == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // raises ClassCastException here, after all lookups have succeeded.
      return new ActivityRegiCheckHistBinding((LinearLayout) rootView, datePickerFrom,
          datePickerTo, emptyTextView, regiCheckHistDetailFragment, regiCheckHistList, search,
          swipe);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
