/*
 * Binds the item_radio_button_selection layout: a LinearLayout root with a RadioButton and a
 * TextView found by id beneath it. The inflate overloads create the tree and call bind, which
 * returns the binding or throws naming the first absent id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemRadioButtonSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by radio_button beneath the root; bind checks it before selectionName.
     */
    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView selectionName;

    private ItemRadioButtonSelectionBinding(@NonNull LinearLayout rootView,
                                            @NonNull RadioButton radioButton, @NonNull TextView selectionName) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.selectionName = selectionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRadioButtonSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRadioButtonSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root that bind
        // searches; attachToParent true requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.item_radio_button_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRadioButtonSelectionBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.radio_button;
            // A view with this id but another class fails with ClassCastException here instead of
            // breaking out.
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.selection_name;
            TextView selectionName = ViewBindings.findChildViewById(rootView, id);
            if (selectionName == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the root cast fails with
            // ClassCastException if the root is not a LinearLayout.
            return new ItemRadioButtonSelectionBinding((LinearLayout) rootView, radioButton,
                    selectionName);
        }
        // id holds radio_button or selection_name, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
