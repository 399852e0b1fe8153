/*
 * Binds fragment_regi_check_hist_detail, whose ScrollView root must contain two Buttons. inflate
 * creates the tree and delegates to bind, which looks up both ids and only then calls the private
 * constructor, so a returned binding always has both buttons.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/** Binding class for regi_check_hist_detail UI. */
public final class FragmentRegiCheckHistDetailBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final Button regiCheckHistEdit;

  @NonNull public final Button regiCheckHistPrint;

  private FragmentRegiCheckHistDetailBinding(
      @NonNull ScrollView rootView,
      @NonNull Button regiCheckHistEdit,
      @NonNull Button regiCheckHistPrint) {
    this.rootView = rootView;
    this.regiCheckHistEdit = regiCheckHistEdit;
    this.regiCheckHistPrint = regiCheckHistPrint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegiCheckHistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root has no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegiCheckHistDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the ScrollView root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_regi_check_hist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegiCheckHistDetailBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // regi_check_hist_edit is tried before regi_check_hist_print; if both are missing, only the
    // edit button's id appears in the message.
    missingId: {
      id = R.id.regi_check_hist_edit;
      Button regiCheckHistEdit = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistEdit == null) {
        break missingId;
      }

      id = R.id.regi_check_hist_print;
      Button regiCheckHistPrint = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckHistPrint == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if the layout root is not a ScrollView.
      return new FragmentRegiCheckHistDetailBinding((ScrollView) rootView, regiCheckHistEdit,
          regiCheckHistPrint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
