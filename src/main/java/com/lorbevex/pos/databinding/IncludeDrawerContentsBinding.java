/*
 * Binds the views of one drawer layout to typed fields, so callers reach each item without doing
 * their own id lookups. Construction runs one way: inflate turns the layout into a view tree,
 * optionally adds it to a parent, and hands the tree's root to bind. bind looks up every required
 * child by id in a fixed order and stops at the first one that is absent. Otherwise it passes all
 * of them to the private constructor, which stores them in public final fields. The root must be a
 * ScrollView, exposed both through getRoot and through the field scroll, and each instance keeps
 * the same view references for its lifetime.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Implements ViewBinding, whose contract is getRoot; the rest is fields plus the static factories
 * inflate and bind. Because the constructor is private, an instance can only come from bind,
 * either directly or through one of the two inflate overloads.
 */
public final class IncludeDrawerContentsBinding implements ViewBinding {
  /**
   * Kept private and reachable through getRoot; bind passes the same root object for this and for
   * the public field scroll, so both always refer to one view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field below, it holds a reference to a view inside the bound tree. A call on
   * it, such as setVisibility or setOnClickListener, acts on the view in that tree, since the
   * binding stores the references that findChildViewById returned.
   */
  @NonNull
  public final FrameLayout drawerContentsAndMore;

  /**
   * Fields come in groups that share a prefix: drawerContentsAndMore has this ImageView badge,
   * while Operations and Settings each have a FrameLayout, an ImageView badge, a LinearLayout
   * child and a TextView text field.
   */
  @NonNull
  public final ImageView drawerContentsAndMoreBadge;

  @NonNull
  public final TextView drawerContentsCheckModification;

  /**
   * The Customer fields form a group by name: drawerContentsCustomer, drawerContentsCustomerChild,
   * drawerContentsCustomerList, drawerContentsCustomerRank and drawerContentsCustomerRoot. This
   * class records no parent-child relation between them; each one is found separately by id below
   * the root.
   */
  @NonNull
  public final TextView drawerContentsCustomer;

  @NonNull
  public final LinearLayout drawerContentsCustomerChild;

  @NonNull
  public final TextView drawerContentsCustomerList;

  @NonNull
  public final TextView drawerContentsCustomerRank;

  @NonNull
  public final FrameLayout drawerContentsCustomerRoot;

  /**
   * The five RelativeLayout rows DeliverySetting, InvoiceSetting, LendingSetting, LsSetting and
   * IxdevoCooperation each come with an ImageView badge field and a TextView field with a Text
   * suffix. PrinterSetting has a RelativeLayout and a badge but no field with a Text suffix.
   */
  @NonNull
  public final RelativeLayout drawerContentsDeliverySetting;

  @NonNull
  public final ImageView drawerContentsDeliverySettingBadge;

  @NonNull
  public final TextView drawerContentsDeliverySettingText;

  /**
   * A LinearLayout despite the Count suffix; the declared type, not the name, decides which calls
   * compile on this field.
   */
  @NonNull
  public final LinearLayout drawerContentsDeliveryTaskCount;

  @NonNull
  public final TextView drawerContentsDeliveryVoucherList;

  @NonNull
  public final RelativeLayout drawerContentsDeliveryVoucherListLayout;

  @NonNull
  public final TextView drawerContentsDeposit;

  /**
   * The badge holders for Failed, Message and NotificationCenter are LinearLayouts, unlike the
   * single ImageView badges of the other groups, so code that shows these badges works with a
   * container rather than an image.
   */
  @NonNull
  public final LinearLayout drawerContentsFailedBadgeLayout;

  @NonNull
  public final TextView drawerContentsFailedData;

  @NonNull
  public final RelativeLayout drawerContentsFailedLayout;

  @NonNull
  public final TextView drawerContentsGoBackoffice;

  @NonNull
  public final TextView drawerContentsHandyParing;

  /**
   * Belongs to the IncreaseService group with drawerContentsIncreaseServiceChild,
   * drawerContentsIncreaseServiceText and increaseServiceRoot. The last one drops the
   * drawerContents prefix because every field name mirrors the id that bind looks it up by.
   */
  @NonNull
  public final ImageView drawerContentsIncreaseServiceBadge;

  @NonNull
  public final LinearLayout drawerContentsIncreaseServiceChild;

  @NonNull
  public final TextView drawerContentsIncreaseServiceText;

  @NonNull
  public final TextView drawerContentsInformation;

  @NonNull
  public final RelativeLayout drawerContentsInvoiceSetting;

  @NonNull
  public final ImageView drawerContentsInvoiceSettingBadge;

  @NonNull
  public final TextView drawerContentsInvoiceSettingText;

  @NonNull
  public final TextView drawerContentsKds;

  @NonNull
  public final TextView drawerContentsLanguageSetting;

  @NonNull
  public final RelativeLayout drawerContentsLendingSetting;

  @NonNull
  public final ImageView drawerContentsLendingSettingBadge;

