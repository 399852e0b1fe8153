/*
 * Gives typed access to the views of the activity_force_ixdevo_bind layout. The inflate overloads
 * build the tree from that layout and pass its root to bind. bind looks up every required child by
 * id, in the same order as the fields, and constructs a binding only after all of them are found;
 * the first absent id stops the lookups with an exception naming it. The binding keeps the
 * ConstraintLayout root private behind getRoot and exposes each child as a final public field, so
 * none is null while the binding lives. Because every lookup is required, any layout inflated
 * through this class must contain every id, including both the plain and the wide merit
 * containers.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * The class is final and its constructor private, so inflate or bind is the only way to get an
 * instance.
 */
public final class ActivityForceIxdevoBindBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout so that getRoot can narrow the ViewBinding return type; bind casts
     * the supplied root to this class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button completeButton;

    /**
     * Plain and w-suffixed icons are separate required views. bind looks up icon_1 and icon_1w
     * independently, and a layout lacking either one makes bind throw.
     */
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon1w;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon2w;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon3w;

    /**
     * Unlike the first three icons, icon_4 has no w-suffixed counterpart; bind looks up no icon_4w
     * id.
     */
    @NonNull
    public final ImageView icon4;

    @NonNull
    public final TextView merit1Description;

    /**
     * merit_1_layout and merit_1_layout_wide are both required, so the inflated layout must
     * contain both containers together.
     */
    @NonNull
    public final ConstraintLayout merit1Layout;

    @NonNull
    public final ConstraintLayout merit1LayoutWide;

    @NonNull
    public final TextView merit1Title;

    /**
     * The merit_1w_* ids are distinct from merit_1_*. These views are found by searching from
     * rootView, not by searching within merit1LayoutWide.
     */
    @NonNull
    public final TextView merit1wDescription;

    @NonNull
    public final TextView merit1wTitle;

    @NonNull
    public final TextView merit2Description;

    @NonNull
    public final ConstraintLayout merit2Layout;

    @NonNull
    public final ConstraintLayout merit2LayoutWide;

    @NonNull
    public final TextView merit2Title;

    @NonNull
    public final TextView merit2wDescription;

    @NonNull
    public final TextView merit2wTitle;

    @NonNull
    public final TextView merit3Description;

    @NonNull
    public final ConstraintLayout merit3Layout;

    @NonNull
    public final ConstraintLayout merit3LayoutWide;

    @NonNull
    public final TextView merit3Title;

    @NonNull
    public final TextView merit3wDescription;

    @NonNull
    public final TextView merit3wTitle;

    /**
     * The fourth group has only a description, a layout and a title; bind looks up no wide layout
     * or w-suffixed views for it.
     */
    @NonNull
    public final TextView merit4Description;

    @NonNull
    public final ConstraintLayout merit4Layout;

    @NonNull
    public final TextView merit4Title;

    /**
     * This is the first of the qr_* views. All six, from qrImage to qrUpdate, are required like
     * the rest.
     */
    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final ConstraintLayout qrLayout;

    @NonNull
    public final TextView qrMessage;

    /**
     * Bound as ProgressBar. A view of another class under qr_progress_bar makes the assignment in
     * bind throw ClassCastException instead of taking the missing-view path.
     */
    @NonNull
    public final ProgressBar qrProgressBar;

    @NonNull
    public final TextView qrTitle;

    @NonNull
    public final TextView qrUpdate;

    /**
     * skip and start are bound as TextViews, not Buttons; completeButton is the only view bound
     * with Button's type.
     */
    @NonNull
    public final TextView skip;

    @NonNull
    public final TextView start;

    @NonNull
    public final TextView subTitle;

    /**
     * title and title2 resolve two separate ids, R.id.title and R.id.title2, and both must be
     * present.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView title2;

    /**
     * Bound as android.widget.Space, which draws nothing, but it is still a required id: removing
     * it from the layout makes bind throw.
     */
    @NonNull
    public final Space topSpace;

    /**
     * This is last in both the field list and the lookup order in bind, so it is checked only
     * after every other view has been found.
     */
    @NonNull
    public final ImageView ixdevoLogo;

    /**
     * Takes the views in the order bind finds them. With this many parameters of the same type, a
     * swapped pair compiles silently and points fields at the wrong views, so this list and the
     * call in bind must change together.
     */
    private ActivityForceIxdevoBindBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button completeButton, @NonNull ImageView icon1, @NonNull ImageView icon1w,
            @NonNull ImageView icon2, @NonNull ImageView icon2w, @NonNull ImageView icon3,
            @NonNull ImageView icon3w, @NonNull ImageView icon4, @NonNull TextView merit1Description,
            @NonNull ConstraintLayout merit1Layout, @NonNull ConstraintLayout merit1LayoutWide,
            @NonNull TextView merit1Title, @NonNull TextView merit1wDescription,
            @NonNull TextView merit1wTitle, @NonNull TextView merit2Description,
            @NonNull ConstraintLayout merit2Layout, @NonNull ConstraintLayout merit2LayoutWide,
            @NonNull TextView merit2Title, @NonNull TextView merit2wDescription,
            @NonNull TextView merit2wTitle, @NonNull TextView merit3Description,
            @NonNull ConstraintLayout merit3Layout, @NonNull ConstraintLayout merit3LayoutWide,
            @NonNull TextView merit3Title, @NonNull TextView merit3wDescription,
            @NonNull TextView merit3wTitle, @NonNull TextView merit4Description,
            @NonNull ConstraintLayout merit4Layout, @NonNull TextView merit4Title,
            @NonNull ImageView qrImage, @NonNull ConstraintLayout qrLayout,
            @NonNull TextView qrMessage, @NonNull ProgressBar qrProgressBar,
            @NonNull TextView qrTitle, @NonNull TextView qrUpdate, @NonNull TextView skip,
            @NonNull TextView start, @NonNull TextView subTitle, @NonNull TextView title,
            @NonNull TextView title2, @NonNull Space topSpace, @NonNull ImageView ixdevoLogo) {
        // Only stores references and checks nothing, because bind passes views it has already
        // found to be non-null.
        this.rootView = rootView;
        this.completeButton = completeButton;
        this.icon1 = icon1;
        this.icon1w = icon1w;
        this.icon2 = icon2;
        this.icon2w = icon2w;
        this.icon3 = icon3;
        this.icon3w = icon3w;
        this.icon4 = icon4;
        this.merit1Description = merit1Description;
        this.merit1Layout = merit1Layout;
        this.merit1LayoutWide = merit1LayoutWide;
        this.merit1Title = merit1Title;
        this.merit1wDescription = merit1wDescription;
        this.merit1wTitle = merit1wTitle;
        this.merit2Description = merit2Description;
        this.merit2Layout = merit2Layout;
        this.merit2LayoutWide = merit2LayoutWide;
        this.merit2Title = merit2Title;
        this.merit2wDescription = merit2wDescription;
        this.merit2wTitle = merit2wTitle;
        this.merit3Description = merit3Description;
        this.merit3Layout = merit3Layout;
        this.merit3LayoutWide = merit3LayoutWide;
        this.merit3Title = merit3Title;
        this.merit3wDescription = merit3wDescription;
        this.merit3wTitle = merit3wTitle;
        this.merit4Description = merit4Description;
        this.merit4Layout = merit4Layout;
        this.merit4Title = merit4Title;
        this.qrImage = qrImage;
        this.qrLayout = qrLayout;
        this.qrMessage = qrMessage;
        this.qrProgressBar = qrProgressBar;
        this.qrTitle = qrTitle;
        this.qrUpdate = qrUpdate;
        this.skip = skip;
        this.start = start;
        this.subTitle = subTitle;
        this.title = title;
        this.title2 = title2;
        this.topSpace = topSpace;
        this.ixdevoLogo = ixdevoLogo;
    }

    /**
     * Returns the root passed to bind; for the inflate overloads, that is the view inflated from
     * activity_force_ixdevo_bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForceIxdevoBindBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root gets no layout params from a parent, and the
        // caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForceIxdevoBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach flag is always false here. parent, when present, only supplies
        // layout params, and addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_force_ixdevo_bind, parent, false);
        // attachToParent set to true requires a non-null parent; with null, addView here throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Passes the new root to bind, so a layout lacking any required id fails here with the
        // exception raised at the end of bind.
        return bind(root);
    }

    /**
     * Can also wrap a view inflated elsewhere, as long as it is a ConstraintLayout holding every
     * required id. The lookups search from rootView, while rootView itself is cast rather than
     * searched for.
     */
    @NonNull
    public static ActivityForceIxdevoBindBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed lookup jumps straight to the error path by breaking out of this labeled
        // block. Because each step assigns id before its lookup, id still names the failed view
        // after the break.
        missingId: {
            // Example: if complete_button is found but icon_1 is not, id equals R.id.icon_1 when
            // break leaves the block, and no later id such as icon_1w is tried.
            id = R.id.complete_button;
            Button completeButton = ViewBindings.findChildViewById(rootView, id);
            if (completeButton == null) {
                break missingId;
            }

            id = R.id.icon_1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon_1w;
            ImageView icon1w = ViewBindings.findChildViewById(rootView, id);
            if (icon1w == null) {
                break missingId;
            }

            id = R.id.icon_2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.icon_2w;
            ImageView icon2w = ViewBindings.findChildViewById(rootView, id);
            if (icon2w == null) {
                break missingId;
            }

            id = R.id.icon_3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.icon_3w;
            ImageView icon3w = ViewBindings.findChildViewById(rootView, id);
            if (icon3w == null) {
                break missingId;
            }

            id = R.id.icon_4;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = R.id.merit_1_description;
            TextView merit1Description = ViewBindings.findChildViewById(rootView, id);
            if (merit1Description == null) {
                break missingId;
            }

            id = R.id.merit_1_layout;
            ConstraintLayout merit1Layout = ViewBindings.findChildViewById(rootView, id);
            if (merit1Layout == null) {
                break missingId;
            }

            // This runs right after merit_1_layout, so a layout missing merit_1_layout_wide fails
            // here, before merit_1_title is checked.
            id = R.id.merit_1_layout_wide;
            ConstraintLayout merit1LayoutWide = ViewBindings.findChildViewById(rootView, id);
            if (merit1LayoutWide == null) {
                break missingId;
            }

            id = R.id.merit_1_title;
            TextView merit1Title = ViewBindings.findChildViewById(rootView, id);
            if (merit1Title == null) {
                break missingId;
            }

            id = R.id.merit_1w_description;
            TextView merit1wDescription = ViewBindings.findChildViewById(rootView, id);
            if (merit1wDescription == null) {
                break missingId;
            }

            id = R.id.merit_1w_title;
            TextView merit1wTitle = ViewBindings.findChildViewById(rootView, id);
            if (merit1wTitle == null) {
                break missingId;
            }

            id = R.id.merit_2_description;
            TextView merit2Description = ViewBindings.findChildViewById(rootView, id);
            if (merit2Description == null) {
                break missingId;
            }

            id = R.id.merit_2_layout;
            ConstraintLayout merit2Layout = ViewBindings.findChildViewById(rootView, id);
            if (merit2Layout == null) {
                break missingId;
            }

            id = R.id.merit_2_layout_wide;
            ConstraintLayout merit2LayoutWide = ViewBindings.findChildViewById(rootView, id);
            if (merit2LayoutWide == null) {
                break missingId;
            }

            id = R.id.merit_2_title;
            TextView merit2Title = ViewBindings.findChildViewById(rootView, id);
            if (merit2Title == null) {
                break missingId;
            }

            id = R.id.merit_2w_description;
            TextView merit2wDescription = ViewBindings.findChildViewById(rootView, id);
            if (merit2wDescription == null) {
                break missingId;
            }

            id = R.id.merit_2w_title;
            TextView merit2wTitle = ViewBindings.findChildViewById(rootView, id);
            if (merit2wTitle == null) {
                break missingId;
            }

            id = R.id.merit_3_description;
            TextView merit3Description = ViewBindings.findChildViewById(rootView, id);
            if (merit3Description == null) {
                break missingId;
            }

            id = R.id.merit_3_layout;
            ConstraintLayout merit3Layout = ViewBindings.findChildViewById(rootView, id);
            if (merit3Layout == null) {
                break missingId;
            }

            id = R.id.merit_3_layout_wide;
            ConstraintLayout merit3LayoutWide = ViewBindings.findChildViewById(rootView, id);
            if (merit3LayoutWide == null) {
                break missingId;
            }

            id = R.id.merit_3_title;
            TextView merit3Title = ViewBindings.findChildViewById(rootView, id);
            if (merit3Title == null) {
                break missingId;
            }

            id = R.id.merit_3w_description;
            TextView merit3wDescription = ViewBindings.findChildViewById(rootView, id);
            if (merit3wDescription == null) {
                break missingId;
            }

            id = R.id.merit_3w_title;
            TextView merit3wTitle = ViewBindings.findChildViewById(rootView, id);
            if (merit3wTitle == null) {
                break missingId;
            }

            id = R.id.merit_4_description;
            TextView merit4Description = ViewBindings.findChildViewById(rootView, id);
            if (merit4Description == null) {
                break missingId;
            }

            id = R.id.merit_4_layout;
            ConstraintLayout merit4Layout = ViewBindings.findChildViewById(rootView, id);
            if (merit4Layout == null) {
                break missingId;
            }

            id = R.id.merit_4_title;
            TextView merit4Title = ViewBindings.findChildViewById(rootView, id);
            if (merit4Title == null) {
                break missingId;
            }

            id = R.id.qr_image;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.qr_layout;
            ConstraintLayout qrLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrLayout == null) {
                break missingId;
            }

            id = R.id.qr_message;
            TextView qrMessage = ViewBindings.findChildViewById(rootView, id);
            if (qrMessage == null) {
                break missingId;
            }

            id = R.id.qr_progress_bar;
            ProgressBar qrProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (qrProgressBar == null) {
                break missingId;
            }

            id = R.id.qr_title;
            TextView qrTitle = ViewBindings.findChildViewById(rootView, id);
            if (qrTitle == null) {
                break missingId;
            }

            id = R.id.qr_update;
            TextView qrUpdate = ViewBindings.findChildViewById(rootView, id);
            if (qrUpdate == null) {
                break missingId;
            }

            id = R.id.skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.start;
            TextView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.top_space;
            Space topSpace = ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }

            id = R.id.ixdevo_logo;
            ImageView ixdevoLogo = ViewBindings.findChildViewById(rootView, id);
            if (ixdevoLogo == null) {
                break missingId;
            }

            // Reached only after every lookup above returned non-null, which lets each field be
            // @NonNull. The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new ActivityForceIxdevoBindBinding((ConstraintLayout) rootView, completeButton,
                    icon1, icon1w, icon2, icon2w, icon3, icon3w, icon4, merit1Description,
                    merit1Layout, merit1LayoutWide, merit1Title, merit1wDescription, merit1wTitle,
                    merit2Description, merit2Layout, merit2LayoutWide, merit2Title,
                    merit2wDescription, merit2wTitle, merit3Description, merit3Layout,
                    merit3LayoutWide, merit3Title, merit3wDescription, merit3wTitle,
                    merit4Description, merit4Layout, merit4Title, qrImage, qrLayout, qrMessage,
                    qrProgressBar, qrTitle, qrUpdate, skip, start, subTitle, title, title2,
                    topSpace, ixdevoLogo);
        }
        // The message carries the resource name rather than the raw integer, e.g.
        // "com.lorbevex.pos:id/qr_image".
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a missing view as a NullPointerException whose message names only the first
        // failed id, since the search stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
