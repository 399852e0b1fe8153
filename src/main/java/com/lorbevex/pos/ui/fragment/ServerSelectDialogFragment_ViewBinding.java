/*
 * Sets the fragment's server spinner and local-address field from the inflated view.
 * findRequiredViewAsType throws if either id is missing or has another view type. unbind nulls
 * both fields, and because target is cleared first, a second call throws IllegalStateException.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class ServerSelectDialogFragment_ViewBinding implements Unbinder {
  private ServerSelectDialogFragment target;

  public ServerSelectDialogFragment_ViewBinding(ServerSelectDialogFragment target, View source) {
    this.target = target;

    target.clpSpinner = Utils.findRequiredViewAsType(source, R.id.clp_server_spinner, "field 'clpSpinner'", Spinner.class);
    target.clpLocalAddressText = Utils.findRequiredViewAsType(source, R.id.clp_local_address, "field 'clpLocalAddressText'", EditText.class);
  }

  @Override
  public void unbind() {
    ServerSelectDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.clpSpinner = null;
    target.clpLocalAddressText = null;
  }
}
