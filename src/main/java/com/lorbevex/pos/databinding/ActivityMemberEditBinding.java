/*
 * Binds the member edit layout to typed references: inflate expands R.layout.activity_member_edit
 * and passes the root to bind, which looks up twenty-three child views by id. If all are found,
 * bind hands them, with the root cast to LinearLayout, to the private constructor. The resulting
 * object exposes those views as final public fields and the root through getRoot. A missing id
 * makes bind throw a NullPointerException that names the first missing resource, so no half-filled
 * binding is returned.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Holds references only: the views' contents, such as entered text or radio selection, live in the
 * views themselves and are read through these fields.
 */
public final class ActivityMemberEditBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final EditText cardCodeEditText;

  /**
   * checkFemale and checkMale are looked up independently of sexCheckGroup. bind checks each id
   * separately and does not verify that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton checkFemale;

  @NonNull
  public final RadioButton checkMale;

  @NonNull
  public final LinearLayout completeView;

  @NonNull
  public final Button doCharge;

  @NonNull
  public final LinearLayout editView;

  @NonNull
  public final FrameLayout memberEditClose;

  @NonNull
  public final TextView memberEditTitle;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView nameInvalid;

  @NonNull
  public final TextView nameRequiredLabel;

  @NonNull
  public final LinearLayout nicknameContainer;

  /**
   * Declared as plain View, so any view class is accepted under nickname_container_divider.
   */
  @NonNull
  public final View nicknameContainerDivider;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final Button notCharge;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final TextView phoneNumberInvalid;

  @NonNull
  public final TextView phoneNumberRequiredLabel;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final Spinner rankSpinner;

  @NonNull
  public final Button saveMemberButton;

  @NonNull
  public final RadioGroup sexCheckGroup;

  /**
   * Assigns each argument to its field with no checks. bind is the only caller and passes views in
   * this exact order. Because several parameters share the EditText, TextView or Button types, a
   * swapped argument would compile and bind the wrong widget.
   */
  private ActivityMemberEditBinding(@NonNull LinearLayout rootView, @NonNull TextView birthdayText,
      @NonNull EditText cardCodeEditText, @NonNull RadioButton checkFemale,
      @NonNull RadioButton checkMale, @NonNull LinearLayout completeView, @NonNull Button doCharge,
      @NonNull LinearLayout editView, @NonNull FrameLayout memberEditClose,
      @NonNull TextView memberEditTitle, @NonNull EditText nameEditText,
      @NonNull TextView nameInvalid, @NonNull TextView nameRequiredLabel,
      @NonNull LinearLayout nicknameContainer, @NonNull View nicknameContainerDivider,
      @NonNull TextView nicknameText, @NonNull Button notCharge,
      @NonNull EditText phoneNumberEditText, @NonNull TextView phoneNumberInvalid,
      @NonNull TextView phoneNumberRequiredLabel, @NonNull TextView phoneNumberText,
      @NonNull Spinner rankSpinner, @NonNull Button saveMemberButton,
      @NonNull RadioGroup sexCheckGroup) {
    this.rootView = rootView;
    this.birthdayText = birthdayText;
    this.cardCodeEditText = cardCodeEditText;
    this.checkFemale = checkFemale;
    this.checkMale = checkMale;
    this.completeView = completeView;
    this.doCharge = doCharge;
    this.editView = editView;
    this.memberEditClose = memberEditClose;
    this.memberEditTitle = memberEditTitle;
    this.nameEditText = nameEditText;
    this.nameInvalid = nameInvalid;
    this.nameRequiredLabel = nameRequiredLabel;
    this.nicknameContainer = nicknameContainer;
    this.nicknameContainerDivider = nicknameContainerDivider;
    this.nicknameText = nicknameText;
    this.notCharge = notCharge;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberInvalid = phoneNumberInvalid;
    this.phoneNumberRequiredLabel = phoneNumberRequiredLabel;
    this.phoneNumberText = phoneNumberText;
    this.rankSpinner = rankSpinner;
    this.saveMemberButton = saveMemberButton;
    this.sexCheckGroup = sexCheckGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent. The requested attachment is done by addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_member_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated views go through the same missing-view check as any other caller of bind.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout inflated from this layout, or one with the same ids.
   * Each call repeats all twenty-three lookups.
   */
  @NonNull
  public static ActivityMemberEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // break leaves the block with id set to the lookup that just failed. For instance, if
    // name_invalid is absent, the ten lookups before it succeed, the eleventh returns null, and
    // the exception names name_invalid; ids after it are never searched.
    missingId: {
      id = R.id.birthday_text;
      // The lookup searches rootView's descendants and returns null for an absent id. The result
      // is cast to TextView on assignment, so a differently typed view under this id fails with
      // ClassCastException instead.
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.card_code_edit_text;
      EditText cardCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardCodeEditText == null) {
        break missingId;
      }

      id = R.id.check_female;
      RadioButton checkFemale = ViewBindings.findChildViewById(rootView, id);
      if (checkFemale == null) {
        break missingId;
      }

      id = R.id.check_male;
      RadioButton checkMale = ViewBindings.findChildViewById(rootView, id);
      if (checkMale == null) {
        break missingId;
      }

      id = R.id.complete_view;
      LinearLayout completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }

      id = R.id.do_charge;
      Button doCharge = ViewBindings.findChildViewById(rootView, id);
      if (doCharge == null) {
        break missingId;
      }

      id = R.id.edit_view;
      LinearLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.member_edit_close;
      FrameLayout memberEditClose = ViewBindings.findChildViewById(rootView, id);
      if (memberEditClose == null) {
        break missingId;
      }

      id = R.id.member_edit_title;
      TextView memberEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberEditTitle == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_invalid;
      TextView nameInvalid = ViewBindings.findChildViewById(rootView, id);
      if (nameInvalid == null) {
        break missingId;
      }

      id = R.id.name_required_label;
      TextView nameRequiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameRequiredLabel == null) {
        break missingId;
      }

      id = R.id.nickname_container;
      LinearLayout nicknameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nicknameContainer == null) {
        break missingId;
      }

      id = R.id.nickname_container_divider;
      View nicknameContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (nicknameContainerDivider == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.not_charge;
      Button notCharge = ViewBindings.findChildViewById(rootView, id);
      if (notCharge == null) {
        break missingId;
      }

      id = R.id.phone_number_edit_text;
      EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phone_number_invalid;
      TextView phoneNumberInvalid = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInvalid == null) {
        break missingId;
      }

      id = R.id.phone_number_required_label;
      TextView phoneNumberRequiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberRequiredLabel == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.rank_spinner;
      Spinner rankSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rankSpinner == null) {
        break missingId;
      }

      id = R.id.save_member_button;
      Button saveMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMemberButton == null) {
        break missingId;
      }

      id = R.id.sex_check_group;
      RadioGroup sexCheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (sexCheckGroup == null) {
        break missingId;
      }

      // Runs only once every lookup has succeeded. A root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityMemberEditBinding((LinearLayout) rootView, birthdayText, cardCodeEditText,
          checkFemale, checkMale, completeView, doCharge, editView, memberEditClose,
          memberEditTitle, nameEditText, nameInvalid, nameRequiredLabel, nicknameContainer,
          nicknameContainerDivider, nicknameText, notCharge, phoneNumberEditText, phoneNumberInvalid,
          phoneNumberRequiredLabel, phoneNumberText, rankSpinner, saveMemberButton, sexCheckGroup);
    }
    // The resource name gives the readable package:type/entry form of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
