/*
 * Binds the information-list dialog layout, whose root is a LinearLayout holding one ListView, to
 * typed fields so callers reach the list without their own id lookups. Both inflate overloads end
 * in bind, and bind can also be handed a root inflated elsewhere; it throws if the list is absent.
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

public final class FragmentDialogInformationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView informationList;

  private FragmentDialogInformationListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView informationList) {
    this.rootView = rootView;
    this.informationList = informationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogInformationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogInformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params; attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_information_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogInformationListBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.information_list;
      ListView informationList = ViewBindings.findChildViewById(rootView, id);
      if (informationList == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDialogInformationListBinding((LinearLayout) rootView, informationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
