/*
 * Gives typed access to the views of the activity_member_rank layout: nine named children plus a
 * LinearLayout root. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up each child by id and constructs the binding only when every one is found, throwing
 * otherwise. Fields are final and set once, so a binding stays tied to the single tree it was
 * built from.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityMemberRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addNewRank;

  @NonNull
  public final Button createRank;

  @NonNull
  public final TextView gotoBoDiscountSetting;

  @NonNull
  public final FrameLayout memberRankBackBtn;

  @NonNull
  public final LinearLayout rankContents;

  @NonNull
  public final LinearLayout rankEmpty;

  @NonNull
  public final ScrollView rankListContents;

  @NonNull
  public final Button saveRankButton;

  @NonNull
  public final TextView tableName;

  private ActivityMemberRankBinding(@NonNull LinearLayout rootView, @NonNull TextView addNewRank,
      @NonNull Button createRank, @NonNull TextView gotoBoDiscountSetting,
      @NonNull FrameLayout memberRankBackBtn, @NonNull LinearLayout rankContents,
      @NonNull LinearLayout rankEmpty, @NonNull ScrollView rankListContents,
      @NonNull Button saveRankButton, @NonNull TextView tableName) {
    this.rootView = rootView;
    this.addNewRank = addNewRank;
    this.createRank = createRank;
    this.gotoBoDiscountSetting = gotoBoDiscountSetting;
    this.memberRankBackBtn = memberRankBackBtn;
    this.rankContents = rankContents;
    this.rankEmpty = rankEmpty;
    this.rankListContents = rankListContents;
    this.saveRankButton = saveRankButton;
    this.tableName = tableName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned typed as LinearLayout, narrower than the View that the ViewBinding interface
    // declares, so callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMemberRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attach is forced
    // to false because with true the inflater would return the parent rather than the layout's
    // root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_member_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberRankBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw below, with id
    // still holding the id that was not found; the return inside is reached only when all nine
    // lookups succeed.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first is named:
      // with both create_rank and table_name missing, the message cites create_rank.
      id = R.id.add_new_rank;
      TextView addNewRank = ViewBindings.findChildViewById(rootView, id);
      if (addNewRank == null) {
        break missingId;
      }

      id = R.id.create_rank;
      Button createRank = ViewBindings.findChildViewById(rootView, id);
      if (createRank == null) {
        break missingId;
      }

      id = R.id.goto_bo_discount_setting;
      TextView gotoBoDiscountSetting = ViewBindings.findChildViewById(rootView, id);
      if (gotoBoDiscountSetting == null) {
        break missingId;
      }

      id = R.id.member_rank_back_btn;
      FrameLayout memberRankBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberRankBackBtn == null) {
        break missingId;
      }

      id = R.id.rank_contents;
      LinearLayout rankContents = ViewBindings.findChildViewById(rootView, id);
      if (rankContents == null) {
        break missingId;
      }

      id = R.id.rank_empty;
      LinearLayout rankEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rankEmpty == null) {
        break missingId;
      }

      id = R.id.rank_list_contents;
      ScrollView rankListContents = ViewBindings.findChildViewById(rootView, id);
      if (rankListContents == null) {
        break missingId;
      }

      id = R.id.save_rank_button;
      Button saveRankButton = ViewBindings.findChildViewById(rootView, id);
      if (saveRankButton == null) {
        break missingId;
      }

      id = R.id.table_name;
      TextView tableName = ViewBindings.findChildViewById(rootView, id);
      if (tableName == null) {
        break missingId;
      }

      return new ActivityMemberRankBinding((LinearLayout) rootView, addNewRank, createRank,
          gotoBoDiscountSetting, memberRankBackBtn, rankContents, rankEmpty, rankListContents,
          saveRankButton, tableName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name rather than as a
    // null field, so no partly filled binding ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
