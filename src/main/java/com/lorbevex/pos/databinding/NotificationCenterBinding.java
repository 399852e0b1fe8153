/*
 * Binds the notification_center layout: a LinearLayout root with a deliveryDelete LinearLayout and
 * a ListView named flipper. inflate creates the tree, can add it to a parent, and hands it to
 * bind. bind finds both children by id and throws NullPointerException naming the first id it
 * cannot find.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class NotificationCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deliveryDelete;

  /**
   * Declared as a ListView, so the view with this id in the layout must be a ListView or the
   * lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ListView flipper;

  private NotificationCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deliveryDelete, @NonNull ListView flipper) {
    this.rootView = rootView;
    this.deliveryDelete = deliveryDelete;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; attaching is
    // left to the addView call.
    View root = inflater.inflate(R.layout.notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCenterBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delivery_delete;
      LinearLayout deliveryDelete = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDelete == null) {
        break missingId;
      }

      id = R.id.flipper;
      ListView flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // Both children are non-null at this point; the cast requires the layout root to be a
      // LinearLayout.
      return new NotificationCenterBinding((LinearLayout) rootView, deliveryDelete, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
