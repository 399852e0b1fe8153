/*
 * Shows the items of a CustomDialogSpinner from the host activity as a custom dialog, with layout
 * and analytics chosen by the dialog id: LAN printer search, printer type choice or USB printer
 * list. The spinner is not held as a field; getSpinner looks it up again by view id from the
 * arguments each time it is needed. A tap, whether on the list or on a printer-type button, goes
 * through onItemClick, which routes PrinterData entries to PrinterSearchSpinner callbacks and then
 * passes the position to the spinner. For the USB dialog id, a receiver registered in onCreate
 * reacts to USB permission, attach and detach broadcasts by rebuilding the printer list and
 * showing the dialog again. mDismissed stops both click handlers once the dialog has been
 * dismissed.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.model.PrintDeviceInfo;
import com.lorbevex.pos.printer.UsbPrinterUtil;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.ui.adapter.PrinterDataAdapter;
import com.lorbevex.pos.ui.adapter.PrinterDataAdapter.PrinterData;
import com.lorbevex.pos.ui.widget.CustomDialogSpinner;
import com.lorbevex.pos.ui.widget.PrinterSearchSpinner;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;

import java.util.ArrayList;

public class SpinnerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener,
    AdapterView.OnItemClickListener, View.OnClickListener {

  /**
   * Bundle keys for the dialog id, the activity view id of the spinner, and the caller's extra
   * bundle.
   */
  private static final String ARG_DIALOG_ID = "ARG_DIALOG_ID";
  private static final String ARG_SPINNER_ID = "ARG_SPINNER_ID";
  private static final String ARG_ARGUMENTS = "ARG_ARGUMENTS";
  // USB접속시 Dialog형태로 출력하기 위해 리시버 생성
  private final BroadcastReceiver receiver = new UsbAttachReceiver();

  /**
   * Only the spinner's view id is stored, not the spinner itself, so the dialog finds the spinner
   * again by id.
   */
  public static SpinnerDialogFragment newInstance(int dialogId, int spinnerId, Bundle args) {
    SpinnerDialogFragment fragment = new SpinnerDialogFragment();
    Bundle arguments = new Bundle(3);
    arguments.putInt(ARG_DIALOG_ID, dialogId);
    arguments.putInt(ARG_SPINNER_ID, spinnerId);
    arguments.putBundle(ARG_ARGUMENTS, args);
    fragment.setArguments(arguments);

    return fragment;
  }

  /**
   * Set in onDismiss; both item-click handlers return early once it is true, so a late tap cannot
   * select an item twice.
   */
  private boolean mDismissed = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A restored instance closes itself instead of rebuilding its view, and returns before the
    // receiver is registered.
    if (savedInstanceState != null) {
      dismissAllowingStateLoss();
      return;
    }
    // USB 권한 / 접속 / 분리 시 목록 갱신용 리시버 등록
    IntentFilter intentFilter =
        new IntentFilter("com.android.usb.USB_PERMISSION");
    // Along with the permission action, these events make UsbAttachReceiver rebuild the USB list
    // whenever a device is plugged in or removed.
    intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
    intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.registerReceiver(receiver, intentFilter);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return new Dialog(getActivity(), R.style.CustomDialog);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return createView(inflater, container);
  }

  /**
   * Inflates the generic alert layout, then takes its title from the spinner prompt and fills its
   * list from the spinner adapter; the dialog id picks one of three layouts, and any other id
   * keeps the plain list. Without a spinner, the bare layout comes back with no title, list or
   * close button.
   */
  private View createView(LayoutInflater inflater, ViewGroup container) {
    View root =
        inflater.inflate(R.layout.fragment_dialog_abstract_alert, container, false);

    CustomDialogSpinner spinner = getSpinner();
    if (spinner == null) {
      return root;
    }

    CharSequence title = spinner.getPrompt();
    TextView titleView = root.findViewById(R.id.title);
    titleView.setText(title);
    titleView.setVisibility(View.VISIBLE);

    FrameLayout content = root.findViewById(R.id.content);
    // With content given as root, the list layout is attached to content and content itself is
    // returned, so the ListView lookup searches inside content.
    View alertList =
        inflater.inflate(R.layout.fragment_dialog_abstract_alert_list, content);
    ListView listView = alertList.findViewById(android.R.id.list);

    listView.setVisibility(View.VISIBLE);
    listView.setOnItemClickListener(this);
    SpinnerListAdapter listAdapter = new SpinnerListAdapter(spinner.getAdapter());
    // With no arguments the id stays 0.
    int dialogId = 0;
    if (getArguments() != null) {
      dialogId = getArguments().getInt(ARG_DIALOG_ID, 0);
    }
    switch (dialogId) {
      case DialogUtil.DIALOG_ID_SPINNER_IP_DIALOG: // LAN 프린터
        setLanPrinterContents(inflater, root, content, spinner, listView, titleView);
        break;
      case DialogUtil.DIALOG_ID_PRINTER_TYPE_DIALOG: // 프린터 종류
        setPrinterType(listView, inflater, content, listAdapter, root);
        break;
      case DialogUtil.DIALOG_ID_SPINNER_USB_DIALOG: // USB 프린터
        setUsbPrinterContents(spinner, root, content, titleView);
        break;
    }

    // The adapter is set for every dialog id, even where a branch hid the list, because the
    // printer-type buttons call onItemClick with this ListView as the parent and need its adapter
    // to resolve positions.
    listView.setAdapter(new SpinnerListAdapter(spinner.getAdapter()));

    ImageButton close = root.findViewById(R.id.close_btn);
    close.setVisibility(View.VISIBLE);
    close.setOnClickListener(this);

    return root;
  }

  /**
   * Replaces the plain list with the printer-type layout and shows a LAN or USB button only when
   * the adapter holds a PrinterData entry with the matching vendor id. Each button passes its
   * entry's position to onItemClick; for example, with LAN at 0 and USB at 1, tapping USB calls
   * onItemClick(listView, view, 1, 0), the same path as tapping row 1.
   */
  private void setPrinterType(ListView listView, LayoutInflater inflater, FrameLayout content,
      SpinnerAdapter listAdapter, View root) {
    listView.setVisibility(View.GONE);
    View printerTypeList = inflater.inflate(R.layout.fragment_dialog_printer_type_list, content);
    // Printer 모델별 선택 화면 설정
    for (int i = 0; i < listAdapter.getCount(); i++) {
      Object object = listAdapter.getItem(i);
      if (object instanceof PrinterData) {
        PrinterData data = (PrinterData) listAdapter.getItem(i);
        if (data.getVendorId().equals(PrinterModel.LAN_PRINTER.getVendorId())) {
          View printerTypeLan = printerTypeList.findViewById(R.id.printer_type_lan);
          printerTypeLan.setVisibility(View.VISIBLE);
          final int position = i;
          printerTypeLan.setOnClickListener(view -> {
            new FirebaseMonitoring(Action.PRINTER_TYPE_LAN).track();
            onItemClick(listView, view, position, 0);
          });
        } else if (data.getVendorId().equals(PrinterModel.USB_PRINTER.getVendorId())) {
          // The USB option appears only when Ixdevo108Util reports a USB-capable device, even if
          // the adapter holds a USB entry.
          if (Ixdevo108Util.isUsbEnabledDevice()) {
            View printerTypeUsb = printerTypeList.findViewById(R.id.printer_type_usb);
            printerTypeUsb.setVisibility(View.VISIBLE);
            final int position = i;
            printerTypeUsb.setOnClickListener(view -> {
              new FirebaseMonitoring(Action.PRINTER_TYPE_USB).track();
              onItemClick(listView, view, position, 0);
            });
          }
        }
      }
    }
  }

  /**
   * An empty adapter switches to the not-found layout; either way the page view is recorded in
   * analytics.
   */
  private void setUsbPrinterContents(CustomDialogSpinner spinner, View root, FrameLayout content,
      TextView titleView) {
    //USB프린터 미검출 화면 설정
    if (spinner.getAdapter().getCount() == 0) {

      setAlertListUsbNotFound(root, content, titleView);
      new FirebaseMonitoring(Page.PRINTER_USB_NOT_FOUND).track();
    } else {
      new FirebaseMonitoring(Page.PRINTER_USB_SELECT).track();
    }
  }

  /**
   * Hides the whole content frame, list included, and shows a centered grey message with a new
   * title; the dividers are made invisible but keep their space.
   */
  private void setAlertListUsbNotFound(View root, FrameLayout content, TextView titleView) {

    TextView textView = root.findViewById(R.id.usb_printer_alert_text);
    textView.setVisibility(View.VISIBLE);
    textView.setText(R.string.printer_setting_usb_not_found_description);
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(getResources().getColor(R.color.regi_grey));
    content.setVisibility(View.GONE);
    titleView.setText(R.string.printer_setting_usb_not_found_title);
    root.findViewById(R.id.dialog_top_divider).setVisibility(View.INVISIBLE);
    root.findViewById(R.id.dialog_bottom_divider).setVisibility(View.INVISIBLE);
  }

  /**
   * isFound is computed once, when the view is built, and the click lambdas capture it, so their
   * analytics report the count at build time. The manual IP link is always shown. When nothing was
   * found, the list is replaced by a help layout and a retry button appears.
   */
  private void setLanPrinterContents(LayoutInflater inflater, View root, FrameLayout content,
      CustomDialogSpinner spinner, ListView listView, TextView titleView) {
    boolean isFound;
    isFound = spinner.getAdapter().getCount() != 0;

    // IP 주소 수동 입력 링크
    TextView addManually = root.findViewById(R.id.other_than_sprinter_link);
    addManually.setVisibility(View.VISIBLE);
    // This needs the spinner to be a PrinterSearchSpinner; the cast throws ClassCastException for
    // any other spinner.
    addManually.setOnClickListener(view -> {
      if (isFound) {
        new FirebaseMonitoring(Action.PRINTER_TO_IP_ADDRESS).track();
      } else {
        new FirebaseMonitoring(Action.PRINTER_IP_NOT_FOUND_TO_IP_ADDRESS).track();
      }
      ((PrinterSearchSpinner) spinner)
          .onStaticPrinterInputClick(PrinterModel.STATIC_PRINTER.getId());
    });

    if (isFound) {
      new FirebaseMonitoring(Page.PRINTER_IP_SELECT).track();
    } else {
      new FirebaseMonitoring(Page.PRINTER_IP_NOT_FOUND).track();

      // 프린터 미검출 시 도움말 표시
      listView.setVisibility(View.GONE);
      inflater.inflate(R.layout.view_printer_not_found_help, content);

      titleView.setText(R.string.printer_not_found_help_title);
      TextView positiveButton = root.findViewById(R.id.positive);
      positiveButton.setText(R.string.printer_not_found_help_retry);
      positiveButton.setVisibility(View.VISIBLE);
      // Retry asks the spinner to search again before this dialog closes.
      positiveButton.setOnClickListener(view -> {
        new FirebaseMonitoring(Action.PRINTER_IP_NOT_FOUND_RE_SEARCH).track();
        // Dialog 닫기 및 다른 Popup 나타나게 설정
        ((PrinterSearchSpinner) spinner).onFindLanPrinterClick();
        dismiss();
      });
    }

  }

  /**
   * Unregisters the receiver that onCreate registered.
   */
  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    mDismissed = true;
    FragmentActivity activity = getActivity();
    if (activity != null) {

      activity.unregisterReceiver(receiver);
    }
  }

  /**
   * Passes which to the spinner as the selected position.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (mDismissed) {
      return;
    }
    CustomDialogSpinner spinner = getSpinner();
    if (spinner == null) {
      return;
    }
    spinner.onItemClick(which);

    Debug.v("spinner onclick: " + which);
    dismiss();
  }

  /**
   * Every PrinterData choice first clears the MHT USB connection. A USB device entry opens USB
   * setup. A static printer entry opens IP input and leaves this dialog open (needDismiss false).
   * An entry whose port name is the "not selected" string clears the default printer. For example,
   * position 0 added by UsbAttachReceiver clears the default, then spinner.onItemClick(0) runs.
   * The spinner gets the position for every item, printer or not.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (mDismissed) {
      return;
    }
    boolean needDismiss = true;

    Object item = parent.getItemAtPosition(position);
    CustomDialogSpinner spinner = getSpinner();
    if (item instanceof PrinterDataAdapter.PrinterData && spinner instanceof PrinterSearchSpinner) {

      PrinterSearchSpinner psSpinner = (PrinterSearchSpinner) spinner;
      PrinterData data = (PrinterData) item;
      // MHT USB 프린터 연결 Clear
      AirRegiApplication.clearMhtUsbPrinterConnection();
      if (data.getUsbDevice() != null) {
        new FirebaseMonitoring(Action.PRINTER_USB_NAME).track();
        psSpinner.onUsbPrinterClick(data.getUsbDevice());
      } else if (PrinterModel.STATIC_PRINTER.getVendorId().equals(data.getVendorId())) {
        psSpinner.onStaticPrinterInputClick(data.getPrinterId());
        needDismiss = false;
      } else {
        Context context = getContext();
        if (context != null && data.getPortName()
            .equals(context.getString(R.string.printer_settings_printer_not_selected))) {
          psSpinner.clearDefaultPrinter();
        }
      }
    }

    if (spinner != null) {
      spinner.onItemClick(position);
    }

    Debug.v("spinner onItemClick: " + position);
    if (needDismiss) {
      dismiss();
    }
  }

  /**
   * Handles the close button and any other view wired to this listener. For the LAN id,
   * spinner.performClick() runs on every click, close or not. For the USB id it runs only on
   * close. The printer-type id only records the close. The dialog is dismissed in all cases.
   */
  @Override
  public void onClick(View v) {
    if (getArguments() != null) {
      int dialogType = getArguments().getInt(ARG_DIALOG_ID, 0);
      switch (dialogType) {
        case DialogUtil.DIALOG_ID_SPINNER_IP_DIALOG: // LAN 프린터
          CustomDialogSpinner spinner = getSpinner();
          if (spinner == null) {
            return;
          }
          if (v.getId() == R.id.close_btn) {

            if (spinner.getAdapter().getCount() == 0) {
              new FirebaseMonitoring(Action.PRINTER_IP_NOT_FOUND_CLOSE).track();
            } else {
              new FirebaseMonitoring(Action.PRINTER_IP_CLOSE).track();
            }
          }
          spinner.performClick();
          break;

        case DialogUtil.DIALOG_ID_SPINNER_USB_DIALOG: // USB 프린터
          if (v.getId() == R.id.close_btn) {
            CustomDialogSpinner usbSpinner = getSpinner();
            if (usbSpinner != null) {
              usbSpinner.performClick();

              // The count is read after performClick, so it reflects the adapter at the moment of
              // closing.
              if (usbSpinner.getAdapter().getCount() == 0) {
                new FirebaseMonitoring(Action.PRINTER_USB_NOT_FOUND_CLOSE).track();
              } else {
                new FirebaseMonitoring(Action.PRINTER_USB_CLOSE).track();
              }
            }
          }
          break;

        case DialogUtil.DIALOG_ID_PRINTER_TYPE_DIALOG: // 프린터 종류
          if (v.getId() == R.id.close_btn) {
            new FirebaseMonitoring(Action.PRINTER_TYPE_CLOSE).track();
          }
          break;
      }
    }

    dismiss();
  }

  /**
   * Returns null when the fragment is detached or has no arguments, and also when no view has the
   * stored id. The generic findViewById result is cast on assignment, so a view of another type
   * throws ClassCastException.
   */
  private CustomDialogSpinner getSpinner() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return null;
    }
    Bundle args = getArguments();
    if (args == null) {
      return null;
    }
    return activity.findViewById(args.getInt(ARG_SPINNER_ID));
  }

  /**
   * Lets the ListView show the spinner's own dropdown rows. getCount returns 0 for a null adapter,
   * but the other methods call the adapter directly.
   */
  private static class SpinnerListAdapter extends BaseAdapter {

    private final SpinnerAdapter mAdapter;

    SpinnerListAdapter(SpinnerAdapter adapter) {
      mAdapter = adapter;
    }

    @Override
    public int getCount() {
      return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
      return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
      return mAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      return mAdapter.getDropDownView(position, convertView, parent);
    }
  }

  /**
   * intent가 들어오면 현재 USB프린터 장비목록을 갱신하고 Dialog를 다시 표시한다.
   */
  private class UsbAttachReceiver extends BroadcastReceiver {

    /**
     * Acts only when the dialog id is the USB one. The adapter is cleared and filled from a fresh
     * device scan, with a "not selected" entry first. For example, 2 printers give 3 entries, with
     * "not selected" at position 0. No printers leave the adapter empty, so the dialog shown again
     * takes the not-found layout.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

      if (getArguments() == null) {
        return;
      }
      int dialogId = getArguments().getInt(ARG_DIALOG_ID, 0);
      if (dialogId == DialogUtil.DIALOG_ID_SPINNER_USB_DIALOG) {
        CustomDialogSpinner spinner = getSpinner();
        if (spinner == null) {
          return;
        }

        // This requires the spinner's adapter to be a PrinterDataAdapter.
        PrinterDataAdapter adapter = (PrinterDataAdapter) spinner.getAdapter();
        adapter.clear();

        ArrayList<PrintDeviceInfo> portList = UsbPrinterUtil.findPrinterList(context);
        if (!portList.isEmpty()) {
          adapter.add(new PrinterData(
              getString(R.string.printer_settings_printer_not_selected),
              "", PrinterModel.NO_USE.getVendorId(), ""));
          for (PrintDeviceInfo port : portList) {
            adapter.add(new PrinterData(port.getPortName(),
                port.getMacAddress(), port.getVendorId(),
                port.getPrinterId(), port.getUsbDevice()));
          }
        }
        spinner.setAdapter(adapter);
        // getParentFragmentManager throws when the fragment is not attached, so the old dialog
        // with this id is dismissed only while this fragment is added.
        if (isAdded()) {
          // 중복 Dialog 방지
          DialogUtil.dismiss(getParentFragmentManager(), dialogId);
        }
        DialogUtil.showSpinnerDialog(spinner, dialogId);
      }
    }
  }
}
