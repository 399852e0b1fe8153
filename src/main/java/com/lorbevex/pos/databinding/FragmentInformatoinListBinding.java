/*
 * Binds the fragment_informatoin_list layout: a FrameLayout root holding two LinearLayouts, three
 * TextViews and a ProgressBar, each exposed as a final field. Both inflate overloads inflate the
 * layout and delegate to bind, which resolves the six children one by one in a fixed order. The
 * private constructor runs only when every lookup succeeds, so either all fields are set or no
 * binding exists. The first absent ID ends binding with a NullPointerException naming that ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentInformatoinListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstInformationDate;

  @NonNull
  public final LinearLayout firstInformationLayout;

  @NonNull
  public final TextView firstInformationText;

  @NonNull
  public final TextView informationErrorPageAir;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final ProgressBar informationProgress;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private FragmentInformatoinListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView firstInformationDate, @NonNull LinearLayout firstInformationLayout,
      @NonNull TextView firstInformationText, @NonNull TextView informationErrorPageAir,
      @NonNull LinearLayout informationLayout, @NonNull ProgressBar informationProgress) {
    this.rootView = rootView;
    this.firstInformationDate = firstInformationDate;
    this.firstInformationLayout = firstInformationLayout;
    this.firstInformationText = firstInformationText;
    this.informationErrorPageAir = informationErrorPageAir;
    this.informationLayout = informationLayout;
    this.informationProgress = informationProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformatoinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformatoinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs the layout params during inflation; attaching is left to
    // the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_informatoin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformatoinListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id tracks the lookup in progress, so a break leaves the failing ID behind: if
    // first_information_date and first_information_layout resolve but first_information_text does
    // not, id is R.id.first_information_text and the thrown message contains its resource name.
    missingId: {
      id = R.id.first_information_date;
      TextView firstInformationDate = ViewBindings.findChildViewById(rootView, id);
      if (firstInformationDate == null) {
        break missingId;
      }

      id = R.id.first_information_layout;
      LinearLayout firstInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInformationLayout == null) {
        break missingId;
      }

      id = R.id.first_information_text;
      TextView firstInformationText = ViewBindings.findChildViewById(rootView, id);
      if (firstInformationText == null) {
        break missingId;
      }

      id = R.id.information_error_page_air;
      TextView informationErrorPageAir = ViewBindings.findChildViewById(rootView, id);
      if (informationErrorPageAir == null) {
        break missingId;
      }

      id = R.id.information_layout;
      LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.information_progress;
      ProgressBar informationProgress = ViewBindings.findChildViewById(rootView, id);
      if (informationProgress == null) {
        break missingId;
      }

      // Reached only after all six lookups are non-null; the cast requires the layout root to be a
      // FrameLayout.
      return new FragmentInformatoinListBinding((FrameLayout) rootView, firstInformationDate,
          firstInformationLayout, firstInformationText, informationErrorPageAir, informationLayout,
          informationProgress);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
