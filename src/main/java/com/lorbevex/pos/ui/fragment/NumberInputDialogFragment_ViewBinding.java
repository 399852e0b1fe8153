/*
 * Connects a number-entry dialog's layout to NumberInputDialogFragment with ButterKnife. The
 * constructor finds every key of the pad and the price and count displays, and stores the typed
 * views the fragment reads in its fields. It gives each clickable view a debounced listener that
 * passes the clicked view to the single handler onButtonClick, so that handler must tell the keys
 * apart by the view. Each clickable view is also kept in a field here so unbind can clear the
 * fragment's fields and detach every listener, once, after the constructor.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class NumberInputDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the binding as spent.
   */
  private NumberInputDialogFragment target;

  /**
   * There is one field per clickable view, kept only so unbind can remove the listener it was
   * given. The key views 9 to 1, cancel, ac and del exist only here, with no matching field on the
   * fragment.
   */
  private View priceValueView;

  private View countValueView;

  private View btn0View;

  private View btn00View;

  private View btn000View;

  private View confirmView;

  private View dotView;

  private View btn9View;

  private View btn8View;

  private View btn7View;

  private View btn6View;

  private View btn5View;

  private View btn4View;

  private View btn3View;

  private View btn2View;

  private View btn1View;

  private View cancelView;

  private View acView;

  private View delView;

  /**
   * target is final so the anonymous listeners can capture it. They call it directly, so a
   * listener left on a view would keep reaching the fragment, which is why unbind removes every
   * one.
   */
  public NumberInputDialogFragment_ViewBinding(final NumberInputDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so every view looked up this way
    // must exist in the layout. The description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.amount_direct_price_value, "field 'mPriceValueText' and method 'onButtonClick'");
    // castView checks that the found view is a TextView before assigning mPriceValueText, so a
    // different widget at this id fails here rather than at first use.
    target.mPriceValueText = Utils.castView(view, R.id.amount_direct_price_value, "field 'mPriceValueText'", TextView.class);
    priceValueView = view;
    // The price display is itself clickable and goes to the same onButtonClick as the keys, with
    // p0 being the display view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amount_direct_count_value, "field 'mCountValueText' and method 'onButtonClick'");
    target.mCountValueText = Utils.castView(view, R.id.amount_direct_count_value, "field 'mCountValueText'", TextView.class);
    countValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // The value display gets a typed field but no listener, so it has no entry among this
    // binding's own fields.
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.tv_dialog_input_number_value, "field 'valueTextView'", TextView.class);
    // Keys 0, 00, 000, confirm and dot are both stored in fragment fields, so the fragment can
    // enable or restyle them, and wired to onButtonClick.
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_0, "field 'mBtn0' and method 'onButtonClick'");
    target.mBtn0 = Utils.castView(view, R.id.btn_dialog_input_number_0, "field 'mBtn0'", Button.class);
    btn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_00, "field 'mBtn00' and method 'onButtonClick'");
    target.mBtn00 = Utils.castView(view, R.id.btn_dialog_input_number_00, "field 'mBtn00'", Button.class);
    btn00View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_000, "field 'mBtn000' and method 'onButtonClick'");
    target.mBtn000 = Utils.castView(view, R.id.btn_dialog_input_number_000, "field 'mBtn000'", Button.class);
    btn000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_confirm, "field 'confirmButton' and method 'onButtonClick'");
    target.confirmButton = Utils.castView(view, R.id.btn_dialog_input_number_confirm, "field 'confirmButton'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_dot, "field 'mBtnDot' and method 'onButtonClick'");
    target.mBtnDot = Utils.castView(view, R.id.btn_dialog_input_number_dot, "field 'mBtnDot'", Button.class);
    dotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // From here the digits 9 down to 1 and the cancel, ac and del keys get only a listener; the
    // fragment tells them apart by the view passed to onButtonClick.
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_9, "method 'onButtonClick'");
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_8, "method 'onButtonClick'");
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_7, "method 'onButtonClick'");
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_6, "method 'onButtonClick'");
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_5, "method 'onButtonClick'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_4, "method 'onButtonClick'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_3, "method 'onButtonClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_2, "method 'onButtonClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_1, "method 'onButtonClick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_cancel, "method 'onButtonClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_ac, "method 'onButtonClick'");
    acView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input_number_del, "method 'onButtonClick'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // btn0s looks up the 00 and 000 keys a second time and groups them in one list. Both lookups
    // are required, so neither entry can be null here.
    target.btn0s = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.btn_dialog_input_number_00, "field 'btn0s'", Button.class), Utils.<Button>findRequiredViewAsType(source, R.id.btn_dialog_input_number_000, "field 'btn0s'", Button.class));
  }

  @Override
  public void unbind() {
    // Copies the field to a local so this.target can be cleared before the fragment's fields are
    // reset through the local.
    NumberInputDialogFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field the constructor set, including btn0s, so the fragment holds none
    // of these views after unbind.
    target.mPriceValueText = null;
    target.mCountValueText = null;
    target.valueTextView = null;
    target.mBtn0 = null;
    target.mBtn00 = null;
    target.mBtn000 = null;
    target.confirmButton = null;
    target.mBtnDot = null;
    target.btn0s = null;

    // Detaches each of the nineteen listeners set in the constructor and drops the stored view,
    // whether or not the fragment also had a field for it.
    priceValueView.setOnClickListener(null);
    priceValueView = null;
    countValueView.setOnClickListener(null);
    countValueView = null;
    btn0View.setOnClickListener(null);
    btn0View = null;
    btn00View.setOnClickListener(null);
    btn00View = null;
    btn000View.setOnClickListener(null);
    btn000View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    dotView.setOnClickListener(null);
    dotView = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    acView.setOnClickListener(null);
    acView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
