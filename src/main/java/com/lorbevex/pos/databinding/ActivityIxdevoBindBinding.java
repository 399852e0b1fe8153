/*
 * Gives typed access to the views of the activity_ixdevo_bind layout. inflate builds the view tree
 * and hands its root to bind. bind looks up each required child by id and wraps each included
 * sub-layout in its own binding class. It then passes everything to the private constructor.
 * Lookups run in a fixed order and stop at the first absent id, which becomes the message of a
 * NullPointerException. Callers use getRoot as the screen content and read the public final fields
 * directly.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Holds the views of activity_ixdevo_bind. bind sets every field once, and none is null
 * afterwards, so callers can use them without checks.
 */
public final class ActivityIxdevoBindBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed LinearLayout because bind casts the root to that
   * type before the constructor stores it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tableName;

  /**
   * Like the other fields typed as a Binding class, this is not a view but a binding of an
   * included sub-layout. Its getRoot is the view found under ixdevo_auth_status_complete, and its
   * own fields give the views inside it.
   */
  @NonNull
  public final IxdevoAuthStatusCompleteViewBinding ixdevoAuthStatusComplete;

  @NonNull
  public final IxdevoAuthStatusViewBinding ixdevoAuthStatusView;

  @NonNull
  public final FrameLayout ixdevoBindBackBtn;

  @NonNull
  public final IxdevoBindCompleteViewBinding ixdevoBindCompleteView;

  @NonNull
  public final TextView ixdevoBindStatusStep1Title;

  @NonNull
  public final TextView ixdevoBindStatusStep2Title;

  @NonNull
  public final ImageView ixdevoBindStep1;

  @NonNull
  public final LinearLayout ixdevoBindStep1Layout;

  @NonNull
  public final ImageView ixdevoBindStep2;

  @NonNull
  public final LinearLayout ixdevoBindStep2Layout;

  @NonNull
  public final IxdevoNoAuthViewBinding ixdevoNoAuthView;

  @NonNull
  public final IxdevoNoBindViewBinding ixdevoNoBindView;

  @NonNull
  public final TextView ixdevoUnbindLink;

  /**
   * Only bind calls this, and only after every lookup and nested bind has succeeded, so each
   * argument is a real view or binding.
   */
  private ActivityIxdevoBindBinding(@NonNull LinearLayout rootView, @NonNull TextView tableName,
      @NonNull IxdevoAuthStatusCompleteViewBinding ixdevoAuthStatusComplete,
      @NonNull IxdevoAuthStatusViewBinding ixdevoAuthStatusView,
      @NonNull FrameLayout ixdevoBindBackBtn,
      @NonNull IxdevoBindCompleteViewBinding ixdevoBindCompleteView,
      @NonNull TextView ixdevoBindStatusStep1Title, @NonNull TextView ixdevoBindStatusStep2Title,
      @NonNull ImageView ixdevoBindStep1, @NonNull LinearLayout ixdevoBindStep1Layout,
      @NonNull ImageView ixdevoBindStep2, @NonNull LinearLayout ixdevoBindStep2Layout,
      @NonNull IxdevoNoAuthViewBinding ixdevoNoAuthView,
      @NonNull IxdevoNoBindViewBinding ixdevoNoBindView, @NonNull TextView ixdevoUnbindLink) {
    this.rootView = rootView;
    this.tableName = tableName;
    this.ixdevoAuthStatusComplete = ixdevoAuthStatusComplete;
    this.ixdevoAuthStatusView = ixdevoAuthStatusView;
    this.ixdevoBindBackBtn = ixdevoBindBackBtn;
    this.ixdevoBindCompleteView = ixdevoBindCompleteView;
    this.ixdevoBindStatusStep1Title = ixdevoBindStatusStep1Title;
    this.ixdevoBindStatusStep2Title = ixdevoBindStatusStep2Title;
    this.ixdevoBindStep1 = ixdevoBindStep1;
    this.ixdevoBindStep1Layout = ixdevoBindStep1Layout;
    this.ixdevoBindStep2 = ixdevoBindStep2;
    this.ixdevoBindStep2Layout = ixdevoBindStep2Layout;
    this.ixdevoNoAuthView = ixdevoNoAuthView;
    this.ixdevoNoBindView = ixdevoNoBindView;
    this.ixdevoUnbindLink = ixdevoUnbindLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIxdevoBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place getRoot in a container
    // itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIxdevoBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, while parent still supplies the LayoutParams type for that root. Attaching is then
    // done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ixdevo_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIxdevoBindBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // Lookups go top to bottom and stop at the first absent id. If table_name exists but
    // ixdevo_auth_status_complete does not, no later id is tried, and the error names
    // ixdevo_auth_status_complete even when others are also absent.
    missingId: {
      id = R.id.table_name;
      TextView tableName = ViewBindings.findChildViewById(rootView, id);
      if (tableName == null) {
        break missingId;
      }

      id = R.id.ixdevo_auth_status_complete;
      View ixdevoAuthStatusComplete = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoAuthStatusComplete == null) {
        break missingId;
      }
      // Binds the included layout's own children at once. A child absent inside it makes that
      // class's bind throw before any of the remaining ids here are checked.
      IxdevoAuthStatusCompleteViewBinding binding_ixdevoAuthStatusComplete = IxdevoAuthStatusCompleteViewBinding.bind(ixdevoAuthStatusComplete);

      id = R.id.ixdevo_auth_status_view;
      View ixdevoAuthStatusView = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoAuthStatusView == null) {
        break missingId;
      }
      IxdevoAuthStatusViewBinding binding_ixdevoAuthStatusView = IxdevoAuthStatusViewBinding.bind(ixdevoAuthStatusView);

      id = R.id.ixdevo_bind_back_btn;
      FrameLayout ixdevoBindBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindBackBtn == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_complete_view;
      View ixdevoBindCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindCompleteView == null) {
        break missingId;
      }
      IxdevoBindCompleteViewBinding binding_ixdevoBindCompleteView = IxdevoBindCompleteViewBinding.bind(ixdevoBindCompleteView);

      id = R.id.ixdevo_bind_status_step1_title;
      TextView ixdevoBindStatusStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindStatusStep1Title == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_status_step2_title;
      TextView ixdevoBindStatusStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindStatusStep2Title == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_step_1;
      ImageView ixdevoBindStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindStep1 == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_step_1_layout;
      LinearLayout ixdevoBindStep1Layout = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindStep1Layout == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_step_2;
      ImageView ixdevoBindStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindStep2 == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_step_2_layout;
      LinearLayout ixdevoBindStep2Layout = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindStep2Layout == null) {
        break missingId;
      }

      id = R.id.ixdevo_no_auth_view;
      View ixdevoNoAuthView = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoNoAuthView == null) {
        break missingId;
      }
      IxdevoNoAuthViewBinding binding_ixdevoNoAuthView = IxdevoNoAuthViewBinding.bind(ixdevoNoAuthView);

      id = R.id.ixdevo_no_bind_view;
      View ixdevoNoBindView = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoNoBindView == null) {
        break missingId;
      }
      IxdevoNoBindViewBinding binding_ixdevoNoBindView = IxdevoNoBindViewBinding.bind(ixdevoNoBindView);

      id = R.id.ixdevo_unbind_link;
      TextView ixdevoUnbindLink = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoUnbindLink == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, matching rootView and getRoot. A root
      // of another type passes every lookup and then fails here with ClassCastException.
      return new ActivityIxdevoBindBinding((LinearLayout) rootView, tableName,
          binding_ixdevoAuthStatusComplete, binding_ixdevoAuthStatusView, ixdevoBindBackBtn,
          binding_ixdevoBindCompleteView, ixdevoBindStatusStep1Title, ixdevoBindStatusStep2Title,
          ixdevoBindStep1, ixdevoBindStep1Layout, ixdevoBindStep2, ixdevoBindStep2Layout,
          binding_ixdevoNoAuthView, binding_ixdevoNoBindView, ixdevoUnbindLink);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // number into a package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
