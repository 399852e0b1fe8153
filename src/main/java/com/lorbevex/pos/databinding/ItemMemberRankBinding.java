/*
 * Binds the item_member_rank layout: a RelativeLayout root holding a delete icon, an editable rank
 * name and a position label. bind is the single path to the private constructor, reached from both
 * inflate overloads or from callers that already hold an inflated row. It never builds a partial
 * binding.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemMemberRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteRank;

  @NonNull
  public final EditText rankName;

  @NonNull
  public final TextView rankPosition;

  private ItemMemberRankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteRank,
      @NonNull EditText rankName, @NonNull TextView rankPosition) {
    this.rootView = rootView;
    this.deleteRank = deleteRank;
    this.rankName = rankName;
    this.rankPosition = rankPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so bind sees the row's own root; attaching follows
    // only when requested.
    View root = inflater.inflate(R.layout.item_member_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberRankBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.delete_rank;
      ImageView deleteRank = ViewBindings.findChildViewById(rootView, id);
      if (deleteRank == null) {
        break missingId;
      }

      id = R.id.rank_name;
      // The lookup's generic type is fixed by this EditText variable, so a differently typed view
      // under rank_name would fail with ClassCastException rather than the missing-view message.
      EditText rankName = ViewBindings.findChildViewById(rootView, id);
      if (rankName == null) {
        break missingId;
      }

      id = R.id.rank_position;
      TextView rankPosition = ViewBindings.findChildViewById(rootView, id);
      if (rankPosition == null) {
        break missingId;
      }

      return new ItemMemberRankBinding((RelativeLayout) rootView, deleteRank, rankName,
          rankPosition);
    }
    // Builds the error from whichever id was last assigned, so a missing delete_rank is reported
    // before the other two are looked at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
