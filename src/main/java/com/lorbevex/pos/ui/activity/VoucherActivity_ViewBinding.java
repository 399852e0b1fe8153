/*
 * Attaches a VoucherActivity to its layout. The constructor fills eight view fields covering the
 * status filter, the date range, the voucher id, the receipt list and its empty and refresh views,
 * and the search button. Clicks on the two date fields and the search button go to onClickFrom,
 * onClickTo and onClickSearch. unbind nulls the same eight fields, removes those three listeners,
 * and throws if called twice.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.LoadMoreListView;

public final class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  /**
   * This and the next two fields hold the date-from, date-to and search views only so that unbind
   * can detach their listeners.
   */
  private View view7f090192;

  private View view7f090193;

  private View view7f090690;

  public VoucherActivity_ViewBinding(VoucherActivity target) {
    // Uses the window's decor view, so the content view must already be set, or every required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
    this.target = target;

    View view;
    target.selectStatus = Utils.findRequiredViewAsType(source, R.id.spn_select_voucher_status, "field 'selectStatus'", Spinner.class);
    // The date fields are EditTexts but also get click listeners, so a tap calls onClickFrom or
    // onClickTo. The cast throws if the layout puts another view type under this id.
    view = Utils.findRequiredView(source, R.id.date_picker_from, "field 'dateFromEditText' and method 'onClickFrom'");
    target.dateFromEditText = Utils.castView(view, R.id.date_picker_from, "field 'dateFromEditText'", EditText.class);
    view7f090192 = view;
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
    // These four views are bound as fields only; no listener is attached to them here.
    target.voucherIdView = Utils.findRequiredViewAsType(source, R.id.receipt_id, "field 'voucherIdView'", EditText.class);
    target.receiptListView = Utils.findRequiredViewAsType(source, R.id.receipt_list, "field 'receiptListView'", LoadMoreListView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The search button is both stored and wired, so onClickSearch fires from the same Button the
    // activity holds in searchButton.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchButton' and method 'onClickSearch'");
    target.searchButton = Utils.castView(view, R.id.search, "field 'searchButton'", Button.class);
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
    VoucherActivity target = this.target;
    // Throws on the second call, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectStatus = null;
    target.dateFromEditText = null;
    target.dateToEditText = null;
    target.voucherIdView = null;
    target.receiptListView = null;
    target.emptyTextView = null;
    target.swipeRefreshLayout = null;
    target.searchButton = null;

    // Each listener captured target, so unbind detaches all three after clearing the fields.
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090690.setOnClickListener(null);
    view7f090690 = null;
  }
}
