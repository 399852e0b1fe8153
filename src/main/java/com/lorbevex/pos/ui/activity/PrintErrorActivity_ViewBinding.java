/*
 * Binds two NoScrollListView lists, the layouts around them and two buttons to fields of
 * PrintErrorActivity, and sends the button clicks to onClickRefresh and onClickReload. The
 * constructor finds each view by id and attaches the listeners. unbind, which is allowed once,
 * nulls all eight fields and removes both listeners.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.NoScrollListView;

public final class PrintErrorActivity_ViewBinding implements Unbinder {
  private PrintErrorActivity target;

  private View view7f0907c7;

  private View view7f090410;

  /**
   * This searches the window's decor view, so the content view must be set first.
   */
  public PrintErrorActivity_ViewBinding(PrintErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrintErrorActivity_ViewBinding(final PrintErrorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if its id is absent or the view does not match the
    // requested class, for example a RelativeLayout where a LinearLayout is asked for.
    target.localErrorList = Utils.findRequiredViewAsType(source, R.id.print_error_list, "field 'localErrorList'", NoScrollListView.class);
    target.deliveryErrorList = Utils.findRequiredViewAsType(source, R.id.delivery_print_error_list, "field 'deliveryErrorList'", NoScrollListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.dataExistLayout = Utils.findRequiredViewAsType(source, R.id.print_error_layout, "field 'dataExistLayout'", LinearLayout.class);
    target.localDataLayout = Utils.findRequiredViewAsType(source, R.id.local_list, "field 'localDataLayout'", LinearLayout.class);
    target.deliveryDataLayout = Utils.findRequiredViewAsType(source, R.id.delivery_list, "field 'deliveryDataLayout'", LinearLayout.class);
    // Clicking updateDeliveryData calls onClickRefresh, while loadDeliveryData below calls
    // onClickReload.
    view = Utils.findRequiredView(source, R.id.update_delivery_print_error, "field 'updateDeliveryData' and method 'onClickRefresh'");
    target.updateDeliveryData = Utils.castView(view, R.id.update_delivery_print_error, "field 'updateDeliveryData'", Button.class);
    view7f0907c7 = view;
    // The debouncing listener drops a repeated click that comes before click handling is
    // re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.load_delivery_print_error, "field 'loadDeliveryData' and method 'onClickReload'");
    target.loadDeliveryData = Utils.castView(view, R.id.load_delivery_print_error, "field 'loadDeliveryData'", Button.class);
    // The uncast View is kept alongside the Button field so that unbind can remove this listener.
    view7f090410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload();
      }
    });
  }

  @Override
  public void unbind() {
    PrintErrorActivity target = this.target;
    // A second call to unbind throws because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localErrorList = null;
    target.deliveryErrorList = null;
    target.noDataLayout = null;
    target.dataExistLayout = null;
    target.localDataLayout = null;
    target.deliveryDataLayout = null;
    target.updateDeliveryData = null;
    target.loadDeliveryData = null;

    // Both listeners hold the activity, so they are removed before the references are cleared.
    view7f0907c7.setOnClickListener(null);
    view7f0907c7 = null;
    view7f090410.setOnClickListener(null);
    view7f090410 = null;
  }
}
