/*
 * Connects DeliveryVoucherActivity's views to its fields and sends clicks on the two date pickers
 * and the search button to onClickFrom, onClickTo and onClickSearch. The constructor finds each
 * view by resource id under a source view and attaches the listeners. unbind undoes both steps.
 * The three View fields keep the clickable views between those two calls so their listeners can be
 * removed. A binding can be unbound only once.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.LoadMoreListView;

public final class DeliveryVoucherActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and then treats null as the sign that the bindings are already
   * cleared.
   */
  private DeliveryVoucherActivity target;

  /**
   * This field exists only so unbind can remove the listener it sets on this view; the two View
   * fields below serve the same purpose.
   */
  private View view7f090192;

  private View view7f090193;

  private View view7f090690;

  /**
   * The lookups search the window's decor view, so the activity must have set its content view
   * first, or the first required lookup throws.
   */
  public DeliveryVoucherActivity_ViewBinding(DeliveryVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryVoucherActivity_ViewBinding(final DeliveryVoucherActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted field name, when the id
    // is missing or the view is of another type. A layout mismatch therefore shows up at bind time
    // rather than as a null later.
    target.selectStatus = Utils.findRequiredViewAsType(source, R.id.spn_select_voucher_status, "field 'selectStatus'", Spinner.class);
    // The lookup and the cast are separate steps because this view is both a field and a click
    // target. The plain View is still needed below to attach the listener.
    view = Utils.findRequiredView(source, R.id.date_picker_from, "field 'dateFromEditText' and method 'onClickFrom'");
    target.dateFromEditText = Utils.castView(view, R.id.date_picker_from, "field 'dateFromEditText'", EditText.class);
    view7f090192 = view;
    // DebouncingOnClickListener drops a click that arrives before click handling is re-enabled on
    // the main thread, so a quick double tap calls onClickFrom only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrom();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_picker_to, "field 'dateToEditText' and method 'onClickTo'");
    target.dateToEditText = Utils.castView(view, R.id.date_picker_to, "field 'dateToEditText'", EditText.class);
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTo();
      }
    });
    target.voucherListView = Utils.findRequiredViewAsType(source, R.id.delivery_voucher_list, "field 'voucherListView'", LoadMoreListView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.needConfirmToggleButton = Utils.findRequiredViewAsType(source, R.id.only_show_voucher_need_confirm, "field 'needConfirmToggleButton'", ToggleButton.class);
    target.voucherIdView = Utils.findRequiredViewAsType(source, R.id.voucher_id, "field 'voucherIdView'", EditText.class);
    // The search button gets a listener but no field, so view7f090690 is the only reference to it
    // that this binding keeps.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClickSearch'");
    view7f090690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryVoucherActivity target = this.target;
    // A second call to unbind fails here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before anything else so that any later call hits the check above.
    this.target = null;

    target.selectStatus = null;
    target.dateFromEditText = null;
    target.dateToEditText = null;
    target.voucherListView = null;
    target.emptyTextView = null;
    target.swipeRefreshLayout = null;
    target.needConfirmToggleButton = null;
    target.voucherIdView = null;

    // Each listener holds the final target. Removing it stops these views from keeping the
    // activity reachable after unbind.
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090690.setOnClickListener(null);
    view7f090690 = null;
  }
}
