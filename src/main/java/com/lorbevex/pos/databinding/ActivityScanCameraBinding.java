/*
 * Gives typed access to a camera scanning screen: a cancel icon, two text labels and the barcode
 * scanner view from the journeyapps library. inflate builds the layout and passes its root to
 * bind. bind can also wrap an existing view. bind resolves all four children by id and throws,
 * naming the id, when any is absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class ActivityScanCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView scanCameraCancel;

  @NonNull
  public final TextView scanCameraInputNumber;

  @NonNull
  public final TextView scanCameraMessage;

  @NonNull
  public final CompoundBarcodeView scanCameraView;

  private ActivityScanCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView scanCameraCancel, @NonNull TextView scanCameraInputNumber,
      @NonNull TextView scanCameraMessage, @NonNull CompoundBarcodeView scanCameraView) {
    this.rootView = rootView;
    this.scanCameraCancel = scanCameraCancel;
    this.scanCameraInputNumber = scanCameraInputNumber;
    this.scanCameraMessage = scanCameraMessage;
    this.scanCameraView = scanCameraView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the call returns the layout root, not parent, which keeps the
    // value passed to bind correct whether or not the view is attached.
    View root = inflater.inflate(R.layout.activity_scan_camera, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cancel icon first and scanner view last. id is updated before each one, so the
    // id left after a break is the first child not found.
    missingId: {
      id = R.id.scan_camera_cancel;
      ImageView scanCameraCancel = ViewBindings.findChildViewById(rootView, id);
      if (scanCameraCancel == null) {
        break missingId;
      }

      id = R.id.scan_camera_input_number;
      TextView scanCameraInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (scanCameraInputNumber == null) {
        break missingId;
      }

      id = R.id.scan_camera_message;
      TextView scanCameraMessage = ViewBindings.findChildViewById(rootView, id);
      if (scanCameraMessage == null) {
        break missingId;
      }

      id = R.id.scan_camera_view;
      // The scanner view is looked up like any other child. The generic lookup returns it typed as
      // CompoundBarcodeView, and a view of another class under this id would fail with
      // ClassCastException at this assignment.
      CompoundBarcodeView scanCameraView = ViewBindings.findChildViewById(rootView, id);
      if (scanCameraView == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null. The root itself must be a
      // RelativeLayout for this cast to succeed.
      return new ActivityScanCameraBinding((RelativeLayout) rootView, scanCameraCancel,
          scanCameraInputNumber, scanCameraMessage, scanCameraView);
    }
    // Turns the numeric id into its resource name so the thrown message points to the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
