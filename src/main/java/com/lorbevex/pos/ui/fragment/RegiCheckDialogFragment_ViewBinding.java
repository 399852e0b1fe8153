/*
 * Binds the deliveryPrintView check box to the target fragment and forwards every change of its
 * checked state to onClickDeliveryPrint. unbind clears the field, removes the listener and may run
 * only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class RegiCheckDialogFragment_ViewBinding implements Unbinder {
  private RegiCheckDialogFragment target;

  private View deliveryPrintCheckView;

  public RegiCheckDialogFragment_ViewBinding(final RegiCheckDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delivery_print, "field 'deliveryPrintView' and method 'onClickDeliveryPrint'");
    target.deliveryPrintView = Utils.castView(view, R.id.delivery_print, "field 'deliveryPrintView'", CheckBox.class);
    deliveryPrintCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Fires on any change of checked state, including setChecked calls from code, not only
        // user taps; the new state is passed through.
        target.onClickDeliveryPrint(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    RegiCheckDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The check box is kept in this binder's own field so its listener can still be removed after
    // the fragment's field is nulled.
    target.deliveryPrintView = null;

    ((CompoundButton) deliveryPrintCheckView).setOnCheckedChangeListener(null);
    deliveryPrintCheckView = null;
  }
}
