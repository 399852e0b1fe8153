/*
 * Binds the login layout to typed references: inflate expands R.layout.activity_login and passes
 * the root to bind, which looks up twenty-seven child views by id. If every lookup succeeds, bind
 * hands the views and the root, cast to RelativeLayout, to the private constructor, which exposes
 * them as final public fields. Because the constructor is private, every instance comes from bind,
 * whether through inflate or through bind alone on an already inflated view. If any lookup returns
 * null, bind stops at that view and throws a NullPointerException naming its resource. A returned
 * binding therefore never holds a null field.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.ImageHintEditText;

/**
 * Every field is final and set once in the constructor, so a binding's view references never
 * change after bind returns, and it holds no listeners or other state.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, whose RelativeLayout return type matches the cast bind
   * applies to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountInfo;

  @NonNull
  public final FrameLayout informationContentArea;

  @NonNull
  public final ImageView ivLoginRegiIcon;

  /**
   * Typed as the app's ImageHintEditText. bind's generic lookup casts at assignment, so a view of
   * another class under login_account_name would fail there with ClassCastException rather than
   * come back as null.
   */
  @NonNull
  public final ImageHintEditText loginAccountName;

  @NonNull
  public final TextView loginCheckboxLabel;

  @NonNull
  public final TextView loginCountdown;

  @NonNull
  public final TextView loginForgotAccountName;

  @NonNull
  public final TextView loginForgotPassword;

  @NonNull
  public final TextView loginLanguageSeparate;

  @NonNull
  public final Button loginLoginBtn;

  @NonNull
  public final LinearLayout loginPanelId;

  @NonNull
  public final LinearLayout loginPanelWechat;

  @NonNull
  public final ImageHintEditText loginPassword;

  @NonNull
  public final TextView loginQrError;

  @NonNull
  public final ImageView loginQrcode;

  @NonNull
  public final TextView loginRefresh;

  @NonNull
  public final CheckBox loginSaveAccountNameCheckbox;

  @NonNull
  public final TextView loginSelectChinese;

  @NonNull
  public final TextView loginSelectEnglish;

  @NonNull
  public final LinearLayout loginTab;

  @NonNull
  public final TextView loginTabId;

  /**
   * Declared as plain View, so bind accepts any view class under login_tab_id_line, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View loginTabIdLine;

  @NonNull
  public final TextView loginTabWechat;

  @NonNull
  public final View loginTabWechatLine;

  @NonNull
  public final TextView loginTimeout;

  @NonNull
  public final CheckBox showLoginPassword;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Stores the references without checking them and relies on bind to pass non-null views in
   * exactly this parameter order. Many parameters share the TextView type, so swapping two
   * arguments at bind's call would still compile and silently bind the wrong widgets.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout accountInfo,
      @NonNull FrameLayout informationContentArea, @NonNull ImageView ivLoginRegiIcon,
      @NonNull ImageHintEditText loginAccountName, @NonNull TextView loginCheckboxLabel,
      @NonNull TextView loginCountdown, @NonNull TextView loginForgotAccountName,
      @NonNull TextView loginForgotPassword, @NonNull TextView loginLanguageSeparate,
      @NonNull Button loginLoginBtn, @NonNull LinearLayout loginPanelId,
      @NonNull LinearLayout loginPanelWechat, @NonNull ImageHintEditText loginPassword,
      @NonNull TextView loginQrError, @NonNull ImageView loginQrcode, @NonNull TextView loginRefresh,
      @NonNull CheckBox loginSaveAccountNameCheckbox, @NonNull TextView loginSelectChinese,
      @NonNull TextView loginSelectEnglish, @NonNull LinearLayout loginTab,
      @NonNull TextView loginTabId, @NonNull View loginTabIdLine,
      @NonNull TextView loginTabWechat, @NonNull View loginTabWechatLine,
      @NonNull TextView loginTimeout, @NonNull CheckBox showLoginPassword,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.informationContentArea = informationContentArea;
    this.ivLoginRegiIcon = ivLoginRegiIcon;
    this.loginAccountName = loginAccountName;
    this.loginCheckboxLabel = loginCheckboxLabel;
    this.loginCountdown = loginCountdown;
    this.loginForgotAccountName = loginForgotAccountName;
    this.loginForgotPassword = loginForgotPassword;
    this.loginLanguageSeparate = loginLanguageSeparate;
    this.loginLoginBtn = loginLoginBtn;
    this.loginPanelId = loginPanelId;
    this.loginPanelWechat = loginPanelWechat;
    this.loginPassword = loginPassword;
    this.loginQrError = loginQrError;
    this.loginQrcode = loginQrcode;
    this.loginRefresh = loginRefresh;
    this.loginSaveAccountNameCheckbox = loginSaveAccountNameCheckbox;
    this.loginSelectChinese = loginSelectChinese;
    this.loginSelectEnglish = loginSelectEnglish;
    this.loginTab = loginTab;
    this.loginTabId = loginTabId;
    this.loginTabIdLine = loginTabIdLine;
    this.loginTabWechat = loginTabWechat;
    this.loginTabWechatLine = loginTabWechatLine;
    this.loginTimeout = loginTimeout;
    this.showLoginPassword = showLoginPassword;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the object bind was given, so the view a caller inflated and the binding's root are
    // the same object.
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent: the root gets no layout params from a
   * container and is left detached for the caller to place.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build layout params and returns
    // the layout's own root. With true it would return parent itself, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attachment is done by hand instead, so attachToParent true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through bind rather than the constructor, so freshly inflated views get the same
    // missing-view check.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is a RelativeLayout carrying every id
   * below. Nothing is cached, so each call repeats all lookups.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block gives one exit for every failed lookup: break skips the return and falls
    // through to the throw, with id still holding the failing lookup. For example, if only
    // login_countdown is absent, the first five lookups succeed, the sixth returns null, and the
    // error names login_countdown.
    missingId: {
      id = R.id.account_info;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and yields null when the id is absent or rootView is not a ViewGroup.
      LinearLayout accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are absent only the first is reported, and
      // later views are never searched.
      id = R.id.information_content_area;
      FrameLayout informationContentArea = ViewBindings.findChildViewById(rootView, id);
      if (informationContentArea == null) {
        break missingId;
      }

      id = R.id.iv_login_regi_icon;
      ImageView ivLoginRegiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginRegiIcon == null) {
        break missingId;
      }

      id = R.id.login_account_name;
      ImageHintEditText loginAccountName = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountName == null) {
        break missingId;
      }

      id = R.id.login_checkbox_label;
      TextView loginCheckboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginCheckboxLabel == null) {
        break missingId;
      }

      id = R.id.login_countdown;
      TextView loginCountdown = ViewBindings.findChildViewById(rootView, id);
      if (loginCountdown == null) {
        break missingId;
      }

      id = R.id.login_forgot_account_name;
      TextView loginForgotAccountName = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotAccountName == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      TextView loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_language_separate;
      TextView loginLanguageSeparate = ViewBindings.findChildViewById(rootView, id);
      if (loginLanguageSeparate == null) {
        break missingId;
      }

      id = R.id.login_login_btn;
      Button loginLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginLoginBtn == null) {
        break missingId;
      }

      id = R.id.login_panel_id;
      LinearLayout loginPanelId = ViewBindings.findChildViewById(rootView, id);
      if (loginPanelId == null) {
        break missingId;
      }

      id = R.id.login_panel_wechat;
      LinearLayout loginPanelWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginPanelWechat == null) {
        break missingId;
      }

      id = R.id.login_password;
      ImageHintEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_qr_error;
      TextView loginQrError = ViewBindings.findChildViewById(rootView, id);
      if (loginQrError == null) {
        break missingId;
      }

      id = R.id.login_qrcode;
      ImageView loginQrcode = ViewBindings.findChildViewById(rootView, id);
      if (loginQrcode == null) {
        break missingId;
      }

      id = R.id.login_refresh;
      TextView loginRefresh = ViewBindings.findChildViewById(rootView, id);
      if (loginRefresh == null) {
        break missingId;
      }

      id = R.id.login_save_account_name_checkbox;
      CheckBox loginSaveAccountNameCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (loginSaveAccountNameCheckbox == null) {
        break missingId;
      }

      id = R.id.login_select_chinese;
      TextView loginSelectChinese = ViewBindings.findChildViewById(rootView, id);
      if (loginSelectChinese == null) {
        break missingId;
      }

      id = R.id.login_select_english;
      TextView loginSelectEnglish = ViewBindings.findChildViewById(rootView, id);
      if (loginSelectEnglish == null) {
        break missingId;
      }

      id = R.id.login_tab;
      LinearLayout loginTab = ViewBindings.findChildViewById(rootView, id);
      if (loginTab == null) {
        break missingId;
      }

      id = R.id.login_tab_id;
      TextView loginTabId = ViewBindings.findChildViewById(rootView, id);
      if (loginTabId == null) {
        break missingId;
      }

      id = R.id.login_tab_id_line;
      View loginTabIdLine = ViewBindings.findChildViewById(rootView, id);
      if (loginTabIdLine == null) {
        break missingId;
      }

      id = R.id.login_tab_wechat;
      TextView loginTabWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginTabWechat == null) {
        break missingId;
      }

      id = R.id.login_tab_wechat_line;
      View loginTabWechatLine = ViewBindings.findChildViewById(rootView, id);
      if (loginTabWechatLine == null) {
        break missingId;
      }

      id = R.id.login_timeout;
      TextView loginTimeout = ViewBindings.findChildViewById(rootView, id);
      if (loginTimeout == null) {
        break missingId;
      }

      id = R.id.show_login_password;
      CheckBox showLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (showLoginPassword == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed. The cast then throws
      // ClassCastException if the root is not a RelativeLayout, so a wrong root type surfaces only
      // after every child is found.
      return new ActivityLoginBinding((RelativeLayout) rootView, accountInfo,
          informationContentArea, ivLoginRegiIcon, loginAccountName, loginCheckboxLabel,
          loginCountdown, loginForgotAccountName, loginForgotPassword, loginLanguageSeparate,
          loginLoginBtn, loginPanelId, loginPanelWechat, loginPassword, loginQrError, loginQrcode,
          loginRefresh, loginSaveAccountNameCheckbox, loginSelectChinese, loginSelectEnglish,
          loginTab, loginTabId, loginTabIdLine, loginTabWechat, loginTabWechatLine, loginTimeout,
          showLoginPassword, tvVersionName);
    }
    // Reached only through a break. getResourceName turns the numeric id into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore never receive a binding with a null field, and a layout missing any id
    // fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
