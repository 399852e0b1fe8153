/*
 * Binds the activity_new_features layout, whose root is a RelativeLayout with a Button, an
 * ImageView, a TextView and a plain View. Construction goes through bind, reached directly or from
 * either inflate overload. It succeeds only when all four children are found.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityNewFeaturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btOk;

  @NonNull
  public final ImageView imgNewFeatures;

  @NonNull
  public final TextView tvNewFeaturesTitle;

  /**
   * Declared as plain View, so any view class under view_new_features satisfies bind.
   */
  @NonNull
  public final View viewNewFeatures;

  private ActivityNewFeaturesBinding(@NonNull RelativeLayout rootView, @NonNull Button btOk,
      @NonNull ImageView imgNewFeatures, @NonNull TextView tvNewFeaturesTitle,
      @NonNull View viewNewFeatures) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.imgNewFeatures = imgNewFeatures;
    this.tvNewFeaturesTitle = tvNewFeaturesTitle;
    this.viewNewFeatures = viewNewFeatures;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object passed to bind, already cast there to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityNewFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFeaturesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // bt_ok is looked up first, so a layout missing it reports bt_ok even if the other three are
      // also absent.
      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.img_new_features;
      ImageView imgNewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (imgNewFeatures == null) {
        break missingId;
      }

      id = R.id.tv_new_features_title;
      TextView tvNewFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFeaturesTitle == null) {
        break missingId;
      }

      id = R.id.view_new_features;
      View viewNewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (viewNewFeatures == null) {
        break missingId;
      }

      // The root cast runs only after all lookups pass, so binding a tree whose root is not a
      // RelativeLayout throws ClassCastException, not the missing-view error.
      return new ActivityNewFeaturesBinding((RelativeLayout) rootView, btOk, imgNewFeatures,
          tvNewFeaturesTitle, viewNewFeatures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
