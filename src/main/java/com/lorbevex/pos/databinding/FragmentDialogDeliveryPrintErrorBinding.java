/*
 * Wraps the views of the fragment_dialog_delivery_print_error layout in one object with a typed
 * field per id. Callers reach each text label, its surrounding LinearLayout, the order
 * RecyclerView and the scroll container without doing their own lookups. Both inflate overloads
 * end in bind, which finds every required view under the root and builds the instance through the
 * private constructor, the only place one is created. If any id is absent, bind stops at the first
 * missing one and throws a NullPointerException naming it, so a half-filled binding never exists.
 * All fields are final and set once, at bind time.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * The class and its fields are final, but the views they reference can still be changed through
 * those fields.
 */
public final class FragmentDialogDeliveryPrintErrorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ScrollView so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Most text views here come with a LinearLayout wrapper field: description, estimated, order id,
   * phones, platform, platform id, price, reception, recipient address, recipient name and
   * sequence. Each view of a pair is looked up on its own, so the layout must keep both ids.
   */
  @NonNull
  public final TextView deliveryDetailDialogDescription;

  @NonNull
  public final LinearLayout deliveryDetailDialogDescriptionLayout;

  @NonNull
  public final TextView deliveryDetailDialogEstimated;

  @NonNull
  public final LinearLayout deliveryDetailDialogEstimatedLayout;

  @NonNull
  public final TextView deliveryDetailDialogOrderId;

  @NonNull
  public final LinearLayout deliveryDetailDialogOrderIdLayout;

  /**
   * Unlike most text fields in this binding, this label has no matching LinearLayout field.
   */
  @NonNull
  public final TextView deliveryDetailDialogOrderLabel;

  /**
   * The only RecyclerView in the binding. bind checks that it exists but sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView deliveryDetailDialogOrders;

  @NonNull
  public final TextView deliveryDetailDialogPhones;

  @NonNull
  public final LinearLayout deliveryDetailDialogPhonesLayout;

  @NonNull
  public final TextView deliveryDetailDialogPlatform;

  @NonNull
  public final TextView deliveryDetailDialogPlatformId;

  @NonNull
  public final LinearLayout deliveryDetailDialogPlatformIdLayout;

  @NonNull
  public final LinearLayout deliveryDetailDialogPlatformLayout;

  @NonNull
  public final TextView deliveryDetailDialogPrice;

  @NonNull
  public final LinearLayout deliveryDetailDialogPriceLayout;

  @NonNull
  public final TextView deliveryDetailDialogReception;

  @NonNull
  public final LinearLayout deliveryDetailDialogReceptionLayout;

  @NonNull
  public final TextView deliveryDetailDialogRecipientAddress;

  @NonNull
  public final LinearLayout deliveryDetailDialogRecipientAddressLayout;

  @NonNull
  public final TextView deliveryDetailDialogRecipientName;

  @NonNull
  public final LinearLayout deliveryDetailDialogRecipientNameLayout;

  /**
   * Holds the same object as rootView, because bind casts the root itself into this field instead
   * of searching for it. This field and getRoot() return the same view.
   */
  @NonNull
  public final ScrollView deliveryDetailDialogScrollView;

  @NonNull
  public final TextView deliveryDetailDialogSequence;

  @NonNull
  public final LinearLayout deliveryDetailDialogSequenceLayout;

  /**
   * Parameter order mirrors the field order and the argument order in bind. Many parameters share
   * a type, so swapping two TextView or LinearLayout arguments would still compile but wire the
   * wrong views.
   */
  private FragmentDialogDeliveryPrintErrorBinding(@NonNull ScrollView rootView,
      @NonNull TextView deliveryDetailDialogDescription,
      @NonNull LinearLayout deliveryDetailDialogDescriptionLayout,
      @NonNull TextView deliveryDetailDialogEstimated,
      @NonNull LinearLayout deliveryDetailDialogEstimatedLayout,
      @NonNull TextView deliveryDetailDialogOrderId,
      @NonNull LinearLayout deliveryDetailDialogOrderIdLayout,
      @NonNull TextView deliveryDetailDialogOrderLabel,
      @NonNull RecyclerView deliveryDetailDialogOrders,
      @NonNull TextView deliveryDetailDialogPhones,
      @NonNull LinearLayout deliveryDetailDialogPhonesLayout,
      @NonNull TextView deliveryDetailDialogPlatform,
      @NonNull TextView deliveryDetailDialogPlatformId,
      @NonNull LinearLayout deliveryDetailDialogPlatformIdLayout,
      @NonNull LinearLayout deliveryDetailDialogPlatformLayout,
      @NonNull TextView deliveryDetailDialogPrice,
      @NonNull LinearLayout deliveryDetailDialogPriceLayout,
      @NonNull TextView deliveryDetailDialogReception,
      @NonNull LinearLayout deliveryDetailDialogReceptionLayout,
      @NonNull TextView deliveryDetailDialogRecipientAddress,
      @NonNull LinearLayout deliveryDetailDialogRecipientAddressLayout,
      @NonNull TextView deliveryDetailDialogRecipientName,
      @NonNull LinearLayout deliveryDetailDialogRecipientNameLayout,
      @NonNull ScrollView deliveryDetailDialogScrollView,
      @NonNull TextView deliveryDetailDialogSequence,
      @NonNull LinearLayout deliveryDetailDialogSequenceLayout) {
    this.rootView = rootView;
    this.deliveryDetailDialogDescription = deliveryDetailDialogDescription;
    this.deliveryDetailDialogDescriptionLayout = deliveryDetailDialogDescriptionLayout;
    this.deliveryDetailDialogEstimated = deliveryDetailDialogEstimated;
    this.deliveryDetailDialogEstimatedLayout = deliveryDetailDialogEstimatedLayout;
    this.deliveryDetailDialogOrderId = deliveryDetailDialogOrderId;
    this.deliveryDetailDialogOrderIdLayout = deliveryDetailDialogOrderIdLayout;
    this.deliveryDetailDialogOrderLabel = deliveryDetailDialogOrderLabel;
    this.deliveryDetailDialogOrders = deliveryDetailDialogOrders;
    this.deliveryDetailDialogPhones = deliveryDetailDialogPhones;
    this.deliveryDetailDialogPhonesLayout = deliveryDetailDialogPhonesLayout;
    this.deliveryDetailDialogPlatform = deliveryDetailDialogPlatform;
    this.deliveryDetailDialogPlatformId = deliveryDetailDialogPlatformId;
    this.deliveryDetailDialogPlatformIdLayout = deliveryDetailDialogPlatformIdLayout;
    this.deliveryDetailDialogPlatformLayout = deliveryDetailDialogPlatformLayout;
    this.deliveryDetailDialogPrice = deliveryDetailDialogPrice;
    this.deliveryDetailDialogPriceLayout = deliveryDetailDialogPriceLayout;
    this.deliveryDetailDialogReception = deliveryDetailDialogReception;
    this.deliveryDetailDialogReceptionLayout = deliveryDetailDialogReceptionLayout;
    this.deliveryDetailDialogRecipientAddress = deliveryDetailDialogRecipientAddress;
    this.deliveryDetailDialogRecipientAddressLayout = deliveryDetailDialogRecipientAddressLayout;
    this.deliveryDetailDialogRecipientName = deliveryDetailDialogRecipientName;
    this.deliveryDetailDialogRecipientNameLayout = deliveryDetailDialogRecipientNameLayout;
    this.deliveryDetailDialogScrollView = deliveryDetailDialogScrollView;
    this.deliveryDetailDialogSequence = deliveryDetailDialogSequence;
    this.deliveryDetailDialogSequenceLayout = deliveryDetailDialogSequenceLayout;
  }

  /**
   * The covariant ScrollView return type lets callers use scroll methods on the root directly.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Without a parent, the inflater has none to build the root's layout
   * params from.
   */
  @NonNull
  public static FragmentDialogDeliveryPrintErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false lets the inflater build the root's layout params from
   * parent while postponing the add. The attach itself happens in the explicit addView call below.
   */
  @NonNull
  public static FragmentDialogDeliveryPrintErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attachToParent is true. Inflating with true
    // would return parent instead of the layout root, and bind would then search, and cast, the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_dialog_delivery_print_error, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after the optional addView. If an id is missing, the exception is thrown while
    // the root stays attached to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's ScrollView root. Each found view is cast to its declared type
   * at assignment, so an id that belongs to a different widget class throws ClassCastException, as
   * does a root of the wrong type.
   */
  @NonNull
  public static FragmentDialogDeliveryPrintErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: a break jumps past the return to the error path with id still holding the
    // failing lookup. Finishing every lookup reaches the return and skips the throw.
    missingId: {
      // Lookups follow the fields' alphabetical order, so when several ids are missing, the
      // exception names the first one in this order. For example, with both phones and price
      // absent, it reports delivery_detail_dialog_phones.
      id = R.id.delivery_detail_dialog_description;
      TextView deliveryDetailDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogDescription == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_description_layout;
      LinearLayout deliveryDetailDialogDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_estimated;
      TextView deliveryDetailDialogEstimated = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogEstimated == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_estimated_layout;
      LinearLayout deliveryDetailDialogEstimatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogEstimatedLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_order_id;
      TextView deliveryDetailDialogOrderId = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogOrderId == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_order_id_layout;
      LinearLayout deliveryDetailDialogOrderIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogOrderIdLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_order_label;
      TextView deliveryDetailDialogOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogOrderLabel == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_orders;
      RecyclerView deliveryDetailDialogOrders = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogOrders == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_phones;
      TextView deliveryDetailDialogPhones = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogPhones == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_phones_layout;
      LinearLayout deliveryDetailDialogPhonesLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogPhonesLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_platform;
      TextView deliveryDetailDialogPlatform = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogPlatform == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_platform_id;
      TextView deliveryDetailDialogPlatformId = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogPlatformId == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_platform_id_layout;
      LinearLayout deliveryDetailDialogPlatformIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogPlatformIdLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_platform_layout;
      LinearLayout deliveryDetailDialogPlatformLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogPlatformLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_price;
      TextView deliveryDetailDialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogPrice == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_price_layout;
      LinearLayout deliveryDetailDialogPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogPriceLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_reception;
      TextView deliveryDetailDialogReception = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogReception == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_reception_layout;
      LinearLayout deliveryDetailDialogReceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogReceptionLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_recipient_address;
      TextView deliveryDetailDialogRecipientAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogRecipientAddress == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_recipient_address_layout;
      LinearLayout deliveryDetailDialogRecipientAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogRecipientAddressLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_recipient_name;
      TextView deliveryDetailDialogRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogRecipientName == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_recipient_name_layout;
      LinearLayout deliveryDetailDialogRecipientNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogRecipientNameLayout == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root itself is the scroll view. This cast
      // runs before the two sequence lookups, so a root that is not a ScrollView throws
      // ClassCastException here even if a sequence id is also missing.
      ScrollView deliveryDetailDialogScrollView = (ScrollView) rootView;

      id = R.id.delivery_detail_dialog_sequence;
      TextView deliveryDetailDialogSequence = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogSequence == null) {
        break missingId;
      }

      id = R.id.delivery_detail_dialog_sequence_layout;
      LinearLayout deliveryDetailDialogSequenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDialogSequenceLayout == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. The argument order must match the
      // constructor exactly.
      return new FragmentDialogDeliveryPrintErrorBinding((ScrollView) rootView,
          deliveryDetailDialogDescription, deliveryDetailDialogDescriptionLayout,
          deliveryDetailDialogEstimated, deliveryDetailDialogEstimatedLayout,
          deliveryDetailDialogOrderId, deliveryDetailDialogOrderIdLayout,
          deliveryDetailDialogOrderLabel, deliveryDetailDialogOrders, deliveryDetailDialogPhones,
          deliveryDetailDialogPhonesLayout, deliveryDetailDialogPlatform,
          deliveryDetailDialogPlatformId, deliveryDetailDialogPlatformIdLayout,
          deliveryDetailDialogPlatformLayout, deliveryDetailDialogPrice,
          deliveryDetailDialogPriceLayout, deliveryDetailDialogReception,
          deliveryDetailDialogReceptionLayout, deliveryDetailDialogRecipientAddress,
          deliveryDetailDialogRecipientAddressLayout, deliveryDetailDialogRecipientName,
          deliveryDetailDialogRecipientNameLayout, deliveryDetailDialogScrollView,
          deliveryDetailDialogSequence, deliveryDetailDialogSequenceLayout);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing phones view
    // yields "com.lorbevex.pos:id/delivery_detail_dialog_phones".
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name goes into the exception and no instance is returned, so callers never
    // receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
