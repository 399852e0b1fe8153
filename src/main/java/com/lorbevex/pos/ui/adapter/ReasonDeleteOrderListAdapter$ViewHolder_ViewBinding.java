/*
 * Looks up the holder's radio button and reason text in the source row view and stores them in the
 * holder's fields. unbind clears those fields, and it can run only once: it nulls the target, so a
 * second call finds null and throws IllegalStateException.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class ReasonDeleteOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReasonDeleteOrderListAdapter.ViewHolder target;

  public ReasonDeleteOrderListAdapter$ViewHolder_ViewBinding(ReasonDeleteOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent from the row layout
    // or the view has another type.
    target.radio = Utils.findRequiredViewAsType(source, R.id.list_rb_radiobutton, "field 'radio'", RadioButton.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.list_rb_text, "field 'reason'", TextView.class);
  }

  @Override
  public void unbind() {
    ReasonDeleteOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio = null;
    target.reason = null;
  }
}
