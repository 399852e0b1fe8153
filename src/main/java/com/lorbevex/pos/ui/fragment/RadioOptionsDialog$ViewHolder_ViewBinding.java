/*
 * Finds the three views of a radio-option list cell by resource ID and assigns them to a
 * ViewHolder's fields. Each lookup fails with a message naming the field if the view is missing or
 * has the wrong type. unbind clears those fields again.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class RadioOptionsDialog$ViewHolder_ViewBinding implements Unbinder {
    private RadioOptionsDialog.ViewHolder target;

    public RadioOptionsDialog$ViewHolder_ViewBinding(RadioOptionsDialog.ViewHolder target, View view) {
        this.target = target;
        target.cell = Utils.findRequiredViewAsType(
                view,
                R.id.list_with_radiobutton,
                "field 'cell'",
                LinearLayout.class
        );
        target.radio = Utils.findRequiredViewAsType(
                view,
                R.id.list_rb_radiobutton,
                "field 'radio'",
                RadioButton.class
        );
        target.option = Utils.findRequiredViewAsType(
                view,
                R.id.list_rb_text,
                "field 'option'",
                TextView.class
        );
    }

    @Override
    public void unbind() {
        // The target is read and then nulled before the fields are cleared, so a second unbind
        // call throws IllegalStateException instead of clearing twice.
        RadioOptionsDialog.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cell = null;
        target.radio = null;
        target.option = null;
    }
}
