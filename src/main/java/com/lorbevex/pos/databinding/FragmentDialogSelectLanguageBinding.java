/*
 * Inflates the fragment_dialog_select_language layout and binds a RadioGroup and two RadioButtons
 * under a LinearLayout root. Both inflate overloads funnel into bind. bind returns a binding only
 * after all three views are found and otherwise throws, naming the first missing ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton changeLanguageDialogEnglish;

  @NonNull
  public final RadioGroup changeLanguageDialogRadioGroup;

  @NonNull
  public final RadioButton changeLanguageDialogZh;

  /**
   * Only bind calls this, so the group field and both button fields are non-null.
   */
  private FragmentDialogSelectLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton changeLanguageDialogEnglish,
      @NonNull RadioGroup changeLanguageDialogRadioGroup,
      @NonNull RadioButton changeLanguageDialogZh) {
    this.rootView = rootView;
    this.changeLanguageDialogEnglish = changeLanguageDialogEnglish;
    this.changeLanguageDialogRadioGroup = changeLanguageDialogRadioGroup;
    this.changeLanguageDialogZh = changeLanguageDialogZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own LinearLayout root, which
    // bind needs. The addView below attaches it instead and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSelectLanguageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // The three IDs are tried in this order: english, radio group, zh. Views are searched for at
    // any depth below the root, so finding the buttons does not depend on them sitting directly in
    // the group.
    missingId: {
      id = R.id.change_language_dialog_english;
      RadioButton changeLanguageDialogEnglish = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageDialogEnglish == null) {
        break missingId;
      }

      id = R.id.change_language_dialog_radio_group;
      RadioGroup changeLanguageDialogRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageDialogRadioGroup == null) {
        break missingId;
      }

      id = R.id.change_language_dialog_zh;
      RadioButton changeLanguageDialogZh = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageDialogZh == null) {
        break missingId;
      }

      return new FragmentDialogSelectLanguageBinding((LinearLayout) rootView,
          changeLanguageDialogEnglish, changeLanguageDialogRadioGroup, changeLanguageDialogZh);
    }
    // getResourceName gives the package-qualified name, so the message shows the missing view's
    // XML ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
