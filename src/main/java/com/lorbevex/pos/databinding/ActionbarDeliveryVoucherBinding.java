/*
 * Gives typed access to the seven child views of the actionbar_delivery_voucher layout, which sit
 * under a RelativeLayout root. inflate creates the tree and hands it to bind. bind resolves the
 * IDs in a fixed order and either returns a binding with every field set or throws, naming the
 * first ID it could not find.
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

public final class ActionbarDeliveryVoucherBinding implements ViewBinding {
  /**
   * Returned by getRoot. Callers that inflated without attaching add this view to a container
   * themselves.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionbarClosedNotify;

  @NonNull
  public final TextView deliveryElemeLabel;

  @NonNull
  public final TextView deliveryMeituanLabel;

  @NonNull
  public final TextView deliveryStoreClosedLabel;

  @NonNull
  public final LinearLayout deliveryStoreClosedView;

  @NonNull
  public final ImageView iconNotify;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after all seven lookups have succeeded.
   */
  private ActionbarDeliveryVoucherBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionbarClosedNotify, @NonNull TextView deliveryElemeLabel,
      @NonNull TextView deliveryMeituanLabel, @NonNull TextView deliveryStoreClosedLabel,
      @NonNull LinearLayout deliveryStoreClosedView, @NonNull ImageView iconNotify,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionbarClosedNotify = actionbarClosedNotify;
    this.deliveryElemeLabel = deliveryElemeLabel;
    this.deliveryMeituanLabel = deliveryMeituanLabel;
    this.deliveryStoreClosedLabel = deliveryStoreClosedLabel;
    this.deliveryStoreClosedView = deliveryStoreClosedView;
    this.iconNotify = iconNotify;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarDeliveryVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarDeliveryVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent. That root is what bind needs, and adding it to the parent is done separately below.
    View root = inflater.inflate(R.layout.actionbar_delivery_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarDeliveryVoucherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Stops at the first null lookup. For example, if only delivery_store_closed_view is missing,
    // the first four lookups succeed, id holds that view's ID at the break, and the thrown message
    // names it.
    missingId: {
      id = R.id.actionbar_closed_notify;
      RelativeLayout actionbarClosedNotify = ViewBindings.findChildViewById(rootView, id);
      if (actionbarClosedNotify == null) {
        break missingId;
      }

      id = R.id.delivery_eleme_label;
      TextView deliveryElemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryElemeLabel == null) {
        break missingId;
      }

      id = R.id.delivery_meituan_label;
      TextView deliveryMeituanLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMeituanLabel == null) {
        break missingId;
      }

      id = R.id.delivery_store_closed_label;
      TextView deliveryStoreClosedLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStoreClosedLabel == null) {
        break missingId;
      }

      id = R.id.delivery_store_closed_view;
      LinearLayout deliveryStoreClosedView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStoreClosedView == null) {
        break missingId;
      }

      id = R.id.icon_notify;
      ImageView iconNotify = ViewBindings.findChildViewById(rootView, id);
      if (iconNotify == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here. Any other root type throws ClassCastException
      // rather than the missing-view error.
      return new ActionbarDeliveryVoucherBinding((RelativeLayout) rootView, actionbarClosedNotify,
          deliveryElemeLabel, deliveryMeituanLabel, deliveryStoreClosedLabel,
          deliveryStoreClosedView, iconNotify, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
