/*
 * Binds the item_member_list layout, whose root is a ConstraintLayout, and exposes three required
 * text views for one list row. Inflation and direct binding both go through bind. It looks the
 * views up in a fixed order and builds the instance only when all three are found.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView memberId;

  @NonNull
  public final TextView memberMigrationAvailable;

  @NonNull
  public final TextView memberName;

  private ItemMemberListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView memberId,
      @NonNull TextView memberMigrationAvailable, @NonNull TextView memberName) {
    this.rootView = rootView;
    this.memberId = memberId;
    this.memberMigrationAvailable = memberMigrationAvailable;
    this.memberName = memberName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated row detached, since no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent by hand
    // afterwards, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberListBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.member_id;
      TextView memberId = ViewBindings.findChildViewById(rootView, id);
      if (memberId == null) {
        break missingId;
      }

      // Checked second, so its absence is reported only when member_id was found.
      id = R.id.member_migration_available;
      TextView memberMigrationAvailable = ViewBindings.findChildViewById(rootView, id);
      if (memberMigrationAvailable == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      return new ItemMemberListBinding((ConstraintLayout) rootView, memberId,
          memberMigrationAvailable, memberName);
    }
    // id still holds the value set just before the failed lookup, e.g. member_name when the first
    // two are present. getResourceName turns it into the readable name put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
