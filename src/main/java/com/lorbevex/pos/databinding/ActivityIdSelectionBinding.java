/*
 * Binds the id selection layout to typed fields. The inflate methods build the views and pass the
 * root to bind. bind finds seven required children in a fixed order and passes them with the root
 * to the private constructor. The first absent id stops the search and is reported by name in a
 * NullPointerException, so each field of a returned binding refers to a view that was found.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Fields are final and set only by the private constructor. Since bind is the only caller, none of
 * the fields is null.
 */
public final class ActivityIdSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout backFromStoreSelection;

  @NonNull
  public final RelativeLayout barStoreSelection;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView loginInstruction;

  @NonNull
  public final TextView selectItem;

  @NonNull
  public final Button selectionButton;

  /**
   * Typed as ListView, so the view under selection_list must be a ListView. Any other class fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final ListView selectionList;

  private ActivityIdSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout backFromStoreSelection, @NonNull RelativeLayout barStoreSelection,
      @NonNull RelativeLayout bottomBar, @NonNull TextView loginInstruction,
      @NonNull TextView selectItem, @NonNull Button selectionButton,
      @NonNull ListView selectionList) {
    this.rootView = rootView;
    this.backFromStoreSelection = backFromStoreSelection;
    this.barStoreSelection = barStoreSelection;
    this.bottomBar = bottomBar;
    this.loginInstruction = loginInstruction;
    this.selectItem = selectItem;
    this.selectionButton = selectionButton;
    this.selectionList = selectionList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root for bind. If
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_id_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is assigned before its own lookup, so after a break id holds the id that failed. For
   * example, if selection_button is missing, the five lookups before it succeed, id is set to
   * R.id.selection_button, that lookup returns null, and selection_list is never searched.
   */
  @NonNull
  public static ActivityIdSelectionBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with that view's id left in id.
    int id;
    missingId: {
      id = R.id.back_from_store_selection;
      FrameLayout backFromStoreSelection = ViewBindings.findChildViewById(rootView, id);
      if (backFromStoreSelection == null) {
        break missingId;
      }

      id = R.id.bar_store_selection;
      RelativeLayout barStoreSelection = ViewBindings.findChildViewById(rootView, id);
      if (barStoreSelection == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.login_instruction;
      TextView loginInstruction = ViewBindings.findChildViewById(rootView, id);
      if (loginInstruction == null) {
        break missingId;
      }

      id = R.id.select_item;
      TextView selectItem = ViewBindings.findChildViewById(rootView, id);
      if (selectItem == null) {
        break missingId;
      }

      id = R.id.selection_button;
      Button selectionButton = ViewBindings.findChildViewById(rootView, id);
      if (selectionButton == null) {
        break missingId;
      }

      id = R.id.selection_list;
      ListView selectionList = ViewBindings.findChildViewById(rootView, id);
      if (selectionList == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the layout's root is not a RelativeLayout, but
      // only after all seven children were found.
      return new ActivityIdSelectionBinding((RelativeLayout) rootView, backFromStoreSelection,
          barStoreSelection, bottomBar, loginInstruction, selectItem, selectionButton,
          selectionList);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
