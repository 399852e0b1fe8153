/*
 * Assigns the activity's list field from the layout and clears it again on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.lorbevex.pos.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class TroubleShootActivity_ViewBinding implements Unbinder {
  private TroubleShootActivity target;

  public TroubleShootActivity_ViewBinding(TroubleShootActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TroubleShootActivity_ViewBinding(TroubleShootActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a RecyclerView.
    target.troubleShootItemListView = Utils.findRequiredViewAsType(source, R.id.trouble_shoot_list, "field 'troubleShootItemListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TroubleShootActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.troubleShootItemListView = null;
  }
}
