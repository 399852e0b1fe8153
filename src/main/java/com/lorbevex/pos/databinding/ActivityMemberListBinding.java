/*
 * Binds the member list layout to typed references: inflate expands R.layout.activity_member_list,
 * bind finds ten child views by id, and the private constructor stores them with the root cast to
 * LinearLayout. If any lookup fails, bind throws a NullPointerException naming the first missing
 * resource instead of returning a binding.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.LoadMoreListView;

public final class ActivityMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView createNewMemberBtn;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final Button emptyLayoutCreateMember;

  @NonNull
  public final TextView memberEmptyView;

  /**
   * Typed as the app's LoadMoreListView, so the view under member_list must be that class, or bind
   * fails with ClassCastException at assignment.
   */
  @NonNull
  public final LoadMoreListView memberList;

  @NonNull
  public final FrameLayout memberListBackBtn;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tableName;

  /**
   * Stores the views unchecked and relies on bind's argument order. contentLayout and emptyLayout
   * share the LinearLayout type, so swapping them would compile unnoticed.
   */
  private ActivityMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView createNewMemberBtn,
      @NonNull LinearLayout emptyLayout, @NonNull Button emptyLayoutCreateMember,
      @NonNull TextView memberEmptyView, @NonNull LoadMoreListView memberList,
      @NonNull FrameLayout memberListBackBtn, @NonNull Button searchButton,
      @NonNull SearchView searchView, @NonNull TextView tableName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.createNewMemberBtn = createNewMemberBtn;
    this.emptyLayout = emptyLayout;
    this.emptyLayoutCreateMember = emptyLayoutCreateMember;
    this.memberEmptyView = memberEmptyView;
    this.memberList = memberList;
    this.memberListBackBtn = memberListBackBtn;
    this.searchButton = searchButton;
    this.searchView = searchView;
    this.tableName = tableName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind needs.
    // Attachment follows through addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root holding all ten ids, and the lookups repeat on each call.
   */
  @NonNull
  public static ActivityMemberListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A failed lookup breaks out with id still set to it. For example, with member_list absent,
    // five lookups succeed, the sixth returns null, and the message names member_list.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.create_new_member_btn;
      TextView createNewMemberBtn = ViewBindings.findChildViewById(rootView, id);
      if (createNewMemberBtn == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout_create_member;
      Button emptyLayoutCreateMember = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutCreateMember == null) {
        break missingId;
      }

      id = R.id.member_empty_view;
      TextView memberEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (memberEmptyView == null) {
        break missingId;
      }

      id = R.id.member_list;
      LoadMoreListView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.member_list_back_btn;
      FrameLayout memberListBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberListBackBtn == null) {
        break missingId;
      }

      id = R.id.search_button;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.table_name;
      TextView tableName = ViewBindings.findChildViewById(rootView, id);
      if (tableName == null) {
        break missingId;
      }

      // Reached only when all ten views were found. A root that is not a LinearLayout fails the
      // cast here with ClassCastException.
      return new ActivityMemberListBinding((LinearLayout) rootView, contentLayout,
          createNewMemberBtn, emptyLayout, emptyLayoutCreateMember, memberEmptyView, memberList,
          memberListBackBtn, searchButton, searchView, tableName);
    }
    // Converts the failing id into its package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
