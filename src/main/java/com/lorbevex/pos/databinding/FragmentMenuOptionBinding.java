/*
 * Binds the menu option layout's views into typed final fields: a title, a close button, an option
 * list with its header, a footer, and minus and plus buttons around a quantity text. Both inflate
 * overloads inflate that layout and pass the root to bind. bind looks up the eight child views in
 * field order and throws on the first missing one, so a constructed binding always has every field
 * set. The root must be a RelativeLayout for the cast in bind to succeed.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentMenuOptionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView menuName;

    @NonNull
    public final Button menuOptionClose;

    @NonNull
    public final RelativeLayout menuOptionFooter;

    @NonNull
    public final ListView menuOptionList;

    @NonNull
    public final LinearLayout menuOptionListHeader;

    @NonNull
    public final ImageButton menuOptionMinus;

    @NonNull
    public final ImageButton menuOptionPlus;

    @NonNull
    public final TextView menuOptionQuantity;

    /**
     * Only bind calls this, and only with non-null views, so the fields can be read without null
     * checks.
     */
    private FragmentMenuOptionBinding(@NonNull RelativeLayout rootView, @NonNull TextView menuName,
            @NonNull Button menuOptionClose, @NonNull RelativeLayout menuOptionFooter,
            @NonNull ListView menuOptionList, @NonNull LinearLayout menuOptionListHeader,
            @NonNull ImageButton menuOptionMinus, @NonNull ImageButton menuOptionPlus,
            @NonNull TextView menuOptionQuantity) {
        this.rootView = rootView;
        this.menuName = menuName;
        this.menuOptionClose = menuOptionClose;
        this.menuOptionFooter = menuOptionFooter;
        this.menuOptionList = menuOptionList;
        this.menuOptionListHeader = menuOptionListHeader;
        this.menuOptionMinus = menuOptionMinus;
        this.menuOptionPlus = menuOptionPlus;
        this.menuOptionQuantity = menuOptionQuantity;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching; the returned root has no
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is never delegated to the inflater. The parent only shapes the root's layout
        // parameters, and the explicit addView below does the attaching, so bind always receives
        // the layout's own root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_menu_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuOptionBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block to the error code below, with id still holding
        // the ID that failed.
        missingId: {
            // Lookups go below rootView and cast at assignment, so a view under this ID that is
            // not a TextView throws ClassCastException rather than being treated as missing.
            id = R.id.menu_name;
            TextView menuName = ViewBindings.findChildViewById(rootView, id);
            if (menuName == null) {
                break missingId;
            }

            id = R.id.menu_option_close;
            Button menuOptionClose = ViewBindings.findChildViewById(rootView, id);
            if (menuOptionClose == null) {
                break missingId;
            }

            id = R.id.menu_option_footer;
            RelativeLayout menuOptionFooter = ViewBindings.findChildViewById(rootView, id);
            if (menuOptionFooter == null) {
                break missingId;
            }

            id = R.id.menu_option_list;
            ListView menuOptionList = ViewBindings.findChildViewById(rootView, id);
            if (menuOptionList == null) {
                break missingId;
            }

            id = R.id.menu_option_list_header;
            LinearLayout menuOptionListHeader = ViewBindings.findChildViewById(rootView, id);
            if (menuOptionListHeader == null) {
                break missingId;
            }

            id = R.id.menu_option_minus;
            ImageButton menuOptionMinus = ViewBindings.findChildViewById(rootView, id);
            if (menuOptionMinus == null) {
                break missingId;
            }

            id = R.id.menu_option_plus;
            ImageButton menuOptionPlus = ViewBindings.findChildViewById(rootView, id);
            if (menuOptionPlus == null) {
                break missingId;
            }

            id = R.id.menu_option_quantity;
            TextView menuOptionQuantity = ViewBindings.findChildViewById(rootView, id);
            if (menuOptionQuantity == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the RelativeLayout cast here rejects a
            // layout whose root is a different class.
            return new FragmentMenuOptionBinding((RelativeLayout) rootView, menuName, menuOptionClose,
                    menuOptionFooter, menuOptionList, menuOptionListHeader, menuOptionMinus, menuOptionPlus,
                    menuOptionQuantity);
        }
        // Converts the failing numeric ID into its resource name so the thrown message identifies
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
