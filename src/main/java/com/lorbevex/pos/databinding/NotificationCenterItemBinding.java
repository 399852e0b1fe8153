/*
 * Binds one notification_center_item row: a RelativeLayout root with two ImageViews, a BadgeView,
 * a message TextView and a rightIcon LinearLayout. inflate builds the row and passes it to bind.
 * bind resolves the five children in order and throws NullPointerException naming the first
 * missing id, and the private constructor is reached only with all of them present.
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
import com.lorbevex.pos.ui.widget.BadgeView;

public final class NotificationCenterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alertDelivery;

  /**
   * Typed as the app's BadgeView, so the layout must place that class at this id for bind to
   * succeed.
   */
  @NonNull
  public final BadgeView badge;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final LinearLayout rightIcon;

  private NotificationCenterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView alertDelivery, @NonNull BadgeView badge, @NonNull TextView message,
      @NonNull ImageView notificationIcon, @NonNull LinearLayout rightIcon) {
    this.rootView = rootView;
    this.alertDelivery = alertDelivery;
    this.badge = badge;
    this.message = message;
    this.notificationIcon = notificationIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached during inflation; a true attachToParent adds it afterwards, so
    // bind always works on the row root.
    View root = inflater.inflate(R.layout.notification_center_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCenterItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Checks run alert_delivery, badge, message, notification_icon, right_icon; for example, a
    // missing message with a missing right_icon reports only message.
    missingId: {
      id = R.id.alert_delivery;
      ImageView alertDelivery = ViewBindings.findChildViewById(rootView, id);
      if (alertDelivery == null) {
        break missingId;
      }

      id = R.id.badge;
      // The generic lookup casts to BadgeView on assignment; a plain view with this id throws
      // ClassCastException rather than the missing-view error.
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      LinearLayout rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Every child has been checked above; the root must be a RelativeLayout for this cast.
      return new NotificationCenterItemBinding((RelativeLayout) rootView, alertDelivery, badge,
          message, notificationIcon, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