  @NonNull
  public final TextView drawerContentsLendingSettingText;

  @NonNull
  public final TextView drawerContentsLicense;

  @NonNull
  public final TextView drawerContentsLogout;

  @NonNull
  public final RelativeLayout drawerContentsLsSetting;

  @NonNull
  public final ImageView drawerContentsLsSettingBadge;

  @NonNull
  public final TextView drawerContentsLsSettingText;

  @NonNull
  public final TextView drawerContentsMenuPosition;

  /**
   * The Message group pairs this TextView with a LinearLayout badge holder and a FrameLayout; the
   * NotificationCenter fields further down follow the same three-part shape.
   */
  @NonNull
  public final TextView drawerContentsMessage;

  @NonNull
  public final LinearLayout drawerContentsMessageBadgeLayout;

  @NonNull
  public final FrameLayout drawerContentsMessageLayout;

  @NonNull
  public final TextView drawerContentsNetworkSetting;

  @NonNull
  public final TextView drawerContentsNotificationCenter;

  @NonNull
  public final LinearLayout drawerContentsNotificationCenterBadgeLayout;

  @NonNull
  public final FrameLayout drawerContentsNotificationCenterLayout;

  @NonNull
  public final TextView drawerContentsOesLoginUrlDisplay;

  @NonNull
  public final FrameLayout drawerContentsOperations;

  @NonNull
  public final ImageView drawerContentsOperationsBadge;

  @NonNull
  public final LinearLayout drawerContentsOperationsChild;

  @NonNull
  public final TextView drawerContentsOperationsText;

  @NonNull
  public final TextView drawerContentsOther;

  @NonNull
  public final LinearLayout drawerContentsOtherChild;

  @NonNull
  public final TextView drawerContentsPasswordRequestSetting;

  @NonNull
  public final TextView drawerContentsPrinter;

  @NonNull
  public final RelativeLayout drawerContentsPrinterSetting;

  @NonNull
  public final ImageView drawerContentsPrinterSettingBadge;

  @NonNull
  public final TextView drawerContentsRegiCheck;

  @NonNull
  public final TextView drawerContentsRegiCheckHist;

  @NonNull
  public final TextView drawerContentsRegiNumber;

  @NonNull
  public final FrameLayout drawerContentsSettings;

  @NonNull
  public final ImageView drawerContentsSettingsBadge;

  @NonNull
  public final LinearLayout drawerContentsSettingsChild;

  @NonNull
  public final TextView drawerContentsSettingsText;

  @NonNull
  public final TextView drawerContentsSynchroniseLatest;

  @NonNull
  public final TextView drawerContentsTroubleShoot;

  /**
   * The Version group is a TextView, an ImageView badge and a RelativeLayout; the RelativeLayout
   * is looked up after the badge, matching the constructor's parameter order.
   */
  @NonNull
  public final TextView drawerContentsVersion;

  @NonNull
  public final ImageView drawerContentsVersionBadge;

  @NonNull
  public final RelativeLayout drawerContentsVersionLayout;

  @NonNull
  public final TextView drawerContentsVouchers;

  @NonNull
  public final RelativeLayout drawerContentsIxdevoCooperation;

  @NonNull
  public final ImageView drawerContentsIxdevoCooperationBadge;

  @NonNull
  public final TextView drawerContentsIxdevoCooperationText;

  /**
   * Not optional: bind treats a missing view with this id like any other, so the view must be
   * present in the layout whenever this binding is used.
   */
  @NonNull
  public final TextView drawerDebugMenu;

  @NonNull
  public final FrameLayout drawerJoinVipNow;

  @NonNull
  public final TextView drawerMerchandiseControl;

  /**
   * The only ConstraintLayout field, and the reason for the androidx constraintlayout import;
   * every other container here is a FrameLayout, LinearLayout, RelativeLayout or ScrollView.
   */
  @NonNull
  public final ConstraintLayout drawerVipInfoContainer;

  /**
   * The VIP renew fields come as a TextView plus a separate FrameLayout with the Emphasized
   * suffix, and each is looked up and checked on its own.
   */
  @NonNull
  public final TextView drawerVipRenew;

  @NonNull
  public final FrameLayout drawerVipRenewEmphasized;

  @NonNull
  public final TextView drawerVipValidDate;

  /**
   * Named without the drawerContents prefix, like linear, vipTitle and vipValidUntil; the name
   * follows the id increase_service_root that bind uses for the lookup.
   */
  @NonNull
  public final FrameLayout increaseServiceRoot;

  /**
   * Found by the id linear like the other children, unlike scroll below, which never goes through
   * a lookup.
   */
  @NonNull
  public final LinearLayout linear;

