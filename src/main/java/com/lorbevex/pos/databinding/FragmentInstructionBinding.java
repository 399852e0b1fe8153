/*
 * Binds the fragment_instruction layout: a LinearLayout root holding five TextViews and three
 * ImageViews as final fields. Both inflate overloads inflate the layout and hand it to bind. bind
 * resolves the eight children by ID in a fixed order: explain, the three image views, init_button,
 * then the three instruction titles. The binding is constructed only when all eight lookups
 * succeed, and the first absent ID aborts with a NullPointerException that names it.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explain;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final ImageView imageMove;

  /**
   * Bound as a TextView, so only TextView members are available through this field.
   */
  @NonNull
  public final TextView initButton;

  @NonNull
  public final TextView instructionTitleAdd;

  @NonNull
  public final TextView instructionTitleDelete;

  @NonNull
  public final TextView instructionTitleMove;

  /**
   * Private, so instances exist only through bind, after every child view has been found.
   */
  private FragmentInstructionBinding(@NonNull LinearLayout rootView, @NonNull TextView explain,
      @NonNull ImageView imageAdd, @NonNull ImageView imageDelete, @NonNull ImageView imageMove,
      @NonNull TextView initButton, @NonNull TextView instructionTitleAdd,
      @NonNull TextView instructionTitleDelete, @NonNull TextView instructionTitleMove) {
    this.rootView = rootView;
    this.explain = explain;
    this.imageAdd = imageAdd;
    this.imageDelete = imageDelete;
    this.imageMove = imageMove;
    this.initButton = initButton;
    this.instructionTitleAdd = instructionTitleAdd;
    this.instructionTitleDelete = instructionTitleDelete;
    this.instructionTitleMove = instructionTitleMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent only supplies layout params unless the addView below
    // attaches the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Because id is updated before every lookup, a break leaves the failing ID in it: with
    // image_add and image_delete present but image_move missing, id is R.id.image_move and its
    // resource name goes into the exception message.
    missingId: {
      id = R.id.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.image_add;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.image_delete;
      ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.image_move;
      ImageView imageMove = ViewBindings.findChildViewById(rootView, id);
      if (imageMove == null) {
        break missingId;
      }

      id = R.id.init_button;
      TextView initButton = ViewBindings.findChildViewById(rootView, id);
      if (initButton == null) {
        break missingId;
      }

      id = R.id.instruction_title_add;
      TextView instructionTitleAdd = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitleAdd == null) {
        break missingId;
      }

      id = R.id.instruction_title_delete;
      TextView instructionTitleDelete = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitleDelete == null) {
        break missingId;
      }

      id = R.id.instruction_title_move;
      TextView instructionTitleMove = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitleMove == null) {
        break missingId;
      }

      // Arguments follow the field order; the cast requires the inflated root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentInstructionBinding((LinearLayout) rootView, explain, imageAdd, imageDelete,
          imageMove, initButton, instructionTitleAdd, instructionTitleDelete, instructionTitleMove);
    }
    // Looks up the name of the last assigned id so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
