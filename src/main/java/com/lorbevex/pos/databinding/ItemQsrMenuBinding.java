/*
 * Holds direct references to the views of one inflated item_qsr_menu layout, so callers reach them
 * without repeated lookups. It has fourteen public fields: thirteen views are found by id beneath
 * the root, and gridMenuInfo is the root itself. Both inflate overloads end in bind. bind looks up
 * each id in a fixed order and passes the results to the private constructor, so a binding exists
 * only when every view was found. getRoot returns the same LinearLayout that gridMenuInfo holds.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemQsrMenuBinding implements ViewBinding {
  /**
   * Same object as gridMenuInfo; outside code reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View categoryColorView;

  /**
   * Not searched by id: bind fills it with the root view itself, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout gridMenuInfo;

  @NonNull
  public final RelativeLayout gridUnplacedMenu;

  @NonNull
  public final LinearLayout menuInfo;

  @NonNull
  public final TextView menuMoveDescription;

  @NonNull
  public final TextView menuNameText;

  @NonNull
  public final ImageView menuSelectedMark;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final View repertoryCategoryColorView;

  @NonNull
  public final RelativeLayout repertoryFooterView;

  @NonNull
  public final TextView repertoryMenuNameText;

  @NonNull
  public final TextView repertoryMenuPriceView;

  @NonNull
  public final RelativeLayout rlRepertory;

  @NonNull
  public final TextView tvSellOut;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument; the
   * final fields are never reassigned afterwards.
   */
  private ItemQsrMenuBinding(@NonNull LinearLayout rootView, @NonNull View categoryColorView,
      @NonNull LinearLayout gridMenuInfo, @NonNull RelativeLayout gridUnplacedMenu,
      @NonNull LinearLayout menuInfo, @NonNull TextView menuMoveDescription,
      @NonNull TextView menuNameText, @NonNull ImageView menuSelectedMark,
      @NonNull TextView priceView, @NonNull View repertoryCategoryColorView,
      @NonNull RelativeLayout repertoryFooterView, @NonNull TextView repertoryMenuNameText,
      @NonNull TextView repertoryMenuPriceView, @NonNull RelativeLayout rlRepertory,
      @NonNull TextView tvSellOut) {
    this.rootView = rootView;
    this.categoryColorView = categoryColorView;
    this.gridMenuInfo = gridMenuInfo;
    this.gridUnplacedMenu = gridUnplacedMenu;
    this.menuInfo = menuInfo;
    this.menuMoveDescription = menuMoveDescription;
    this.menuNameText = menuNameText;
    this.menuSelectedMark = menuSelectedMark;
    this.priceView = priceView;
    this.repertoryCategoryColorView = repertoryCategoryColorView;
    this.repertoryFooterView = repertoryFooterView;
    this.repertoryMenuNameText = repertoryMenuNameText;
    this.repertoryMenuPriceView = repertoryMenuPriceView;
    this.rlRepertory = rlRepertory;
    this.tvSellOut = tvSellOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQsrMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQsrMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToRoot false, the inflater builds layout params for parent but
    // returns the layout's own root, which bind must search beneath; when attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_qsr_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemQsrMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this order, which decides the reported id: if both menu_info and price_view
    // were absent, the message names menu_info because it is checked first.
    missingId: {
      id = R.id.category_color_view;
      // findChildViewById searches the subtrees of the root's children, not the root itself, so a
      // null here means no descendant carries this id; a view with the id but a different class
      // fails with ClassCastException at this assignment instead.
      View categoryColorView = ViewBindings.findChildViewById(rootView, id);
      if (categoryColorView == null) {
        break missingId;
      }

      // Taken by cast rather than lookup; a root that is not a LinearLayout fails here with
      // ClassCastException before any later id is checked.
      LinearLayout gridMenuInfo = (LinearLayout) rootView;

      id = R.id.grid_unplaced_menu;
      RelativeLayout gridUnplacedMenu = ViewBindings.findChildViewById(rootView, id);
      if (gridUnplacedMenu == null) {
        break missingId;
      }

      id = R.id.menu_info;
      LinearLayout menuInfo = ViewBindings.findChildViewById(rootView, id);
      if (menuInfo == null) {
        break missingId;
      }

      id = R.id.menu_move_description;
      TextView menuMoveDescription = ViewBindings.findChildViewById(rootView, id);
      if (menuMoveDescription == null) {
        break missingId;
      }

      id = R.id.menu_name_text;
      TextView menuNameText = ViewBindings.findChildViewById(rootView, id);
      if (menuNameText == null) {
        break missingId;
      }

      id = R.id.menu_selected_mark;
      ImageView menuSelectedMark = ViewBindings.findChildViewById(rootView, id);
      if (menuSelectedMark == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.repertory_category_color_view;
      View repertoryCategoryColorView = ViewBindings.findChildViewById(rootView, id);
      if (repertoryCategoryColorView == null) {
        break missingId;
      }

      id = R.id.repertory_footer_view;
      RelativeLayout repertoryFooterView = ViewBindings.findChildViewById(rootView, id);
      if (repertoryFooterView == null) {
        break missingId;
      }

      id = R.id.repertory_menu_name_text;
      TextView repertoryMenuNameText = ViewBindings.findChildViewById(rootView, id);
      if (repertoryMenuNameText == null) {
        break missingId;
      }

      id = R.id.repertory_menu_price_view;
      TextView repertoryMenuPriceView = ViewBindings.findChildViewById(rootView, id);
      if (repertoryMenuPriceView == null) {
        break missingId;
      }

      id = R.id.rl_repertory;
      RelativeLayout rlRepertory = ViewBindings.findChildViewById(rootView, id);
      if (rlRepertory == null) {
        break missingId;
      }

      id = R.id.tv_sell_out;
      TextView tvSellOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSellOut == null) {
        break missingId;
      }

      // Reaching this line means all thirteen lookups returned views; the root is cast again for
      // the private rootView field.
      return new ItemQsrMenuBinding((LinearLayout) rootView, categoryColorView, gridMenuInfo,
          gridUnplacedMenu, menuInfo, menuMoveDescription, menuNameText, menuSelectedMark,
          priceView, repertoryCategoryColorView, repertoryFooterView, repertoryMenuNameText,
          repertoryMenuPriceView, rlRepertory, tvSellOut);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
