/*
 * Binds the actionbar_kds_status layout, a RelativeLayout root with three TextViews. inflate
 * builds the tree, and bind looks up the three IDs. It returns a binding only when all three
 * exist; otherwise it throws a NullPointerException naming the missing one.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActionbarKdsStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView kdsActionbarBack;

  @NonNull
  public final TextView kdsActionbarUpdate;

  @NonNull
  public final TextView titleText;

  /**
   * Private, and bind calls it only after every lookup has returned a view.
   */
  private ActionbarKdsStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView kdsActionbarBack, @NonNull TextView kdsActionbarUpdate,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.kdsActionbarBack = kdsActionbarBack;
    this.kdsActionbarUpdate = kdsActionbarUpdate;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarKdsStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarKdsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // expects. The addView below attaches it only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.actionbar_kds_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarKdsStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the one that failed. For
    // example, a missing kds_actionbar_update leaves id at that value, and the message reports it.
    missingId: {
      id = R.id.kds_actionbar_back;
      TextView kdsActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (kdsActionbarBack == null) {
        break missingId;
      }

      id = R.id.kds_actionbar_update;
      TextView kdsActionbarUpdate = ViewBindings.findChildViewById(rootView, id);
      if (kdsActionbarUpdate == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActionbarKdsStatusBinding((RelativeLayout) rootView, kdsActionbarBack,
          kdsActionbarUpdate, titleText);
    }
    // The message is the fixed prefix followed by the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
