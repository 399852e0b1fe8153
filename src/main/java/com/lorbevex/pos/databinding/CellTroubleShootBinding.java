/*
 * Inflates or wraps the trouble-shoot cell layout and exposes its entry, overview and title text
 * views plus two LinearLayouts as final fields. Both inflate overloads end in bind. bind looks
 * each required child up by id in a fixed order and passes the found views to the private
 * constructor. If a view cannot be found, bind throws with that view's resource name instead.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * A view binding class for the cell_trouble_shoot.xml layout file.
 *
 * <p> This class is used to bind the views in the cell_trouble_shoot layout.
 */
public final class CellTroubleShootBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes this same object as
   * troubleShootItem too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView troubleShootEntry;

  @NonNull
  public final LinearLayout troubleShootItem;

  @NonNull
  public final LinearLayout troubleShootItemShadowBackground;

  @NonNull
  public final TextView troubleShootOverview;

  @NonNull
  public final TextView troubleShootTitle;

  private CellTroubleShootBinding(@NonNull LinearLayout rootView,
      @NonNull TextView troubleShootEntry, @NonNull LinearLayout troubleShootItem,
      @NonNull LinearLayout troubleShootItemShadowBackground,
      @NonNull TextView troubleShootOverview, @NonNull TextView troubleShootTitle) {
    this.rootView = rootView;
    this.troubleShootEntry = troubleShootEntry;
    this.troubleShootItem = troubleShootItem;
    this.troubleShootItemShadowBackground = troubleShootItemShadowBackground;
    this.troubleShootOverview = troubleShootOverview;
    this.troubleShootTitle = troubleShootTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTroubleShootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTroubleShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params. Attaching is done by hand so that
    // bind receives the layout's own root and not the parent. If attachToParent is true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_trouble_shoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTroubleShootBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.trouble_shoot_entry;
      TextView troubleShootEntry = ViewBindings.findChildViewById(rootView, id);
      if (troubleShootEntry == null) {
        break missingId;
      }

      // No lookup here: the item is the root itself cast to LinearLayout, so a root of another
      // type throws ClassCastException.
      LinearLayout troubleShootItem = (LinearLayout) rootView;

      id = R.id.trouble_shoot_item_shadow_background;
      LinearLayout troubleShootItemShadowBackground = ViewBindings.findChildViewById(rootView, id);
      if (troubleShootItemShadowBackground == null) {
        break missingId;
      }

      id = R.id.trouble_shoot_overview;
      TextView troubleShootOverview = ViewBindings.findChildViewById(rootView, id);
      if (troubleShootOverview == null) {
        break missingId;
      }

      id = R.id.trouble_shoot_title;
      TextView troubleShootTitle = ViewBindings.findChildViewById(rootView, id);
      if (troubleShootTitle == null) {
        break missingId;
      }

      return new CellTroubleShootBinding((LinearLayout) rootView, troubleShootEntry, troubleShootItem,
          troubleShootItemShadowBackground, troubleShootOverview, troubleShootTitle);
    }
    // id still holds the last id tried, the one whose lookup returned null, and is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
