/*
 * Binds the views of the activity_unsent_list layout to typed fields under a LinearLayout root.
 * The fields are two Buttons, five FrameLayouts, a RelativeLayout, a TextView and a ListView.
 * Either inflate overload builds the view tree and hands it to bind. bind resolves the eleven ids
 * in a fixed order and calls the private constructor only when every one is found. The resulting
 * object holds final references and keeps no other state.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityUnsentListBinding implements ViewBinding {
  /**
   * The root stays private and is exposed only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor. bind reaches the constructor
   * only after each lookup returned non-null, so none of these fields is null on a built instance.
   */
  @NonNull
  public final Button btnUnsentDetailDelete;

  @NonNull
  public final FrameLayout btnUnsentDetailDeleteBase;

  @NonNull
  public final Button btnUnsentListSend;

  @NonNull
  public final FrameLayout btnUnsentListSendBase;

  @NonNull
  public final RelativeLayout unsentListContent;

  @NonNull
  public final TextView unsentListEmpty;

  @NonNull
  public final ListView unsentListview;

  @NonNull
  public final FrameLayout unsentPaymentDetailContent;

  @NonNull
  public final FrameLayout unsentRefundDetailContent;

  @NonNull
  public final FrameLayout unsentRegiCheckDetailContent;

  @NonNull
  public final FrameLayout unsentRegiOpDetailContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ActivityUnsentListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUnsentDetailDelete, @NonNull FrameLayout btnUnsentDetailDeleteBase,
      @NonNull Button btnUnsentListSend, @NonNull FrameLayout btnUnsentListSendBase,
      @NonNull RelativeLayout unsentListContent, @NonNull TextView unsentListEmpty,
      @NonNull ListView unsentListview, @NonNull FrameLayout unsentPaymentDetailContent,
      @NonNull FrameLayout unsentRefundDetailContent,
      @NonNull FrameLayout unsentRegiCheckDetailContent,
      @NonNull FrameLayout unsentRegiOpDetailContent) {
    this.rootView = rootView;
    this.btnUnsentDetailDelete = btnUnsentDetailDelete;
    this.btnUnsentDetailDeleteBase = btnUnsentDetailDeleteBase;
    this.btnUnsentListSend = btnUnsentListSend;
    this.btnUnsentListSendBase = btnUnsentListSendBase;
    this.unsentListContent = unsentListContent;
    this.unsentListEmpty = unsentListEmpty;
    this.unsentListview = unsentListview;
    this.unsentPaymentDetailContent = unsentPaymentDetailContent;
    this.unsentRefundDetailContent = unsentRefundDetailContent;
    this.unsentRegiCheckDetailContent = unsentRegiCheckDetailContent;
    this.unsentRegiOpDetailContent = unsentRegiOpDetailContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnsentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied to the root, and the caller must
    // place getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnsentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the call returns the layout's own root rather than
    // parent. parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_unsent_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so the root stays added to parent even if bind then
    // throws.
    return bind(root);
  }

  @NonNull
  public static ActivityUnsentListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each id is stored before its lookup, so at a break it names the view that was not found. For
    // example, if unsent_listview is missing, the first six lookups succeed, id holds
    // R.id.unsent_listview, and control jumps past the return to the throw.
    missingId: {
      id = R.id.btn_unsent_detail_delete;
      // findChildViewById searches beneath rootView and returns null when nothing matches. The
      // cast to Button comes from the generic return type, so a view of another class under this
      // id fails with ClassCastException rather than the missing-view error.
      Button btnUnsentDetailDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsentDetailDelete == null) {
        break missingId;
      }

      id = R.id.btn_unsent_detail_delete_base;
      FrameLayout btnUnsentDetailDeleteBase = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsentDetailDeleteBase == null) {
        break missingId;
      }

      id = R.id.btn_unsent_list_send;
      Button btnUnsentListSend = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsentListSend == null) {
        break missingId;
      }

      id = R.id.btn_unsent_list_send_base;
      FrameLayout btnUnsentListSendBase = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsentListSendBase == null) {
        break missingId;
      }

      id = R.id.unsent_list_content;
      RelativeLayout unsentListContent = ViewBindings.findChildViewById(rootView, id);
      if (unsentListContent == null) {
        break missingId;
      }

      id = R.id.unsent_list_empty;
      TextView unsentListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (unsentListEmpty == null) {
        break missingId;
      }

      id = R.id.unsent_listview;
      ListView unsentListview = ViewBindings.findChildViewById(rootView, id);
      if (unsentListview == null) {
        break missingId;
      }

      id = R.id.unsent_payment_detail_content;
      FrameLayout unsentPaymentDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (unsentPaymentDetailContent == null) {
        break missingId;
      }

      id = R.id.unsent_refund_detail_content;
      FrameLayout unsentRefundDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (unsentRefundDetailContent == null) {
        break missingId;
      }

      id = R.id.unsent_regi_check_detail_content;
      FrameLayout unsentRegiCheckDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (unsentRegiCheckDetailContent == null) {
        break missingId;
      }

      id = R.id.unsent_regi_op_detail_content;
      FrameLayout unsentRegiOpDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (unsentRegiOpDetailContent == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type raises ClassCastException
      // here, after all lookups have succeeded.
      return new ActivityUnsentListBinding((LinearLayout) rootView, btnUnsentDetailDelete,
          btnUnsentDetailDeleteBase, btnUnsentListSend, btnUnsentListSendBase, unsentListContent,
          unsentListEmpty, unsentListview, unsentPaymentDetailContent, unsentRefundDetailContent,
          unsentRegiCheckDetailContent, unsentRegiOpDetailContent);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets only this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
