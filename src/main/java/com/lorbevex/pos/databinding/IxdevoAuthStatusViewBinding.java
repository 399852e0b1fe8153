/*
 * Binds the ixdevo_auth_status_view layout, exposing its LinearLayout root, a Button, a TextView
 * and two QrCodeViewLayoutBinding objects built from included sub-layouts. inflate creates the
 * view tree and hands it to bind, which checks four ids in this order: the alipay layout, the
 * button, the wechat layout and the message. Each included layout is passed to
 * QrCodeViewLayoutBinding.bind as soon as it is found, so the nested binding is built between the
 * outer lookups. The first missing id ends the search and is named in the exception.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Binding for ixdevo_auth_status_view. It holds two nested QrCodeViewLayoutBinding instances, one
 * for each included QR layout.
 */
public final class IxdevoAuthStatusViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included layout found under R.id.alipay_qr_code_view_layout. Its inner views are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final QrCodeViewLayoutBinding alipayQrCodeViewLayout;

  @NonNull
  public final Button authCheckButton;

  @NonNull
  public final QrCodeViewLayoutBinding wechatQrCodeViewLayout;

  @NonNull
  public final TextView ixdevoNoAuthMessage;

  private IxdevoAuthStatusViewBinding(@NonNull LinearLayout rootView,
      @NonNull QrCodeViewLayoutBinding alipayQrCodeViewLayout,
      @NonNull Button authCheckButton,
      @NonNull QrCodeViewLayoutBinding wechatQrCodeViewLayout,
      @NonNull TextView ixdevoNoAuthMessage) {
    this.rootView = rootView;
    this.alipayQrCodeViewLayout = alipayQrCodeViewLayout;
    this.authCheckButton = authCheckButton;
    this.wechatQrCodeViewLayout = wechatQrCodeViewLayout;
    this.ixdevoNoAuthMessage = ixdevoNoAuthMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxdevoAuthStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false, so the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxdevoAuthStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent. Attaching is
    // done by hand on the next lines.
    View root = inflater.inflate(R.layout.ixdevo_auth_status_view, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent true must also pass a non-null parent, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxdevoAuthStatusViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alipay_qr_code_view_layout;
      // Held as a plain View because only the include's root is needed, and
      // QrCodeViewLayoutBinding.bind does the typed lookups inside it.
      View alipayQrCodeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayQrCodeViewLayout == null) {
        break missingId;
      }
      // Runs before auth_check_button is looked up. The nested binding is therefore built even in
      // calls that later break out on a missing id, and it is then dropped.
      QrCodeViewLayoutBinding binding_alipayQrCodeViewLayout = QrCodeViewLayoutBinding.bind(alipayQrCodeViewLayout);

      id = R.id.auth_check_button;
      Button authCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (authCheckButton == null) {
        break missingId;
      }

      id = R.id.wechat_qr_code_view_layout;
      View wechatQrCodeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatQrCodeViewLayout == null) {
        break missingId;
      }
      QrCodeViewLayoutBinding binding_wechatQrCodeViewLayout = QrCodeViewLayoutBinding.bind(wechatQrCodeViewLayout);

      id = R.id.ixdevo_no_auth_message;
      TextView ixdevoNoAuthMessage = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoNoAuthMessage == null) {
        break missingId;
      }

      return new IxdevoAuthStatusViewBinding((LinearLayout) rootView,
          binding_alipayQrCodeViewLayout, authCheckButton, binding_wechatQrCodeViewLayout,
          ixdevoNoAuthMessage);
    }
    // For example, with only the button missing, id is R.id.auth_check_button: the alipay lookup
    // succeeded and the search stopped at the button, so the wechat layout and message ids are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
