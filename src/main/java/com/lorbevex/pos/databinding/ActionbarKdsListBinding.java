/*
 * Resolves the eight child views of the actionbar_kds_list layout into public final fields. Both
 * inflate overloads end in bind, which can also be called on a view that is already inflated. bind
 * checks the IDs in a fixed order and throws a NullPointerException naming the first absent one,
 * so a binding is never returned partly filled.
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

public final class ActionbarKdsListBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot. bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionbarShadow;

  @NonNull
  public final LinearLayout btnRegisterKds;

  @NonNull
  public final LinearLayout btnResetKds;

  @NonNull
  public final ImageView iconAddKds;

  @NonNull
  public final ImageView iconResetKds;

  @NonNull
  public final TextView registerKds;

  @NonNull
  public final TextView resetKds;

  @NonNull
  public final TextView titleText;

  /**
   * bind has already checked every argument for null before this runs, and the references are
   * never reassigned afterwards.
   */
  private ActionbarKdsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionbarShadow, @NonNull LinearLayout btnRegisterKds,
      @NonNull LinearLayout btnResetKds, @NonNull ImageView iconAddKds,
      @NonNull ImageView iconResetKds, @NonNull TextView registerKds, @NonNull TextView resetKds,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionbarShadow = actionbarShadow;
    this.btnRegisterKds = btnRegisterKds;
    this.btnResetKds = btnResetKds;
    this.iconAddKds = iconAddKds;
    this.iconResetKds = iconResetKds;
    this.registerKds = registerKds;
    this.resetKds = resetKds;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarKdsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are ignored, because there is no container
    // to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarKdsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind takes.
    // addView then attaches it only on request, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.actionbar_kds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarKdsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id holding the failed ID. For example, if
    // btn_reset_kds is missing, actionbar_shadow and btn_register_kds pass, id is set to
    // btn_reset_kds, the remaining five lookups are skipped, and the exception names
    // btn_reset_kds.
    missingId: {
      id = R.id.actionbar_shadow;
      ImageView actionbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionbarShadow == null) {
        break missingId;
      }

      id = R.id.btn_register_kds;
      LinearLayout btnRegisterKds = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterKds == null) {
        break missingId;
      }

      id = R.id.btn_reset_kds;
      LinearLayout btnResetKds = ViewBindings.findChildViewById(rootView, id);
      if (btnResetKds == null) {
        break missingId;
      }

      id = R.id.icon_add_kds;
      ImageView iconAddKds = ViewBindings.findChildViewById(rootView, id);
      if (iconAddKds == null) {
        break missingId;
      }

      id = R.id.icon_reset_kds;
      ImageView iconResetKds = ViewBindings.findChildViewById(rootView, id);
      if (iconResetKds == null) {
        break missingId;
      }

      id = R.id.register_kds;
      TextView registerKds = ViewBindings.findChildViewById(rootView, id);
      if (registerKds == null) {
        break missingId;
      }

      id = R.id.reset_kds;
      TextView resetKds = ViewBindings.findChildViewById(rootView, id);
      if (resetKds == null) {
        break missingId;
      }

      // title_text is the last check, so reaching the return below means all eight views were
      // found.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActionbarKdsListBinding((RelativeLayout) rootView, actionbarShadow, btnRegisterKds,
          btnResetKds, iconAddKds, iconResetKds, registerKds, resetKds, titleText);
    }
    // Turns the numeric ID left in id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
