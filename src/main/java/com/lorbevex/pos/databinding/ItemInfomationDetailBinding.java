/*
 * Binds the item_infomation_detail layout, a LinearLayout root with seven children: title, body
 * and label TextViews, three ImageViews and a divider View. The inflate overloads turn the
 * resource into views and hand the root to bind. bind searches for the children one by one in a
 * fixed order and builds the holder only after all seven are found. A missing child ends the
 * search at once with a NullPointerException that carries its resource name.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemInfomationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoDetailBody;

  /**
   * Typed as plain View, so any kind of view carrying the id info_detail_divider satisfies the
   * lookup.
   */
  @NonNull
  public final View infoDetailDivider;

  @NonNull
  public final ImageView infoDetailImage;

  /**
   * Filled from info_detail_qr_code, a separate id from the one behind infoDetailWechatQrCode.
   * Swapping the two lookups in bind would bind each field to the other image.
   */
  @NonNull
  public final ImageView infoDetailQrCode;

  @NonNull
  public final TextView infoDetailTitle;

  @NonNull
  public final ImageView infoDetailWechatQrCode;

  @NonNull
  public final TextView infoDetailWechatQrCodeLabel;

  private ItemInfomationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoDetailBody, @NonNull View infoDetailDivider,
      @NonNull ImageView infoDetailImage, @NonNull ImageView infoDetailQrCode,
      @NonNull TextView infoDetailTitle, @NonNull ImageView infoDetailWechatQrCode,
      @NonNull TextView infoDetailWechatQrCodeLabel) {
    this.rootView = rootView;
    this.infoDetailBody = infoDetailBody;
    this.infoDetailDivider = infoDetailDivider;
    this.infoDetailImage = infoDetailImage;
    this.infoDetailQrCode = infoDetailQrCode;
    this.infoDetailTitle = infoDetailTitle;
    this.infoDetailWechatQrCode = infoDetailWechatQrCode;
    this.infoDetailWechatQrCodeLabel = infoDetailWechatQrCodeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfomationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfomationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The optional addView attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_infomation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfomationDetailBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id is reported. If only the title and the wechat
    // label are missing, the title is reached at the fifth step and named, and the last two
    // lookups never run.
    missingId: {
      id = R.id.info_detail_body;
      TextView infoDetailBody = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailBody == null) {
        break missingId;
      }

      id = R.id.info_detail_divider;
      // The result is assigned to a View, so no type beyond View is required of the divider.
      View infoDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailDivider == null) {
        break missingId;
      }

      id = R.id.info_detail_image;
      ImageView infoDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailImage == null) {
        break missingId;
      }

      id = R.id.info_detail_qr_code;
      ImageView infoDetailQrCode = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailQrCode == null) {
        break missingId;
      }

      id = R.id.info_detail_title;
      TextView infoDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailTitle == null) {
        break missingId;
      }

      id = R.id.info_detail_wechat_qr_code;
      ImageView infoDetailWechatQrCode = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailWechatQrCode == null) {
        break missingId;
      }

      id = R.id.info_detail_wechat_qr_code_label;
      TextView infoDetailWechatQrCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailWechatQrCodeLabel == null) {
        break missingId;
      }

      // Runs only when none of the seven lookups broke out. The root cast throws
      // ClassCastException if the bound view is not a LinearLayout.
      return new ItemInfomationDetailBinding((LinearLayout) rootView, infoDetailBody,
          infoDetailDivider, infoDetailImage, infoDetailQrCode, infoDetailTitle,
          infoDetailWechatQrCode, infoDetailWechatQrCodeLabel);
    }
    // Maps the numeric id left in id to its resource name, so the exception shows which layout id
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
