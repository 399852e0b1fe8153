/*
 * Butter Knife binding for ApkUpdateActivity. The constructor looks up each bound id under the
 * source view, which is the window's decor view when only the activity is given. Each view is
 * checked for the expected type and stored in the activity's field, and a missing or mistyped view
 * fails with an exception. The install button's clicks go to onClickInstallButton through a
 * debouncing listener. unbind clears the fields and that listener.
 */
package com.lorbevex.pos.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class ApkUpdateActivity_ViewBinding implements Unbinder {
  private ApkUpdateActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View installApkView;

  public ApkUpdateActivity_ViewBinding(ApkUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApkUpdateActivity_ViewBinding(final ApkUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.alertIconView = Utils.findRequiredViewAsType(source, R.id.apk_download_alert_icon, "field 'alertIconView'", ImageView.class);
    target.downloadTitleView = Utils.findRequiredViewAsType(source, R.id.apk_download_title, "field 'downloadTitleView'", TextView.class);
    target.downloadFileNameView = Utils.findRequiredViewAsType(source, R.id.apk_download_file_name, "field 'downloadFileNameView'", TextView.class);
    target.downloadSizeView = Utils.findRequiredViewAsType(source, R.id.apk_download_size, "field 'downloadSizeView'", TextView.class);
    target.downloadPercentageView = Utils.findRequiredViewAsType(source, R.id.apk_download_percentage, "field 'downloadPercentageView'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.apk_download_progress, "field 'downloadProgressBar'", ProgressBar.class);
    target.alertMessageView = Utils.findRequiredViewAsType(source, R.id.apk_download_alert_message, "field 'alertMessageView'", TextView.class);
    // This view is fetched untyped first because it serves both the installApkButton field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.install_apk, "field 'installApkButton' and method 'onClickInstallButton'");
    target.installApkButton = Utils.castView(view, R.id.install_apk, "field 'installApkButton'", Button.class);
    installApkView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap cannot run onClickInstallButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickInstallButton(clicked);
      }
    });
    target.downloadUrlView = Utils.findRequiredViewAsType(source, R.id.download_url, "field 'downloadUrlView'", TextView.class);
    target.downloadInformationView = Utils.findRequiredViewAsType(source, R.id.apk_download_information, "field 'downloadInformationView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ApkUpdateActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertIconView = null;
    target.downloadTitleView = null;
    target.downloadFileNameView = null;
    target.downloadSizeView = null;
    target.downloadPercentageView = null;
    target.downloadProgressBar = null;
    target.alertMessageView = null;
    target.installApkButton = null;
    target.downloadUrlView = null;
    target.downloadInformationView = null;

    // Removing the listener drops its reference to the activity along with the field references.
    installApkView.setOnClickListener(null);
    installApkView = null;
  }
}
