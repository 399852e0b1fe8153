/*
 * Gives typed access to the views of fragment_unsent_regi_op_detail: a RelativeLayout root holding
 * a ScrollView and five TextViews. Views come from inflate, which delegates to bind, or from a
 * tree supplied to bind directly. bind fills all six public fields at once or throws.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentUnsentRegiOpDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView unsentDetailComment;

  @NonNull
  public final ScrollView unsentDetailOpScroll;

  @NonNull
  public final TextView unsentDetailRegiOpAmount;

  @NonNull
  public final TextView unsentDetailRegiOpType;

  @NonNull
  public final TextView unsentDetailRegiPersonName;

  @NonNull
  public final TextView unsentDetailTitle;

  /**
   * Only bind calls this, after confirming that all six views exist, which keeps every field
   * non-null.
   */
  private FragmentUnsentRegiOpDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView unsentDetailComment, @NonNull ScrollView unsentDetailOpScroll,
      @NonNull TextView unsentDetailRegiOpAmount, @NonNull TextView unsentDetailRegiOpType,
      @NonNull TextView unsentDetailRegiPersonName, @NonNull TextView unsentDetailTitle) {
    this.rootView = rootView;
    this.unsentDetailComment = unsentDetailComment;
    this.unsentDetailOpScroll = unsentDetailOpScroll;
    this.unsentDetailRegiOpAmount = unsentDetailRegiOpAmount;
    this.unsentDetailRegiOpType = unsentDetailRegiOpType;
    this.unsentDetailRegiPersonName = unsentDetailRegiPersonName;
    this.unsentDetailTitle = unsentDetailTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsentRegiOpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root stays detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnsentRegiOpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the root is added
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_unsent_regi_op_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnsentRegiOpDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its id, so a null result followed by a break leaves id naming that
    // view, and the remaining lookups do not run.
    missingId: {
      id = R.id.unsent_detail_comment;
      TextView unsentDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailComment == null) {
        break missingId;
      }

      id = R.id.unsent_detail_op_scroll;
      ScrollView unsentDetailOpScroll = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailOpScroll == null) {
        break missingId;
      }

      id = R.id.unsent_detail_regi_op_amount;
      TextView unsentDetailRegiOpAmount = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailRegiOpAmount == null) {
        break missingId;
      }

      id = R.id.unsent_detail_regi_op_type;
      TextView unsentDetailRegiOpType = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailRegiOpType == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the variable asks for. A view of a class other
      // than TextView under this id therefore fails with ClassCastException at this assignment
      // instead of returning null.
      id = R.id.unsent_detail_regi_person_name;
      TextView unsentDetailRegiPersonName = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailRegiPersonName == null) {
        break missingId;
      }

      id = R.id.unsent_detail_title;
      TextView unsentDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailTitle == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new FragmentUnsentRegiOpDetailBinding((RelativeLayout) rootView, unsentDetailComment,
          unsentDetailOpScroll, unsentDetailRegiOpAmount, unsentDetailRegiOpType,
          unsentDetailRegiPersonName, unsentDetailTitle);
    }
    // Only the first id missing in lookup order is reported. For example, if unsent_detail_comment
    // and unsent_detail_title are both absent, the message names unsent_detail_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
