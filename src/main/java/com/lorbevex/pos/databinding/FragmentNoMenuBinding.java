/*
 * Binds the empty-menu layout's two buttons, one for adding and one for syncing, under a
 * LinearLayout root. Either inflate overload inflates the layout and hands the root to bind. bind
 * yields a binding only when both buttons are present and otherwise throws, naming the first
 * absent ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentNoMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button noMenuAddBtn;

    @NonNull
    public final Button noMenuSyncBtn;

    private FragmentNoMenuBinding(@NonNull LinearLayout rootView, @NonNull Button noMenuAddBtn,
            @NonNull Button noMenuSyncBtn) {
        this.rootView = rootView;
        this.noMenuAddBtn = noMenuAddBtn;
        this.noMenuSyncBtn = noMenuSyncBtn;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching is done by addView below when
        // attachToParent is true, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_no_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first; if it is absent, control breaks out with id still set here, so this
            // ID is reported even when no_menu_sync_btn is missing too.
            id = R.id.no_menu_add_btn;
            Button noMenuAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (noMenuAddBtn == null) {
                break missingId;
            }

            id = R.id.no_menu_sync_btn;
            Button noMenuSyncBtn = ViewBindings.findChildViewById(rootView, id);
            if (noMenuSyncBtn == null) {
                break missingId;
            }

            // Both buttons exist at this point; the cast requires the layout root to be a
            // LinearLayout.
            return new FragmentNoMenuBinding((LinearLayout) rootView, noMenuAddBtn, noMenuSyncBtn);
        }
        // The failed ID's resource name is placed in the exception message, so the missing button
        // can be identified without decoding a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
