/*
 * Gives typed access to the views of the activity_apk_update layout through final fields, so
 * callers avoid repeated lookups. inflate builds the view tree from that layout and passes it to
 * bind. bind finds each of eleven views beneath the root by ID, and only then calls the private
 * constructor, so every instance has all fields set. If any ID is not found, bind throws a
 * NullPointerException that names the first one missing. The layout root itself must be a
 * LinearLayout.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityApkUpdateBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns; each public field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView apkDownloadAlertIcon;

  @NonNull
  public final TextView apkDownloadAlertMessage;

  @NonNull
  public final TextView apkDownloadFileName;

  @NonNull
  public final RelativeLayout apkDownloadInformation;

  @NonNull
  public final LinearLayout apkDownloadMessageArea;

  @NonNull
  public final TextView apkDownloadPercentage;

  @NonNull
  public final ProgressBar apkDownloadProgress;

  @NonNull
  public final TextView apkDownloadSize;

  @NonNull
  public final TextView apkDownloadTitle;

  @NonNull
  public final TextView downloadUrl;

  @NonNull
  public final Button installApk;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned non-null.
   */
  private ActivityApkUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView apkDownloadAlertIcon, @NonNull TextView apkDownloadAlertMessage,
      @NonNull TextView apkDownloadFileName, @NonNull RelativeLayout apkDownloadInformation,
      @NonNull LinearLayout apkDownloadMessageArea, @NonNull TextView apkDownloadPercentage,
      @NonNull ProgressBar apkDownloadProgress, @NonNull TextView apkDownloadSize,
      @NonNull TextView apkDownloadTitle, @NonNull TextView downloadUrl,
      @NonNull Button installApk) {
    this.rootView = rootView;
    this.apkDownloadAlertIcon = apkDownloadAlertIcon;
    this.apkDownloadAlertMessage = apkDownloadAlertMessage;
    this.apkDownloadFileName = apkDownloadFileName;
    this.apkDownloadInformation = apkDownloadInformation;
    this.apkDownloadMessageArea = apkDownloadMessageArea;
    this.apkDownloadPercentage = apkDownloadPercentage;
    this.apkDownloadProgress = apkDownloadProgress;
    this.apkDownloadSize = apkDownloadSize;
    this.apkDownloadTitle = apkDownloadTitle;
    this.downloadUrl = downloadUrl;
    this.installApk = installApk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApkUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApkUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. Passing parent still lets the root take LayoutParams generated from it.
    View root = inflater.inflate(R.layout.activity_apk_update, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used directly to add the
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApkUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the exception can name it.
    int id;
    // The return inside this block is the only successful exit; any break falls through to the
    // throw below.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one here is
      // reported. For example, if both apk_download_title and install_apk are absent, the message
      // names apk_download_title.
      id = R.id.apk_download_alert_icon;
      ImageView apkDownloadAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadAlertIcon == null) {
        break missingId;
      }

      id = R.id.apk_download_alert_message;
      TextView apkDownloadAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadAlertMessage == null) {
        break missingId;
      }

      id = R.id.apk_download_file_name;
      TextView apkDownloadFileName = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadFileName == null) {
        break missingId;
      }

      id = R.id.apk_download_information;
      RelativeLayout apkDownloadInformation = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadInformation == null) {
        break missingId;
      }

      id = R.id.apk_download_message_area;
      LinearLayout apkDownloadMessageArea = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadMessageArea == null) {
        break missingId;
      }

      id = R.id.apk_download_percentage;
      TextView apkDownloadPercentage = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadPercentage == null) {
        break missingId;
      }

      id = R.id.apk_download_progress;
      ProgressBar apkDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadProgress == null) {
        break missingId;
      }

      id = R.id.apk_download_size;
      TextView apkDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadSize == null) {
        break missingId;
      }

      id = R.id.apk_download_title;
      TextView apkDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (apkDownloadTitle == null) {
        break missingId;
      }

      id = R.id.download_url;
      TextView downloadUrl = ViewBindings.findChildViewById(rootView, id);
      if (downloadUrl == null) {
        break missingId;
      }

      id = R.id.install_apk;
      Button installApk = ViewBindings.findChildViewById(rootView, id);
      if (installApk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityApkUpdateBinding((LinearLayout) rootView, apkDownloadAlertIcon,
          apkDownloadAlertMessage, apkDownloadFileName, apkDownloadInformation,
          apkDownloadMessageArea, apkDownloadPercentage, apkDownloadProgress, apkDownloadSize,
          apkDownloadTitle, downloadUrl, installApk);
    }
    // getResourceName turns the numeric ID held in id into its package:type/entry name, such as
    // one ending in id/install_apk, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
