/*
 * Binds the activity_pending_vis_store layout: its LinearLayout root plus four views found under
 * it, a Button, a GridView, a TextView and a RelativeLayout, each held in a final field. The
 * inflate overloads lead to bind, which checks the four in a fixed order. It creates an instance
 * only when all four are present, and otherwise throws with the missing id's name.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityPendingVisStoreBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final Button pendingClose;

  @androidx.annotation.NonNull
  public final GridView pendingGrid;

  @androidx.annotation.NonNull
  public final TextView pendingTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout pendingTitleBar;

  private ActivityPendingVisStoreBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull Button pendingClose, @androidx.annotation.NonNull GridView pendingGrid,
      @androidx.annotation.NonNull TextView pendingTitle,
      @androidx.annotation.NonNull RelativeLayout pendingTitleBar) {
    this.rootView = rootView;
    this.pendingClose = pendingClose;
    this.pendingGrid = pendingGrid;
    this.pendingTitle = pendingTitle;
    this.pendingTitleBar = pendingTitleBar;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityPendingVisStoreBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityPendingVisStoreBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the root, not parent, is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pending_vis_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityPendingVisStoreBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup stores its id before searching, so on a break id holds the first view not found.
    // Example: with pendingGrid absent, the pendingClose lookup passes, the grid lookup returns
    // null, and the title and title bar lookups never run.
    int id;
    missingId: {
      id = R.id.pending_close;
      Button pendingClose = ViewBindings.findChildViewById(rootView, id);
      if (pendingClose == null) {
        break missingId;
      }

      id = R.id.pending_grid;
      GridView pendingGrid = ViewBindings.findChildViewById(rootView, id);
      if (pendingGrid == null) {
        break missingId;
      }

      id = R.id.pending_title;
      TextView pendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingTitle == null) {
        break missingId;
      }

      id = R.id.pending_title_bar;
      RelativeLayout pendingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (pendingTitleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ActivityPendingVisStoreBinding((LinearLayout) rootView, pendingClose, pendingGrid,
          pendingTitle, pendingTitleBar);
    }
    // Turns the numeric id into its resource name so the message identifies the view; only the
    // first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
