/*
 * Inflates the fragment_dialog_regi_check layout and binds its one CheckBox. bind returns an
 * instance only when that view is found under a LinearLayout root; otherwise it throws, naming the
 * missing ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogRegiCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox deliveryPrint;

  private FragmentDialogRegiCheckBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox deliveryPrint) {
    this.rootView = rootView;
    this.deliveryPrint = deliveryPrint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogRegiCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRegiCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root, which bind casts
    // to LinearLayout. Attaching is then done by hand with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_regi_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogRegiCheckBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // With a single lookup, any failure leaves id at R.id.delivery_print, so that is the only name
    // the exception can carry.
    missingId: {
      id = R.id.delivery_print;
      CheckBox deliveryPrint = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrint == null) {
        break missingId;
      }

      return new FragmentDialogRegiCheckBinding((LinearLayout) rootView, deliveryPrint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