  /**
   * Not a child view: bind assigns the root itself to it, so scroll and getRoot() return the same
   * object for every instance, and a change made through either name affects that one view.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final TextView vipValidUntil;

  /**
   * Takes one argument per field and only stores them. Its only caller is the return in bind,
   * which passes the arguments by position. Many parameters share the type TextView, so swapping
   * two of them there would still compile but would bind the wrong views to the fields.
   */
  private IncludeDrawerContentsBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout drawerContentsAndMore, @NonNull ImageView drawerContentsAndMoreBadge,
      @NonNull TextView drawerContentsCheckModification, @NonNull TextView drawerContentsCustomer,
      @NonNull LinearLayout drawerContentsCustomerChild,
      @NonNull TextView drawerContentsCustomerList, @NonNull TextView drawerContentsCustomerRank,
      @NonNull FrameLayout drawerContentsCustomerRoot,
      @NonNull RelativeLayout drawerContentsDeliverySetting,
      @NonNull ImageView drawerContentsDeliverySettingBadge,
      @NonNull TextView drawerContentsDeliverySettingText,
      @NonNull LinearLayout drawerContentsDeliveryTaskCount,
      @NonNull TextView drawerContentsDeliveryVoucherList,
      @NonNull RelativeLayout drawerContentsDeliveryVoucherListLayout,
      @NonNull TextView drawerContentsDeposit,
      @NonNull LinearLayout drawerContentsFailedBadgeLayout,
      @NonNull TextView drawerContentsFailedData,
      @NonNull RelativeLayout drawerContentsFailedLayout,
      @NonNull TextView drawerContentsGoBackoffice, @NonNull TextView drawerContentsHandyParing,
      @NonNull ImageView drawerContentsIncreaseServiceBadge,
      @NonNull LinearLayout drawerContentsIncreaseServiceChild,
      @NonNull TextView drawerContentsIncreaseServiceText,
      @NonNull TextView drawerContentsInformation,
      @NonNull RelativeLayout drawerContentsInvoiceSetting,
      @NonNull ImageView drawerContentsInvoiceSettingBadge,
      @NonNull TextView drawerContentsInvoiceSettingText, @NonNull TextView drawerContentsKds,
      @NonNull TextView drawerContentsLanguageSetting,
      @NonNull RelativeLayout drawerContentsLendingSetting,
      @NonNull ImageView drawerContentsLendingSettingBadge,
      @NonNull TextView drawerContentsLendingSettingText,
      @NonNull TextView drawerContentsLicense, @NonNull TextView drawerContentsLogout,
      @NonNull RelativeLayout drawerContentsLsSetting,
      @NonNull ImageView drawerContentsLsSettingBadge,
      @NonNull TextView drawerContentsLsSettingText,
      @NonNull TextView drawerContentsMenuPosition, @NonNull TextView drawerContentsMessage,
      @NonNull LinearLayout drawerContentsMessageBadgeLayout,
      @NonNull FrameLayout drawerContentsMessageLayout,
      @NonNull TextView drawerContentsNetworkSetting,
      @NonNull TextView drawerContentsNotificationCenter,
      @NonNull LinearLayout drawerContentsNotificationCenterBadgeLayout,
      @NonNull FrameLayout drawerContentsNotificationCenterLayout,
      @NonNull TextView drawerContentsOesLoginUrlDisplay,
      @NonNull FrameLayout drawerContentsOperations,
      @NonNull ImageView drawerContentsOperationsBadge,
      @NonNull LinearLayout drawerContentsOperationsChild,
      @NonNull TextView drawerContentsOperationsText, @NonNull TextView drawerContentsOther,
      @NonNull LinearLayout drawerContentsOtherChild,
      @NonNull TextView drawerContentsPasswordRequestSetting,
      @NonNull TextView drawerContentsPrinter,
      @NonNull RelativeLayout drawerContentsPrinterSetting,
      @NonNull ImageView drawerContentsPrinterSettingBadge,
      @NonNull TextView drawerContentsRegiCheck,
      @NonNull TextView drawerContentsRegiCheckHist,
      @NonNull TextView drawerContentsRegiNumber, @NonNull FrameLayout drawerContentsSettings,
      @NonNull ImageView drawerContentsSettingsBadge,
      @NonNull LinearLayout drawerContentsSettingsChild,
      @NonNull TextView drawerContentsSettingsText,
      @NonNull TextView drawerContentsSynchroniseLatest,
      @NonNull TextView drawerContentsTroubleShoot, @NonNull TextView drawerContentsVersion,
      @NonNull ImageView drawerContentsVersionBadge,
      @NonNull RelativeLayout drawerContentsVersionLayout,
      @NonNull TextView drawerContentsVouchers,
      @NonNull RelativeLayout drawerContentsIxdevoCooperation,
      @NonNull ImageView drawerContentsIxdevoCooperationBadge,
      @NonNull TextView drawerContentsIxdevoCooperationText, @NonNull TextView drawerDebugMenu,
      @NonNull FrameLayout drawerJoinVipNow, @NonNull TextView drawerMerchandiseControl,
      @NonNull ConstraintLayout drawerVipInfoContainer, @NonNull TextView drawerVipRenew,
      @NonNull FrameLayout drawerVipRenewEmphasized, @NonNull TextView drawerVipValidDate,
      @NonNull FrameLayout increaseServiceRoot, @NonNull LinearLayout linear,
      @NonNull ScrollView scroll, @NonNull TextView vipTitle, @NonNull TextView vipValidUntil) {
    // rootView and the scroll parameter receive the same object from bind, so these two
    // assignments store one reference under two names.
    this.rootView = rootView;
    this.drawerContentsAndMore = drawerContentsAndMore;
    this.drawerContentsAndMoreBadge = drawerContentsAndMoreBadge;
    this.drawerContentsCheckModification = drawerContentsCheckModification;
    this.drawerContentsCustomer = drawerContentsCustomer;
    this.drawerContentsCustomerChild = drawerContentsCustomerChild;
    this.drawerContentsCustomerList = drawerContentsCustomerList;
    this.drawerContentsCustomerRank = drawerContentsCustomerRank;
    this.drawerContentsCustomerRoot = drawerContentsCustomerRoot;
    this.drawerContentsDeliverySetting = drawerContentsDeliverySetting;
    this.drawerContentsDeliverySettingBadge = drawerContentsDeliverySettingBadge;
    this.drawerContentsDeliverySettingText = drawerContentsDeliverySettingText;
    this.drawerContentsDeliveryTaskCount = drawerContentsDeliveryTaskCount;
    this.drawerContentsDeliveryVoucherList = drawerContentsDeliveryVoucherList;
    this.drawerContentsDeliveryVoucherListLayout = drawerContentsDeliveryVoucherListLayout;
    this.drawerContentsDeposit = drawerContentsDeposit;
    this.drawerContentsFailedBadgeLayout = drawerContentsFailedBadgeLayout;
    this.drawerContentsFailedData = drawerContentsFailedData;
    this.drawerContentsFailedLayout = drawerContentsFailedLayout;
    this.drawerContentsGoBackoffice = drawerContentsGoBackoffice;
    this.drawerContentsHandyParing = drawerContentsHandyParing;
    this.drawerContentsIncreaseServiceBadge = drawerContentsIncreaseServiceBadge;
    this.drawerContentsIncreaseServiceChild = drawerContentsIncreaseServiceChild;
    this.drawerContentsIncreaseServiceText = drawerContentsIncreaseServiceText;
    this.drawerContentsInformation = drawerContentsInformation;
    this.drawerContentsInvoiceSetting = drawerContentsInvoiceSetting;
    this.drawerContentsInvoiceSettingBadge = drawerContentsInvoiceSettingBadge;
    this.drawerContentsInvoiceSettingText = drawerContentsInvoiceSettingText;
    this.drawerContentsKds = drawerContentsKds;
    this.drawerContentsLanguageSetting = drawerContentsLanguageSetting;
    this.drawerContentsLendingSetting = drawerContentsLendingSetting;
    this.drawerContentsLendingSettingBadge = drawerContentsLendingSettingBadge;
    this.drawerContentsLendingSettingText = drawerContentsLendingSettingText;
    this.drawerContentsLicense = drawerContentsLicense;
    this.drawerContentsLogout = drawerContentsLogout;
    this.drawerContentsLsSetting = drawerContentsLsSetting;
    this.drawerContentsLsSettingBadge = drawerContentsLsSettingBadge;
    this.drawerContentsLsSettingText = drawerContentsLsSettingText;
    this.drawerContentsMenuPosition = drawerContentsMenuPosition;
    this.drawerContentsMessage = drawerContentsMessage;
    this.drawerContentsMessageBadgeLayout = drawerContentsMessageBadgeLayout;
    this.drawerContentsMessageLayout = drawerContentsMessageLayout;
    this.drawerContentsNetworkSetting = drawerContentsNetworkSetting;
    this.drawerContentsNotificationCenter = drawerContentsNotificationCenter;
    this.drawerContentsNotificationCenterBadgeLayout = drawerContentsNotificationCenterBadgeLayout;
    this.drawerContentsNotificationCenterLayout = drawerContentsNotificationCenterLayout;
    this.drawerContentsOesLoginUrlDisplay = drawerContentsOesLoginUrlDisplay;
    this.drawerContentsOperations = drawerContentsOperations;
    this.drawerContentsOperationsBadge = drawerContentsOperationsBadge;
    this.drawerContentsOperationsChild = drawerContentsOperationsChild;
    this.drawerContentsOperationsText = drawerContentsOperationsText;
    this.drawerContentsOther = drawerContentsOther;
    this.drawerContentsOtherChild = drawerContentsOtherChild;
    this.drawerContentsPasswordRequestSetting = drawerContentsPasswordRequestSetting;
    this.drawerContentsPrinter = drawerContentsPrinter;
    this.drawerContentsPrinterSetting = drawerContentsPrinterSetting;
    this.drawerContentsPrinterSettingBadge = drawerContentsPrinterSettingBadge;
    this.drawerContentsRegiCheck = drawerContentsRegiCheck;
    this.drawerContentsRegiCheckHist = drawerContentsRegiCheckHist;
    this.drawerContentsRegiNumber = drawerContentsRegiNumber;
    this.drawerContentsSettings = drawerContentsSettings;
    this.drawerContentsSettingsBadge = drawerContentsSettingsBadge;
    this.drawerContentsSettingsChild = drawerContentsSettingsChild;
    this.drawerContentsSettingsText = drawerContentsSettingsText;
    this.drawerContentsSynchroniseLatest = drawerContentsSynchroniseLatest;
    this.drawerContentsTroubleShoot = drawerContentsTroubleShoot;
    this.drawerContentsVersion = drawerContentsVersion;
    this.drawerContentsVersionBadge = drawerContentsVersionBadge;
    this.drawerContentsVersionLayout = drawerContentsVersionLayout;
    this.drawerContentsVouchers = drawerContentsVouchers;
    this.drawerContentsIxdevoCooperation = drawerContentsIxdevoCooperation;
    this.drawerContentsIxdevoCooperationBadge = drawerContentsIxdevoCooperationBadge;
    this.drawerContentsIxdevoCooperationText = drawerContentsIxdevoCooperationText;
    this.drawerDebugMenu = drawerDebugMenu;
    this.drawerJoinVipNow = drawerJoinVipNow;
    this.drawerMerchandiseControl = drawerMerchandiseControl;
    this.drawerVipInfoContainer = drawerVipInfoContainer;
    this.drawerVipRenew = drawerVipRenew;
    this.drawerVipRenewEmphasized = drawerVipRenewEmphasized;
    this.drawerVipValidDate = drawerVipValidDate;
    this.increaseServiceRoot = increaseServiceRoot;
    this.linear = linear;
    this.scroll = scroll;
    this.vipTitle = vipTitle;
    // Once the constructor finishes, every field is set, and none is null because bind checked
    // each lookup before calling it; the @NonNull annotations on the fields rely on that.
    this.vipValidUntil = vipValidUntil;
  }

  /**
   * A covariant override of ViewBinding.getRoot, which returns View, so callers get a ScrollView
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // This is the view a caller attaches when the binding was inflated with attachToParent false
    // or through the one-argument inflate.
    return rootView;
  }

  /**
   * Convenience form with no parent.
   */
  @NonNull
  public static IncludeDrawerContentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // receives no layout params generated for a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because addView is called
   * on it.
   */
  @NonNull
  public static IncludeDrawerContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. When a parent is given,
    // LayoutInflater still uses it to build layout params of that parent's type from the root's
    // layout attributes.
    View root = inflater.inflate(R.layout.include_drawer_contents, parent, false);
    // The root is added to parent before bind runs, so if bind then throws, the root remains a
    // child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds from the root just created; bind casts it to ScrollView, so the layout's top element
    // has to be one for this call to succeed.
    return bind(root);
  }

  /**
   * Usable on any tree whose root is a ScrollView and which has every required id below that root,
   * whether or not this class inflated it. It returns a full binding or throws
   * NullPointerException naming the first missing id.
   */
  @NonNull
  public static IncludeDrawerContentsBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id for the error message.
    int id;
    // A labeled block, not a loop: break missingId jumps to the first statement after the closing
    // brace. The label shares its name with the String declared there, which Java allows because
    // labels and local variables live in separate namespaces.
    missingId: {
      // id is updated before each lookup, so it always holds the id being checked. Trace: if
      // drawer_contents_customer is missing, the three lookups before it succeed, id has just been
      // set to drawer_contents_customer, and the break leaves it with that value for the message.
      id = R.id.drawer_contents_and_more;
      // findChildViewById searches among the root's descendants and returns null when none has
      // this id. Its generic result is cast to FrameLayout at this assignment.
      FrameLayout drawerContentsAndMore = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out at once and skips every lookup below, so only the first missing
      // id in this order is reported, even when several are absent.
      if (drawerContentsAndMore == null) {
        break missingId;
      }

      id = R.id.drawer_contents_and_more_badge;
      ImageView drawerContentsAndMoreBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsAndMoreBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_check_modification;
      TextView drawerContentsCheckModification = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsCheckModification == null) {
        break missingId;
      }

      id = R.id.drawer_contents_customer;
      TextView drawerContentsCustomer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsCustomer == null) {
        break missingId;
      }

      id = R.id.drawer_contents_customer_child;
      LinearLayout drawerContentsCustomerChild = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsCustomerChild == null) {
        break missingId;
      }

      id = R.id.drawer_contents_customer_list;
      TextView drawerContentsCustomerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsCustomerList == null) {
        break missingId;
      }

      id = R.id.drawer_contents_customer_rank;
      TextView drawerContentsCustomerRank = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsCustomerRank == null) {
        break missingId;
      }

      id = R.id.drawer_contents_customer_root;
      FrameLayout drawerContentsCustomerRoot = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsCustomerRoot == null) {
        break missingId;
      }

      id = R.id.drawer_contents_delivery_setting;
      RelativeLayout drawerContentsDeliverySetting = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsDeliverySetting == null) {
        break missingId;
      }

      id = R.id.drawer_contents_delivery_setting_badge;
      ImageView drawerContentsDeliverySettingBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsDeliverySettingBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_delivery_setting_text;
      TextView drawerContentsDeliverySettingText = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsDeliverySettingText == null) {
        break missingId;
      }

      id = R.id.drawer_contents_delivery_task_count;
      LinearLayout drawerContentsDeliveryTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsDeliveryTaskCount == null) {
        break missingId;
      }

      id = R.id.drawer_contents_delivery_voucher_list;
      TextView drawerContentsDeliveryVoucherList = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsDeliveryVoucherList == null) {
        break missingId;
      }

      // Every step repeats the same three parts: set id, look up, break on null. Adding a required
      // view needs all three, plus a field, a constructor parameter and an argument in the return,
      // with the parameter and the argument in matching positions.
      id = R.id.drawer_contents_delivery_voucher_list_layout;
      RelativeLayout drawerContentsDeliveryVoucherListLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsDeliveryVoucherListLayout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_deposit;
      TextView drawerContentsDeposit = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsDeposit == null) {
        break missingId;
      }

      id = R.id.drawer_contents_failed_badge_layout;
      LinearLayout drawerContentsFailedBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsFailedBadgeLayout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_failed_data;
      TextView drawerContentsFailedData = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsFailedData == null) {
        break missingId;
      }

      id = R.id.drawer_contents_failed_layout;
      RelativeLayout drawerContentsFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsFailedLayout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_go_backoffice;
      TextView drawerContentsGoBackoffice = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsGoBackoffice == null) {
        break missingId;
      }

      id = R.id.drawer_contents_handy_paring;
      TextView drawerContentsHandyParing = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsHandyParing == null) {
        break missingId;
      }

      id = R.id.drawer_contents_increase_service_badge;
      ImageView drawerContentsIncreaseServiceBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsIncreaseServiceBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_increase_service_child;
      LinearLayout drawerContentsIncreaseServiceChild = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsIncreaseServiceChild == null) {
        break missingId;
      }

      id = R.id.drawer_contents_increase_service_text;
      TextView drawerContentsIncreaseServiceText = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsIncreaseServiceText == null) {
        break missingId;
      }

      id = R.id.drawer_contents_information;
      TextView drawerContentsInformation = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsInformation == null) {
        break missingId;
      }

      id = R.id.drawer_contents_invoice_setting;
      RelativeLayout drawerContentsInvoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsInvoiceSetting == null) {
        break missingId;
      }

      id = R.id.drawer_contents_invoice_setting_badge;
      ImageView drawerContentsInvoiceSettingBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsInvoiceSettingBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_invoice_setting_text;
      TextView drawerContentsInvoiceSettingText = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsInvoiceSettingText == null) {
        break missingId;
      }

      id = R.id.drawer_contents_kds;
      TextView drawerContentsKds = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsKds == null) {
        break missingId;
      }

      id = R.id.drawer_contents_language_setting;
      TextView drawerContentsLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLanguageSetting == null) {
        break missingId;
      }

      id = R.id.drawer_contents_lending_setting;
      RelativeLayout drawerContentsLendingSetting = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLendingSetting == null) {
        break missingId;
      }

      id = R.id.drawer_contents_lending_setting_badge;
      ImageView drawerContentsLendingSettingBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLendingSettingBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_lending_setting_text;
      TextView drawerContentsLendingSettingText = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLendingSettingText == null) {
        break missingId;
      }

      id = R.id.drawer_contents_license;
      TextView drawerContentsLicense = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLicense == null) {
        break missingId;
      }

      id = R.id.drawer_contents_logout;
      TextView drawerContentsLogout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLogout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_ls_setting;
      RelativeLayout drawerContentsLsSetting = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLsSetting == null) {
        break missingId;
      }

      id = R.id.drawer_contents_ls_setting_badge;
      ImageView drawerContentsLsSettingBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLsSettingBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_ls_setting_text;
      TextView drawerContentsLsSettingText = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsLsSettingText == null) {
        break missingId;
      }

      id = R.id.drawer_contents_menu_position;
      TextView drawerContentsMenuPosition = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsMenuPosition == null) {
        break missingId;
      }

      id = R.id.drawer_contents_message;
      TextView drawerContentsMessage = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsMessage == null) {
        break missingId;
      }

      id = R.id.drawer_contents_message_badge_layout;
      LinearLayout drawerContentsMessageBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsMessageBadgeLayout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_message_layout;
      FrameLayout drawerContentsMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsMessageLayout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_network_setting;
      TextView drawerContentsNetworkSetting = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsNetworkSetting == null) {
        break missingId;
      }

      id = R.id.drawer_contents_notification_center;
      TextView drawerContentsNotificationCenter = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsNotificationCenter == null) {
        break missingId;
      }

      id = R.id.drawer_contents_notification_center_badge_layout;
      LinearLayout drawerContentsNotificationCenterBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsNotificationCenterBadgeLayout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_notification_center_layout;
      FrameLayout drawerContentsNotificationCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsNotificationCenterLayout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_oes_login_url_display;
      TextView drawerContentsOesLoginUrlDisplay = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsOesLoginUrlDisplay == null) {
        break missingId;
      }

      id = R.id.drawer_contents_operations;
      FrameLayout drawerContentsOperations = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsOperations == null) {
        break missingId;
      }

      id = R.id.drawer_contents_operations_badge;
      ImageView drawerContentsOperationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsOperationsBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_operations_child;
      LinearLayout drawerContentsOperationsChild = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsOperationsChild == null) {
        break missingId;
      }

      id = R.id.drawer_contents_operations_text;
      TextView drawerContentsOperationsText = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsOperationsText == null) {
        break missingId;
      }

      id = R.id.drawer_contents_other;
      TextView drawerContentsOther = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsOther == null) {
        break missingId;
      }

      id = R.id.drawer_contents_other_child;
      LinearLayout drawerContentsOtherChild = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsOtherChild == null) {
        break missingId;
      }

      id = R.id.drawer_contents_password_request_setting;
      TextView drawerContentsPasswordRequestSetting = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsPasswordRequestSetting == null) {
        break missingId;
      }

      id = R.id.drawer_contents_printer;
      TextView drawerContentsPrinter = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsPrinter == null) {
        break missingId;
      }

      id = R.id.drawer_contents_printer_setting;
      RelativeLayout drawerContentsPrinterSetting = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsPrinterSetting == null) {
        break missingId;
      }

      id = R.id.drawer_contents_printer_setting_badge;
      ImageView drawerContentsPrinterSettingBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsPrinterSettingBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_regi_check;
      TextView drawerContentsRegiCheck = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsRegiCheck == null) {
        break missingId;
      }

      id = R.id.drawer_contents_regi_check_hist;
      TextView drawerContentsRegiCheckHist = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsRegiCheckHist == null) {
        break missingId;
      }

      id = R.id.drawer_contents_regi_number;
      TextView drawerContentsRegiNumber = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsRegiNumber == null) {
        break missingId;
      }

      id = R.id.drawer_contents_settings;
      FrameLayout drawerContentsSettings = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsSettings == null) {
        break missingId;
      }

      id = R.id.drawer_contents_settings_badge;
      ImageView drawerContentsSettingsBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsSettingsBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_settings_child;
      LinearLayout drawerContentsSettingsChild = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsSettingsChild == null) {
        break missingId;
      }

      id = R.id.drawer_contents_settings_text;
      TextView drawerContentsSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsSettingsText == null) {
        break missingId;
      }

      id = R.id.drawer_contents_synchronise_latest;
      TextView drawerContentsSynchroniseLatest = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsSynchroniseLatest == null) {
        break missingId;
      }

      id = R.id.drawer_contents_trouble_shoot;
      TextView drawerContentsTroubleShoot = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsTroubleShoot == null) {
        break missingId;
      }

      id = R.id.drawer_contents_version;
      TextView drawerContentsVersion = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsVersion == null) {
        break missingId;
      }

      id = R.id.drawer_contents_version_badge;
      ImageView drawerContentsVersionBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsVersionBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_version_layout;
      RelativeLayout drawerContentsVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsVersionLayout == null) {
        break missingId;
      }

      id = R.id.drawer_contents_vouchers;
      TextView drawerContentsVouchers = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsVouchers == null) {
        break missingId;
      }

      id = R.id.drawer_contents_ixdevo_cooperation;
      RelativeLayout drawerContentsIxdevoCooperation = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsIxdevoCooperation == null) {
        break missingId;
      }

      id = R.id.drawer_contents_ixdevo_cooperation_badge;
      ImageView drawerContentsIxdevoCooperationBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsIxdevoCooperationBadge == null) {
        break missingId;
      }

      id = R.id.drawer_contents_ixdevo_cooperation_text;
      TextView drawerContentsIxdevoCooperationText = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentsIxdevoCooperationText == null) {
        break missingId;
      }

      id = R.id.drawer_debug_menu;
      TextView drawerDebugMenu = ViewBindings.findChildViewById(rootView, id);
      if (drawerDebugMenu == null) {
        break missingId;
      }

      id = R.id.drawer_join_vip_now;
      FrameLayout drawerJoinVipNow = ViewBindings.findChildViewById(rootView, id);
      if (drawerJoinVipNow == null) {
        break missingId;
      }

      id = R.id.drawer_merchandise_control;
      TextView drawerMerchandiseControl = ViewBindings.findChildViewById(rootView, id);
      if (drawerMerchandiseControl == null) {
        break missingId;
      }

      // Assigned to a ConstraintLayout local, so the view with this id must be a ConstraintLayout
      // or a subclass. A view of another class here would raise ClassCastException from the
      // generic cast rather than the missing-view NullPointerException.
      id = R.id.drawer_vip_info_container;
      ConstraintLayout drawerVipInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerVipInfoContainer == null) {
        break missingId;
      }

      id = R.id.drawer_vip_renew;
      TextView drawerVipRenew = ViewBindings.findChildViewById(rootView, id);
      if (drawerVipRenew == null) {
        break missingId;
      }

      id = R.id.drawer_vip_renew_emphasized;
      FrameLayout drawerVipRenewEmphasized = ViewBindings.findChildViewById(rootView, id);
      if (drawerVipRenewEmphasized == null) {
        break missingId;
      }

      id = R.id.drawer_vip_valid_date;
      TextView drawerVipValidDate = ViewBindings.findChildViewById(rootView, id);
      if (drawerVipValidDate == null) {
        break missingId;
      }

      id = R.id.increase_service_root;
      FrameLayout increaseServiceRoot = ViewBindings.findChildViewById(rootView, id);
      if (increaseServiceRoot == null) {
        break missingId;
      }

      // The last lookup before scroll; the lookups do not follow field declaration order
      // alphabetically but follow the constructor's parameter order, with scroll in its place
      // between linear and vipTitle.
      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // No id assignment or null check here: rootView is @NonNull, and the cast throws
      // ClassCastException if the root is not a ScrollView. That happens before vipTitle and
      // vipValidUntil are ever checked.
      ScrollView scroll = (ScrollView) rootView;

      // The cast above leaves id unchanged, and this line sets it again before the lookup, so a
      // break from either of the last two checks still reports the right id.
      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // Passing this final check means every required child exists, so the return below is reached
      // with all locals non-null.
      id = R.id.vip_valid_until;
      TextView vipValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (vipValidUntil == null) {
        break missingId;
      }

      // Casts rootView again instead of reusing scroll; both expressions yield the same object,
      // which the constructor stores as rootView and as scroll.
      return new IncludeDrawerContentsBinding((ScrollView) rootView, drawerContentsAndMore,
          drawerContentsAndMoreBadge, drawerContentsCheckModification, drawerContentsCustomer,
          drawerContentsCustomerChild, drawerContentsCustomerList, drawerContentsCustomerRank,
          drawerContentsCustomerRoot, drawerContentsDeliverySetting,
          drawerContentsDeliverySettingBadge, drawerContentsDeliverySettingText,
          drawerContentsDeliveryTaskCount, drawerContentsDeliveryVoucherList,
          drawerContentsDeliveryVoucherListLayout, drawerContentsDeposit,
          drawerContentsFailedBadgeLayout, drawerContentsFailedData, drawerContentsFailedLayout,
          drawerContentsGoBackoffice, drawerContentsHandyParing, drawerContentsIncreaseServiceBadge,
          drawerContentsIncreaseServiceChild, drawerContentsIncreaseServiceText,
          drawerContentsInformation, drawerContentsInvoiceSetting,
          drawerContentsInvoiceSettingBadge, drawerContentsInvoiceSettingText, drawerContentsKds,
          drawerContentsLanguageSetting, drawerContentsLendingSetting,
          drawerContentsLendingSettingBadge, drawerContentsLendingSettingText, drawerContentsLicense,
          drawerContentsLogout, drawerContentsLsSetting, drawerContentsLsSettingBadge,
          drawerContentsLsSettingText, drawerContentsMenuPosition, drawerContentsMessage,
          drawerContentsMessageBadgeLayout, drawerContentsMessageLayout,
          drawerContentsNetworkSetting, drawerContentsNotificationCenter,
          drawerContentsNotificationCenterBadgeLayout, drawerContentsNotificationCenterLayout,
          drawerContentsOesLoginUrlDisplay, drawerContentsOperations, drawerContentsOperationsBadge,
          drawerContentsOperationsChild, drawerContentsOperationsText, drawerContentsOther,
          drawerContentsOtherChild, drawerContentsPasswordRequestSetting, drawerContentsPrinter,
          drawerContentsPrinterSetting, drawerContentsPrinterSettingBadge, drawerContentsRegiCheck,
          drawerContentsRegiCheckHist, drawerContentsRegiNumber, drawerContentsSettings,
          drawerContentsSettingsBadge, drawerContentsSettingsChild, drawerContentsSettingsText,
          drawerContentsSynchroniseLatest, drawerContentsTroubleShoot, drawerContentsVersion,
          drawerContentsVersionBadge, drawerContentsVersionLayout, drawerContentsVouchers,
          drawerContentsIxdevoCooperation, drawerContentsIxdevoCooperationBadge,
          drawerContentsIxdevoCooperationText, drawerDebugMenu, drawerJoinVipNow,
          drawerMerchandiseControl, drawerVipInfoContainer, drawerVipRenew,
          drawerVipRenewEmphasized, drawerVipValidDate, increaseServiceRoot, linear, scroll,
          vipTitle, vipValidUntil);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // for example "com.lorbevex.pos:id/drawer_contents_kds", so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and other callers need no throws clause, and
    // it propagates to them unless they catch it; concat appends the resource name to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
