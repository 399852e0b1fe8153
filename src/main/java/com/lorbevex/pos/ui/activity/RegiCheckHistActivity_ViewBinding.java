/*
 * Binds two date pickers, a search button, a list, an empty-state text and a swipe-refresh layout
 * to fields of RegiCheckHistActivity, and sends clicks on the pickers and the button to
 * onClickFrom, onClickTo and onClickSearch. The constructor finds the views and attaches the
 * listeners. unbind, which is allowed once, nulls the six fields and removes the three listeners.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.LoadMoreListView;

public final class RegiCheckHistActivity_ViewBinding implements Unbinder {
  private RegiCheckHistActivity target;

  private View view7f090192;

  private View view7f090193;

  private View view7f090690;

  /**
   * The decor view is the lookup root, so setContentView must have run already.
   */
  public RegiCheckHistActivity_ViewBinding(RegiCheckHistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegiCheckHistActivity_ViewBinding(final RegiCheckHistActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once and then cast, so the same View
    // can carry the listener.
    view = Utils.findRequiredView(source, R.id.date_picker_from, "field 'dateFromEditText' and method 'onClickFrom'");
    target.dateFromEditText = Utils.castView(view, R.id.date_picker_from, "field 'dateFromEditText'", EditText.class);
    view7f090192 = view;
    // Clicks repeated before click handling is re-enabled on the main thread are ignored, so
    // onClickFrom runs once per double tap.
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
    // The search button under R.id.search is kept both as a Button field and in view7f090690.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchButton' and method 'onClickSearch'");
    target.searchButton = Utils.castView(view, R.id.search, "field 'searchButton'", Button.class);
    view7f090690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    // These three views get no listener, so unbind only nulls their fields.
    target.regiCheckHistListView = Utils.findRequiredViewAsType(source, R.id.regi_check_hist_list, "field 'regiCheckHistListView'", LoadMoreListView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RegiCheckHistActivity target = this.target;
    // This throws if unbind already ran, because that call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateFromEditText = null;
    target.dateToEditText = null;
    target.searchButton = null;
    target.regiCheckHistListView = null;
    target.emptyTextView = null;
    target.swipeRefreshLayout = null;

    // The listeners capture the activity, so they are removed to keep the views from holding it.
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090690.setOnClickListener(null);
    view7f090690 = null;
  }
}
