/*
 * Binds the fragment_vis_store_detail_view layout to typed, non-null view references, so callers
 * reach its children without repeated lookups. A caller either inflates the layout through one of
 * the two inflate methods, both of which end in bind, or hands an already inflated root to bind
 * directly. bind resolves each child by resource id in a fixed order and passes them all to the
 * private constructor; it throws as soon as one is absent, so a returned binding has every field
 * set. The root RelativeLayout is stored twice, as the private root and as
 * dashboardVisStoreDetail.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Holds a strong reference to each bound view, so keeping a binding alive also keeps its whole
 * view hierarchy reachable.
 */
public final class FragmentVisStoreDetailViewBinding implements ViewBinding {
  /**
   * Same object as dashboardVisStoreDetail; it is kept private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the layout's top-level view itself, taken from the root passed to bind rather than
   * found among its children.
   */
  @NonNull
  public final RelativeLayout dashboardVisStoreDetail;

  @NonNull
  public final LinearLayout visStoreDetailAmountText;

  @NonNull
  public final TextView visStoreDetailAmountValue;

  @NonNull
  public final TextView visStoreDetailChangeTable;

  @NonNull
  public final LinearLayout visStoreDetailCombinedTableLayout;

  @NonNull
  public final View visStoreDetailDivider;

  @NonNull
  public final RelativeLayout visStoreDetailLimit;

  @NonNull
  public final TextView visStoreDetailLimitText;

  @NonNull
  public final TextView visStoreDetailLimitTime;

  @NonNull
  public final LinearLayout visStoreDetailNumber;

  @NonNull
  public final TextView visStoreDetailNumberOfCustomers;

  @NonNull
  public final LinearLayout visStoreDetailOperation;

  @NonNull
  public final LinearLayout visStoreDetailPayment;

  @NonNull
  public final TextView visStoreDetailRemove;

  @NonNull
  public final TextView visStoreDetailSync;

  @NonNull
  public final LinearLayout visStoreDetailTable;

  @NonNull
  public final TextView visStoreDetailTableLabel;

  @NonNull
  public final TextView visStoreDetailTableName;

