/*
 * Binds the fragment_handy_list layout: a LinearLayout root with a Button, a TextView and a
 * ListView exposed as final fields. Inflation funnels into bind, which looks up the three children
 * in order and constructs the binding only when all exist. Otherwise it throws a
 * NullPointerException carrying the missing view's resource name.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentHandyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button handyListBtnAdd;

  @NonNull
  public final TextView handyListTitle;

  @NonNull
  public final ListView handyListview;

  private FragmentHandyListBinding(@NonNull LinearLayout rootView,
      @NonNull Button handyListBtnAdd, @NonNull TextView handyListTitle,
      @NonNull ListView handyListview) {
    this.rootView = rootView;
    this.handyListBtnAdd = handyListBtnAdd;
    this.handyListTitle = handyListTitle;
    this.handyListview = handyListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment is done by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_handy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandyListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup first stores its ID in id, so after a break id still holds the failed one; for
    // example, a layout without handy_listview ends with id equal to R.id.handy_listview.
    missingId: {
      id = R.id.handy_list_btn_add;
      Button handyListBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (handyListBtnAdd == null) {
        break missingId;
      }

      id = R.id.handy_list_title;
      TextView handyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (handyListTitle == null) {
        break missingId;
      }

      id = R.id.handy_listview;
      ListView handyListview = ViewBindings.findChildViewById(rootView, id);
      if (handyListview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails this cast.
      return new FragmentHandyListBinding((LinearLayout) rootView, handyListBtnAdd, handyListTitle,
          handyListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
