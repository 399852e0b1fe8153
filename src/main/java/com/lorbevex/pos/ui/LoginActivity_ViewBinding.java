/*
 * Connects the login screen's layout views to the fields and handler methods of a LoginActivity,
 * and later disconnects them. The constructor looks up each view by resource id under a root view
 * and casts it into the matching activity field. For interactive views it also installs a click or
 * touch listener that calls back into the activity. Views that carry a listener are also kept in
 * this object's own fields, so that unbind can detach those listeners after clearing the
 * activity's fields. Construction must come first, and unbind may succeed only once per instance.
 */
package com.lorbevex.pos.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it, and unbind uses the null
   * state to reject a second call.
   */
  private LoginActivity target;

  /**
   * Each of these nine View fields keeps a view that received a listener, because unbind must
   * reach those views to remove the listener after the activity's own fields are nulled.
   */
  private View idLoginTabView;

  private View wechatLoginTabView;

  private View refreshView;

  private View loginButtonView;

  private View accountNameView;

  private View passwordView;

  private View forgetAccountNameView;

  private View forgetPasswordView;

  private View showLoginPasswordView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the
   * activity's whole window. The layout must already be set, or the required lookups throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException built from its description string if the id is
   * absent, and castView throws if the view is not of the expected class. Binding therefore stops
   * at the first missing or mistyped view, leaving earlier fields already assigned.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_tab_id, "field 'idLoginTextView' and method 'onClickIdLogin'");
    target.idLoginTextView = Utils.castView(view, R.id.login_tab_id, "field 'idLoginTextView'", TextView.class);
    idLoginTabView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so repeated taps within that window call onClickIdLogin only once. The same
    // wrapper guards every click handler below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIdLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tab_wechat, "field 'wechatLoginTextView' and method 'onClickWechatLogin'");
    target.wechatLoginTextView = Utils.castView(view, R.id.login_tab_wechat, "field 'wechatLoginTextView'", TextView.class);
    wechatLoginTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWechatLogin();
      }
    });
    // The two underline views are kept as plain View, with no cast and no listener.
    target.idLoginLineView = Utils.findRequiredView(source, R.id.login_tab_id_line, "field 'idLoginLineView'");
    target.wechatLoginLineView = Utils.findRequiredView(source, R.id.login_tab_wechat_line, "field 'wechatLoginLineView'");
    target.idLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_panel_id, "field 'idLoginLayout'", LinearLayout.class);
    target.wechatLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_panel_wechat, "field 'wechatLoginLayout'", LinearLayout.class);
    target.timeoutTextView = Utils.findRequiredViewAsType(source, R.id.login_timeout, "field 'timeoutTextView'", TextView.class);
    target.countdownTextView = Utils.findRequiredViewAsType(source, R.id.login_countdown, "field 'countdownTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_refresh, "field 'refreshTextView' and method 'onClickRefresh'");
    target.refreshTextView = Utils.castView(view, R.id.login_refresh, "field 'refreshTextView'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    target.qrcodeImageView = Utils.findRequiredViewAsType(source, R.id.login_qrcode, "field 'qrcodeImageView'", ImageView.class);
    target.qrErrorTextView = Utils.findRequiredViewAsType(source, R.id.login_qr_error, "field 'qrErrorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_login_btn, "field 'loginButton' and method 'onClickLogin'");
    target.loginButton = Utils.castView(view, R.id.login_login_btn, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account_name, "field 'accountNameEditText' and method 'onTouchAccount'");
    target.accountNameEditText = Utils.castView(view, R.id.login_account_name, "field 'accountNameEditText'", EditText.class);
    accountNameView = view;
    // Returns whatever onTouchAccount returns. True consumes the event, so the EditText's own
    // touch handling (focus, cursor placement) does not run; false lets it proceed. The password
    // field below follows the same rule.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchAccount(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password, "field 'passwordEditText' and method 'onTouchPassword'");
    target.passwordEditText = Utils.castView(view, R.id.login_password, "field 'passwordEditText'", EditText.class);
    passwordView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchPassword(p1);
      }
    });
    target.saveAccountNameCheckBox = Utils.findRequiredViewAsType(source, R.id.login_save_account_name_checkbox, "field 'saveAccountNameCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_forgot_account_name, "field 'forgetAccountNameTextView' and method 'onClickForgotAccount'");
    target.forgetAccountNameTextView = Utils.castView(view, R.id.login_forgot_account_name, "field 'forgetAccountNameTextView'", TextView.class);
    forgetAccountNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot_password, "field 'forgetPasswordTextView' and method 'onClickForgotPassword'");
    target.forgetPasswordTextView = Utils.castView(view, R.id.login_forgot_password, "field 'forgetPasswordTextView'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPassword();
      }
    });
    target.mVersionNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_login_password, "field 'showLoginPasswordCheckbox' and method 'onShowLoginPasswordClick'");
    target.showLoginPasswordCheckbox = Utils.castView(view, R.id.show_login_password, "field 'showLoginPasswordCheckbox'", CheckBox.class);
    showLoginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLoginPasswordClick();
      }
    });
    target.selectChineseTextView = Utils.findRequiredViewAsType(source, R.id.login_select_chinese, "field 'selectChineseTextView'", TextView.class);
    target.selectEnglishTextView = Utils.findRequiredViewAsType(source, R.id.login_select_english, "field 'selectEnglishTextView'", TextView.class);
  }

  /**
   * Clears in a fixed order. The target reference goes first, so a repeated call throws instead of
   * nulling again. Then every activity field is nulled, then each saved view has its listener
   * removed before its reference is dropped.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLoginTextView = null;
    target.wechatLoginTextView = null;
    target.idLoginLineView = null;
    target.wechatLoginLineView = null;
    target.idLoginLayout = null;
    target.wechatLoginLayout = null;
    target.timeoutTextView = null;
    target.countdownTextView = null;
    target.refreshTextView = null;
    target.qrcodeImageView = null;
    target.qrErrorTextView = null;
    target.loginButton = null;
    target.accountNameEditText = null;
    target.passwordEditText = null;
    target.saveAccountNameCheckBox = null;
    target.forgetAccountNameTextView = null;
    target.forgetPasswordTextView = null;
    target.mVersionNameTextView = null;
    target.showLoginPasswordCheckbox = null;
    target.selectChineseTextView = null;
    target.selectEnglishTextView = null;

    // Listeners are removed from the views themselves because each anonymous listener holds the
    // activity as target. A view left with one would keep invoking activity methods after
    // unbinding.
    idLoginTabView.setOnClickListener(null);
    idLoginTabView = null;
    wechatLoginTabView.setOnClickListener(null);
    wechatLoginTabView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    accountNameView.setOnTouchListener(null);
    accountNameView = null;
    passwordView.setOnTouchListener(null);
    passwordView = null;
    forgetAccountNameView.setOnClickListener(null);
    forgetAccountNameView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    showLoginPasswordView.setOnClickListener(null);
    showLoginPasswordView = null;
  }
}
