/*
 * Binds the terms text and the agree button to fields of TermsOfServiceActivity and sends clicks
 * on the button to onClickAgreement. unbind, which is allowed once, nulls both fields and removes
 * the listener.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class TermsOfServiceActivity_ViewBinding implements Unbinder {
  private TermsOfServiceActivity target;

  private View view7f090738;

  /**
   * The lookups search the window's decor view, which must already contain the layout.
   */
  public TermsOfServiceActivity_ViewBinding(TermsOfServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermsOfServiceActivity_ViewBinding(final TermsOfServiceActivity target, View source) {
    this.target = target;

    View view;
    target.tosView = Utils.findRequiredViewAsType(source, R.id.terms_of_use_text, "field 'tosView'", TextView.class);
    // The button is found once, cast to Button for the field, and kept uncast for removing the
    // listener.
    view = Utils.findRequiredView(source, R.id.terms_of_use_button, "field 'agreeButton' and method 'onClickAgreement'");
    target.agreeButton = Utils.castView(view, R.id.terms_of_use_button, "field 'agreeButton'", Button.class);
    view7f090738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    TermsOfServiceActivity target = this.target;
    // This throws if bindings were cleared already, since the first unbind left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tosView = null;
    target.agreeButton = null;

    // The listener holds the activity, so removing it keeps the view from holding the activity
    // after unbind.
    view7f090738.setOnClickListener(null);
    view7f090738 = null;
  }
}
