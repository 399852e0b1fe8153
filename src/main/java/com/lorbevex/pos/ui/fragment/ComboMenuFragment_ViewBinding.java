/*
 * Binds the combo menu fragment's name text, list, quantity text and minus and plus buttons to its
 * fields. It also wires four views to the fragment's click handlers through ButterKnife debouncing
 * listeners, which filter rapid repeated clicks. The clicked views are kept in fields so unbind
 * can detach their listeners after nulling the fragment's fields. unbind works only once: a second
 * call finds the target already null and throws.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class ComboMenuFragment_ViewBinding implements Unbinder {
  private ComboMenuFragment target;

  /**
   * These references exist only so unbind can remove the listeners; the close view is bound to a
   * handler but to no fragment field.
   */
  private View quantityClickView;
  private View minusClickView;
  private View plusClickView;
  private View closeClickView;

  public ComboMenuFragment_ViewBinding(final ComboMenuFragment target, View source) {
    this.target = target;

    target.menuName = Utils.findRequiredViewAsType(source, R.id.combo_menu_name, "field 'menuName'", TextView.class);
    target.comboListView = Utils.findRequiredViewAsType(source, R.id.combo_menu_list, "field 'comboListView'", ListView.class);
    // A single lookup serves both the field and the click handler; the quoted description appears
    // in the exception if the id is missing.
    View view = Utils.findRequiredView(source, R.id.combo_order_quantity, "field 'quantityView' and method 'onClickQuantity'");
    target.quantityView = Utils.castView(view, R.id.combo_order_quantity, "field 'quantityView'", TextView.class);
    quantityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the quantity handler is passed the clicked view; the other three handlers take no
        // argument.
        target.onClickQuantity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.combo_order_minus, "field 'minusButton' and method 'onClickMinusButton'");
    target.minusButton = Utils.castView(view, R.id.combo_order_minus, "field 'minusButton'", ImageButton.class);
    minusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMinusButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.combo_order_plus, "field 'plusButton' and method 'onClickPlusButton'");
    target.plusButton = Utils.castView(view, R.id.combo_order_plus, "field 'plusButton'", ImageButton.class);
    plusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlusButton();
      }
    });
    // The close view is looked up by id only and is not cast, because no field receives it.
    view = Utils.findRequiredView(source, R.id.combo_close, "method 'onClickCloseButton'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    ComboMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuName = null;
    target.comboListView = null;
    target.quantityView = null;
    target.minusButton = null;
    target.plusButton = null;

    // The listeners capture the fragment, so they are removed here to drop each view's reference
    // to it.
    quantityClickView.setOnClickListener(null);
    quantityClickView = null;
    minusClickView.setOnClickListener(null);
    minusClickView = null;
    plusClickView.setOnClickListener(null);
    plusClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
