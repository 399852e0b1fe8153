/*
 * Binds the five views of a trouble-shoot cell to the fields of a
 * TroubleShootDoubleItemAdapter.ViewHolder, and clears them again on unbind. The constructor looks
 * up each id under the source view with Utils.findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. unbind then nulls the same five fields.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class TroubleShootDoubleItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TroubleShootDoubleItemAdapter.ViewHolder target;

    /**
     * The target is stored before any lookup so that unbind can later reach the holder whose
     * fields were filled here.
     */
    public TroubleShootDoubleItemAdapter$ViewHolder_ViewBinding(TroubleShootDoubleItemAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.itemBackground = Utils.findRequiredViewAsType(source, R.id.trouble_shoot_item_shadow_background, "field 'itemBackground'",
                LinearLayout.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.trouble_shoot_item, "field 'item'",
                LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.trouble_shoot_title, "field 'title'",
                TextView.class);
        target.entry = Utils.findRequiredViewAsType(source, R.id.trouble_shoot_entry, "field 'entry'",
                TextView.class);
        target.overview = Utils.findRequiredViewAsType(source, R.id.trouble_shoot_overview, "field 'overview'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TroubleShootDoubleItemAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run, so each binding can be cleared only once and
        // a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a repeat call fails at the
        // check above.
        this.target = null;

        target.itemBackground = null;
        target.item = null;
        target.title = null;
        target.entry = null;
        target.overview = null;
    }
}
