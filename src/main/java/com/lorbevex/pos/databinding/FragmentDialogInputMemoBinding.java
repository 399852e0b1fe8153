/*
 * Binds the memo-input dialog layout, a ConstraintLayout root with one EditText and two TextViews,
 * to typed fields. Both inflate overloads end in bind, which looks up the edit text, the message
 * and the subtitle in that order and stops at the first one absent. A binding object therefore
 * exists only when all three views were found, which is what lets its fields be marked non-null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogInputMemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText dialogInputMemoEdittext;

  @NonNull
  public final TextView dialogInputMemoMessage;

  @NonNull
  public final TextView dialogInputMemoSubtitle;

  private FragmentDialogInputMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText dialogInputMemoEdittext, @NonNull TextView dialogInputMemoMessage,
      @NonNull TextView dialogInputMemoSubtitle) {
    this.rootView = rootView;
    this.dialogInputMemoEdittext = dialogInputMemoEdittext;
    this.dialogInputMemoMessage = dialogInputMemoMessage;
    this.dialogInputMemoSubtitle = dialogInputMemoSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogInputMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogInputMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_dialog_input_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogInputMemoBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.dialog_input_memo_edittext;
      EditText dialogInputMemoEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputMemoEdittext == null) {
        break missingId;
      }

      id = R.id.dialog_input_memo_message;
      TextView dialogInputMemoMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputMemoMessage == null) {
        break missingId;
      }

      id = R.id.dialog_input_memo_subtitle;
      TextView dialogInputMemoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputMemoSubtitle == null) {
        break missingId;
      }

      return new FragmentDialogInputMemoBinding((ConstraintLayout) rootView, dialogInputMemoEdittext,
          dialogInputMemoMessage, dialogInputMemoSubtitle);
    }
    // Example: if both the message and the subtitle are missing, the chain stopped at the message,
    // so its name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
