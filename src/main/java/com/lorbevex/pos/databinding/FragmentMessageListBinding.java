/*
 * Binds the message list layout: a ListView of messages and a TextView for the empty state, both
 * under a FrameLayout root. inflate inflates the layout and passes it to bind. bind returns a
 * binding only when both views exist and throws otherwise, so the two fields are never null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentMessageListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView messageEmpty;

    @NonNull
    public final ListView messageListview;

    private FragmentMessageListBinding(@NonNull FrameLayout rootView, @NonNull TextView messageEmpty,
            @NonNull ListView messageListview) {
        this.rootView = rootView;
        this.messageEmpty = messageEmpty;
        this.messageListview = messageListview;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself. When attachToParent is true, the root is added to
        // the non-null parent afterwards, and the returned binding still wraps the layout root,
        // not the parent.
        View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so when both IDs are absent the error names message_empty.
            id = R.id.message_empty;
            TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
            if (messageEmpty == null) {
                break missingId;
            }

            id = R.id.message_listview;
            // The assignment casts to ListView, so a different widget under this ID raises
            // ClassCastException rather than the missing-view error.
            ListView messageListview = ViewBindings.findChildViewById(rootView, id);
            if (messageListview == null) {
                break missingId;
            }

            // The FrameLayout cast is where a layout with a different root class fails.
            return new FragmentMessageListBinding((FrameLayout) rootView, messageEmpty, messageListview);
        }
        // The numeric ID that failed is turned into its resource name for the message of the
        // exception thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
