/*
 * Gives typed access to the view_guide_pointer layout, whose root is a RelativeLayout with one
 * required child, pointerRipple. inflate builds the tree and passes it to bind, which finds the
 * child by id or throws with that id's resource name. The binding then holds both views.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ViewGuidePointerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View pointerRipple;

  private ViewGuidePointerBinding(@NonNull RelativeLayout rootView, @NonNull View pointerRipple) {
    this.rootView = rootView;
    this.pointerRipple = pointerRipple;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuidePointerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuidePointerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_guide_pointer, parent, false);
    // A true attachToParent needs a non-null parent, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuidePointerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.pointer_ripple;
      View pointerRipple = ViewBindings.findChildViewById(rootView, id);
      if (pointerRipple == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type throws ClassCastException even though the
      // child was found.
      return new ViewGuidePointerBinding((RelativeLayout) rootView, pointerRipple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
