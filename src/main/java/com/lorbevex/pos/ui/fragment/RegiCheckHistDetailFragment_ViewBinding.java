/*
 * Binds six text views, from checkDateView through reasonView, plus an edit button and a print
 * button into the target fragment. Debounced clicks on the buttons go to onClickEdit and
 * onClickPrint. unbind clears the fragment fields, detaches both click listeners through the views
 * held here, and throws if called twice.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class RegiCheckHistDetailFragment_ViewBinding implements Unbinder {
  private RegiCheckHistDetailFragment target;

  private View editButtonView;
  private View printButtonView;

  public RegiCheckHistDetailFragment_ViewBinding(final RegiCheckHistDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.checkDateView = Utils.findRequiredViewAsType(source, R.id.regi_check_hist_detail_date, "field 'checkDateView'", TextView.class);
    target.estimateAmountView = Utils.findRequiredViewAsType(source, R.id.regi_check_hist_detail_estimate_amount, "field 'estimateAmountView'", TextView.class);
    target.realAmountView = Utils.findRequiredViewAsType(source, R.id.regi_check_hist_detail_real_amount, "field 'realAmountView'", TextView.class);
    target.diffAmountView = Utils.findRequiredViewAsType(source, R.id.regi_check_hist_detail_diff_amount, "field 'diffAmountView'", TextView.class);
    target.regiPersonView = Utils.findRequiredViewAsType(source, R.id.regi_check_hist_detail_regi_person, "field 'regiPersonView'", TextView.class);
    target.reasonView = Utils.findRequiredViewAsType(source, R.id.regi_check_hist_detail_reason, "field 'reasonView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.regi_check_hist_edit, "field 'editButton' and method 'onClickEdit'");
    target.editButton = Utils.castView(view, R.id.regi_check_hist_edit, "field 'editButton'", Button.class);
    editButtonView = view;
    // Debouncing ignores repeat clicks that arrive before the listener re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
    // The print button gets only a click handler and no fragment field, so printButtonView in this
    // binder is the only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.regi_check_hist_print, "method 'onClickPrint'");
    printButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrint();
      }
    });
  }

  @Override
  public void unbind() {
    RegiCheckHistDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven bound fields are cleared; the print button never had a field.
    target.checkDateView = null;
    target.estimateAmountView = null;
    target.realAmountView = null;
    target.diffAmountView = null;
    target.regiPersonView = null;
    target.reasonView = null;
    target.editButton = null;

    // Both listeners are removed through the saved views, so the buttons stop calling into the
    // fragment after unbind.
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    printButtonView.setOnClickListener(null);
    printButtonView = null;
  }
}