  @NonNull
  public final RelativeLayout visStoreDetailView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, which is what lets each
   * field be treated as NonNull.
   */
  private FragmentVisStoreDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dashboardVisStoreDetail,
      @NonNull LinearLayout visStoreDetailAmountText, @NonNull TextView visStoreDetailAmountValue,
      @NonNull TextView visStoreDetailChangeTable,
      @NonNull LinearLayout visStoreDetailCombinedTableLayout, @NonNull View visStoreDetailDivider,
      @NonNull RelativeLayout visStoreDetailLimit, @NonNull TextView visStoreDetailLimitText,
      @NonNull TextView visStoreDetailLimitTime, @NonNull LinearLayout visStoreDetailNumber,
      @NonNull TextView visStoreDetailNumberOfCustomers,
      @NonNull LinearLayout visStoreDetailOperation, @NonNull LinearLayout visStoreDetailPayment,
      @NonNull TextView visStoreDetailRemove, @NonNull TextView visStoreDetailSync,
      @NonNull LinearLayout visStoreDetailTable, @NonNull TextView visStoreDetailTableLabel,
      @NonNull TextView visStoreDetailTableName, @NonNull RelativeLayout visStoreDetailView) {
    this.rootView = rootView;
    this.dashboardVisStoreDetail = dashboardVisStoreDetail;
    this.visStoreDetailAmountText = visStoreDetailAmountText;
    this.visStoreDetailAmountValue = visStoreDetailAmountValue;
    this.visStoreDetailChangeTable = visStoreDetailChangeTable;
    this.visStoreDetailCombinedTableLayout = visStoreDetailCombinedTableLayout;
    this.visStoreDetailDivider = visStoreDetailDivider;
    this.visStoreDetailLimit = visStoreDetailLimit;
    this.visStoreDetailLimitText = visStoreDetailLimitText;
    this.visStoreDetailLimitTime = visStoreDetailLimitTime;
    this.visStoreDetailNumber = visStoreDetailNumber;
    this.visStoreDetailNumberOfCustomers = visStoreDetailNumberOfCustomers;
    this.visStoreDetailOperation = visStoreDetailOperation;
    this.visStoreDetailPayment = visStoreDetailPayment;
    this.visStoreDetailRemove = visStoreDetailRemove;
    this.visStoreDetailSync = visStoreDetailSync;
    this.visStoreDetailTable = visStoreDetailTable;
    this.visStoreDetailTableLabel = visStoreDetailTableLabel;
    this.visStoreDetailTableName = visStoreDetailTableName;
    this.visStoreDetailView = visStoreDetailView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout_ attributes are not applied and the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentVisStoreDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and then added by hand. Passing the
   * parent still lets the inflater build layout params for the root. A true attachToParent needs a
   * non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentVisStoreDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vis_store_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added, so if a child is missing the exception is thrown
    // with the root already inside the parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source. The root must be a RelativeLayout: it is cast before any child
   * is looked up, so a root of the wrong type fails with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public static FragmentVisStoreDetailViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // id is set before every lookup, so when a break leaves the block it still holds the id that
    // came back null. The return inside the block is the only successful way out.
    missingId: {
      RelativeLayout dashboardVisStoreDetail = (RelativeLayout) rootView;

      id = R.id.vis_store_detail_amount_text;
      // findChildViewById searches the root's descendants and returns null when none has this id.
      // A view that has the id but is of another class fails this assignment with
      // ClassCastException instead.
      LinearLayout visStoreDetailAmountText = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailAmountText == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_amount_value;
      TextView visStoreDetailAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailAmountValue == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_change_table;
      TextView visStoreDetailChangeTable = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailChangeTable == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_combined_table_layout;
      LinearLayout visStoreDetailCombinedTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailCombinedTableLayout == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_divider;
      // Declared as a plain View, so any view class carrying this id is accepted.
      View visStoreDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailDivider == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_limit;
      RelativeLayout visStoreDetailLimit = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailLimit == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_limit_text;
      TextView visStoreDetailLimitText = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailLimitText == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_limit_time;
      TextView visStoreDetailLimitTime = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailLimitTime == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_number;
      LinearLayout visStoreDetailNumber = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailNumber == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_number_of_customers;
      TextView visStoreDetailNumberOfCustomers = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailNumberOfCustomers == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_operation;
      LinearLayout visStoreDetailOperation = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailOperation == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_payment;
      LinearLayout visStoreDetailPayment = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailPayment == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_remove;
      TextView visStoreDetailRemove = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailRemove == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_sync;
      TextView visStoreDetailSync = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailSync == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_table;
      LinearLayout visStoreDetailTable = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailTable == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_table_label;
      TextView visStoreDetailTableLabel = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailTableLabel == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_table_name;
      TextView visStoreDetailTableName = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailTableName == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_view;
      RelativeLayout visStoreDetailView = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailView == null) {
        break missingId;
      }

      // The root appears twice in this call: first as the private root, then as
      // dashboardVisStoreDetail.
      return new FragmentVisStoreDetailViewBinding((RelativeLayout) rootView,
          dashboardVisStoreDetail, visStoreDetailAmountText, visStoreDetailAmountValue,
          visStoreDetailChangeTable, visStoreDetailCombinedTableLayout, visStoreDetailDivider,
          visStoreDetailLimit, visStoreDetailLimitText, visStoreDetailLimitTime,
          visStoreDetailNumber, visStoreDetailNumberOfCustomers, visStoreDetailOperation,
          visStoreDetailPayment, visStoreDetailRemove, visStoreDetailSync, visStoreDetailTable,
          visStoreDetailTableLabel, visStoreDetailTableName, visStoreDetailView);
    }
    // Reached only through a break. Example: the first four lookups succeed and
    // vis_store_detail_divider is absent. id then still holds R.id.vis_store_detail_divider, and
    // getResourceName turns it into the full package:type/entry name ending in
    // id/vis_store_detail_divider.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate or bind need no throws clause. Only the
    // first missing view is named, even when later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
