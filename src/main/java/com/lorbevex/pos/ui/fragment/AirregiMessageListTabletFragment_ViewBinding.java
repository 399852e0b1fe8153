/*
 * Looks up the fragment's information list view, which must be a ListView, and stores it in the
 * fragment's field; unbind nulls the field. unbind works only once, because it clears its own
 * target reference and a second call finds null and throws IllegalStateException.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

///
/// AirregiMessageListTabletFragment にバインディングを追加したクラス
///
public final class AirregiMessageListTabletFragment_ViewBinding implements Unbinder {
  private AirregiMessageListTabletFragment target;

  public AirregiMessageListTabletFragment_ViewBinding(AirregiMessageListTabletFragment target,
      View source) {
    this.target = target;

    target.informationListView = Utils.findRequiredViewAsType(source, R.id.information_list, "field 'informationListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AirregiMessageListTabletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationListView = null;
  }
}
