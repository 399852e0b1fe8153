/*
 * Gives typed access to a troubleshooting screen whose only exposed child is a RecyclerView list
 * inside a LinearLayout root. inflate builds the layout and hands the root to bind. bind requires
 * the list to exist and throws with its resource name otherwise. A caller still has to give the
 * RecyclerView an adapter and layout manager, since none are set here.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityTroubleShootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView troubleShootList;

  private ActivityTroubleShootBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView troubleShootList) {
    this.rootView = rootView;
    this.troubleShootList = troubleShootList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTroubleShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTroubleShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout root rather than parent because attachToRoot is false. parent is
    // used only to build layout params for that root.
    View root = inflater.inflate(R.layout.activity_trouble_shoot, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTroubleShootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // One lookup only: either the binding is returned, or the block breaks with id set to
    // trouble_shoot_list and the error path names it.
    missingId: {
      id = R.id.trouble_shoot_list;
      RecyclerView troubleShootList = ViewBindings.findChildViewById(rootView, id);
      if (troubleShootList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityTroubleShootBinding((LinearLayout) rootView, troubleShootList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
