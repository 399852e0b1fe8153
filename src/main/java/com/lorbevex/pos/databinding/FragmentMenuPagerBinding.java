/*
 * Binds the menu pager layout: a GridView used as a page control and a ViewPager, both found under
 * a LinearLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * either returns a binding with both views set or throws naming the first missing ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorbevex.pos.R;

public final class FragmentMenuPagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridView menuPageControl;

    @NonNull
    public final ViewPager menuPager;

    private FragmentMenuPagerBinding(@NonNull LinearLayout rootView, @NonNull GridView menuPageControl,
            @NonNull ViewPager menuPager) {
        this.rootView = rootView;
        this.menuPageControl = menuPageControl;
        this.menuPager = menuPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching happens through addView when
        // requested, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_menu_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuPagerBinding bind(@NonNull View rootView) {
        int id;
        // If menu_page_control is missing, the break happens with id still set to it, so that ID
        // is reported even when menu_pager is missing as well.
        missingId: {
            id = R.id.menu_page_control;
            GridView menuPageControl = ViewBindings.findChildViewById(rootView, id);
            if (menuPageControl == null) {
                break missingId;
            }

            id = R.id.menu_pager;
            ViewPager menuPager = ViewBindings.findChildViewById(rootView, id);
            if (menuPager == null) {
                break missingId;
            }

            // Both views were found; the LinearLayout cast fails if the layout's root is another
            // class.
            return new FragmentMenuPagerBinding((LinearLayout) rootView, menuPageControl, menuPager);
        }
        // The resource name of whichever ID was left in id becomes part of the exception message
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
