/*
 * Binds the activity_menu_placement layout: a LinearLayout root with six required children, made
 * up of three FrameLayouts, two RelativeLayouts and one plain View. Callers get an instance from
 * either inflate overload, which creates the tree and delegates to bind, or by calling bind on a
 * root they already hold. bind resolves each child by id and fails fast on the first absent one,
 * so a returned binding has every field non-null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityMenuPlacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnAreaLayout;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View btnAreaSeparator;

  @NonNull
  public final FrameLayout categoryFragment;

  @NonNull
  public final RelativeLayout instructionLayout;

  @NonNull
  public final FrameLayout menuPlacementFragment;

  @NonNull
  public final RelativeLayout saveExitBtn;

  private ActivityMenuPlacementBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnAreaLayout, @NonNull View btnAreaSeparator,
      @NonNull FrameLayout categoryFragment, @NonNull RelativeLayout instructionLayout,
      @NonNull FrameLayout menuPlacementFragment, @NonNull RelativeLayout saveExitBtn) {
    this.rootView = rootView;
    this.btnAreaLayout = btnAreaLayout;
    this.btnAreaSeparator = btnAreaSeparator;
    this.categoryFragment = categoryFragment;
    this.instructionLayout = instructionLayout;
    this.menuPlacementFragment = menuPlacementFragment;
    this.saveExitBtn = saveExitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuPlacementBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuPlacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_menu_placement, parent, false);
    // Adding the root after inflation, rather than letting the inflater attach it, keeps root
    // pointing at the layout's own root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuPlacementBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_area_layout;
      FrameLayout btnAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaLayout == null) {
        break missingId;
      }

      id = R.id.btn_area_separator;
      View btnAreaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaSeparator == null) {
        break missingId;
      }

      id = R.id.category_fragment;
      FrameLayout categoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (categoryFragment == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      RelativeLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.menu_placement_fragment;
      FrameLayout menuPlacementFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuPlacementFragment == null) {
        break missingId;
      }

      // save_exit_btn is checked last, so it is reported only when the five views before it are
      // all present.
      id = R.id.save_exit_btn;
      RelativeLayout saveExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveExitBtn == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a root of the wrong type fails with
      // ClassCastException rather than with the missing-view message.
      return new ActivityMenuPlacementBinding((LinearLayout) rootView, btnAreaLayout,
          btnAreaSeparator, categoryFragment, instructionLayout, menuPlacementFragment,
          saveExitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
