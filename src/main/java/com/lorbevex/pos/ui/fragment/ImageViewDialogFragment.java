/*
 * Builds an alert dialog around one image, with an optional amount line and description, on top of
 * AlertDialogFragment's title and buttons. The three factories store their inputs in the arguments
 * Bundle, using plain string keys for title, buttons and the cancelable flag. onCreateDialog reads
 * them back and shows either a fixed drawable or a QR code encoded from qrText. The drawable is
 * loaded through a context localized to the given locale. Views are bound with ButterKnife in
 * onCreateDialog and unbound in onDestroyView.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.LocalizeUtil;
import com.lorbevex.pos.util.ZxingUtil;
import com.google.zxing.WriterException;

import java.util.Locale;

public class ImageViewDialogFragment extends AlertDialogFragment {
    private static final String ARG_IMAGE_DIALOG_DESCRIPTION = "image_dialog_description";
    private static final String ARG_IMAGE_DIALOG_QR_TEXT = "ARG_IMAGE_DIALOG_QR_TEXT";
    private static final String ARG_IMAGE_DIALOG_IMAGE_ID = "image_dialog_image_id";
    private static final String ARG_IMAGE_DIALOG_IMAGE_HEIGHT = "ARG_IMAGE_DIALOG_IMAGE_HEIGHT";
    private static final String ARG_IMAGE_DIALOG_IMAGE_WIDTH = "ARG_IMAGE_DIALOG_IMAGE_WIDTH";
    private static final String ARG_IMAGE_DIALOG_IMAGE_LOCALE = "ARG_IMAGE_DIALOG_IMAGE_LOCALE";
    private static final String ARG_IMAGE_DIALOG_MESSAGE = "ARG_IMAGE_DIALOG_MESSAGE";

    @BindView(R.id.image_dialog_payment_amount)
    TextView paymentAmountView;

    @BindView(R.id.image_dialog_description)
    TextView descriptionTextView;

    @BindView(R.id.image_dialog_image_view)
    ImageView imageView;

    private Unbinder unbinder;

    /**
     * Fixed-image variant with no size keys, so the image view keeps its layout size.
     */
    public static ImageViewDialogFragment newInstance(int dialogId, String title, String description, int imageId, String positiveButton, String negativeButton, Locale locale) {
        ImageViewDialogFragment instance = new ImageViewDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_DIALOG_ID", dialogId);
        args.putString("ARG_TITLE", title);
        args.putString(ARG_IMAGE_DIALOG_DESCRIPTION, description);
        args.putInt(ARG_IMAGE_DIALOG_IMAGE_ID, imageId);
        args.putString("ARG_POSITIVE_BUTTON", positiveButton);
        args.putString("ARG_NEGATIVE_BUTTON", negativeButton);
        args.putSerializable(ARG_IMAGE_DIALOG_IMAGE_LOCALE, locale);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Like the first factory, but the image view is resized to imageWidth by imageHeight pixels
     * when both are at least 0; -1 (equal to MATCH_PARENT) or -2 (WRAP_CONTENT) leaves the size as
     * laid out.
     */
    public static ImageViewDialogFragment newInstance(int dialogId, String title, String description, int imageId, String positiveButton, String negativeButton, int imageWidth, int imageHeight, Locale locale) {
        ImageViewDialogFragment instance = new ImageViewDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_DIALOG_ID", dialogId);
        args.putString("ARG_TITLE", title);
        args.putString(ARG_IMAGE_DIALOG_DESCRIPTION, description);
        args.putInt(ARG_IMAGE_DIALOG_IMAGE_ID, imageId);
        args.putString("ARG_POSITIVE_BUTTON", positiveButton);
        args.putString("ARG_NEGATIVE_BUTTON", negativeButton);
        args.putInt(ARG_IMAGE_DIALOG_IMAGE_WIDTH, imageWidth);
        args.putInt(ARG_IMAGE_DIALOG_IMAGE_HEIGHT, imageHeight);
        args.putSerializable(ARG_IMAGE_DIALOG_IMAGE_LOCALE, locale);
        instance.setArguments(args);
        return instance;
    }

    /**
     * QR variant: the amount goes under the description key and the description under the message
     * key, no image id is stored, and the dialog is made non-cancelable.
     */
    public static ImageViewDialogFragment newInstance(int dialogId, String title, String amount,
                                                      CharSequence description, String qrText,
                                                      String positiveButton, String negativeButton,
                                                      Locale locale) {
        ImageViewDialogFragment instance = new ImageViewDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_DIALOG_ID", dialogId);
        args.putString("ARG_TITLE", title);
        args.putString(ARG_IMAGE_DIALOG_DESCRIPTION, amount);
        args.putCharSequence(ARG_IMAGE_DIALOG_MESSAGE, description);
        args.putString(ARG_IMAGE_DIALOG_QR_TEXT, qrText);
        args.putBoolean("ARG_CANCELABLE", false);
        args.putString("ARG_POSITIVE_BUTTON", positiveButton);
        args.putString("ARG_NEGATIVE_BUTTON", negativeButton);
        args.putSerializable(ARG_IMAGE_DIALOG_IMAGE_LOCALE, locale);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        setTitle(args.getString("ARG_TITLE"));

        String positiveButton = args.getString("ARG_POSITIVE_BUTTON");
        String negativeButton = args.getString("ARG_NEGATIVE_BUTTON");

        // -1 marks an unset size, since only the sized factory writes these keys.
        int imageWidth = args.getInt(ARG_IMAGE_DIALOG_IMAGE_WIDTH, -1);
        int imageHeight = args.getInt(ARG_IMAGE_DIALOG_IMAGE_HEIGHT, -1);

        Locale locale = (Locale) args.getSerializable(ARG_IMAGE_DIALOG_IMAGE_LOCALE);
        // Only the fixed drawable is loaded through this localized context; the error text set
        // below comes from the fragment's own resources.
        Context context = LocalizeUtil.createLocalizedContext(this.requireContext(), locale);

        if (positiveButton != null) {
            setPositiveButton(positiveButton);
        }
        if (negativeButton != null) {
            setNegativeButton(negativeButton);
        }

        // Binding has to follow setView because the bound views live in the inflated inner view;
        // onDestroyView relies on unbinder being set here.
        View innerView = setView(R.layout.fragment_dialog_with_image);
        unbinder = ButterKnife.bind(this, innerView);

        String description = args.getString(ARG_IMAGE_DIALOG_DESCRIPTION);
        String qrText = args.getString(ARG_IMAGE_DIALOG_QR_TEXT, null);

        // Without QR text a fixed image is shown; otherwise a QR code is generated from it
        if (qrText == null) {
            if (!TextUtils.isEmpty(description)) {
                paymentAmountView.setText(args.getString(ARG_IMAGE_DIALOG_DESCRIPTION));
            } else {
                paymentAmountView.setVisibility(View.GONE);
            }

            // The drawable id from the arguments is resolved in the chosen locale, so
            // locale-specific drawable resources are used.
            Drawable imageDrawable = context.getResources().getDrawable(args.getInt(ARG_IMAGE_DIALOG_IMAGE_ID));
            imageView.setImageDrawable(imageDrawable);

            // The description view is used only in QR mode.
            descriptionTextView.setVisibility(View.GONE);
        } else {
            paymentAmountView.setText(description);
            CharSequence message = args.getCharSequence(ARG_IMAGE_DIALOG_MESSAGE);
            descriptionTextView.setText(message);
            // A null bitmap means encoding failed; the amount line then shows an error title
            // instead, and the image view keeps what the layout gave it.
            Bitmap qrBitmap = getQrCodeBitmap(qrText);
            if (qrBitmap != null) {
                imageView.setImageBitmap(qrBitmap);
            } else {
                paymentAmountView.setText(getString(R.string.error_title_network_system));
            }
        }

        if (imageWidth >= 0 && imageHeight >= 0) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }

        // The message is a CharSequence that may carry spans; this makes any links in it
        // clickable.
        descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // 18 is in scaled pixels, the default unit of setTextSize(float); the top margin below is
        // 10 raw pixels and needs a LinearLayout parent for the cast.
        paymentAmountView.setTextSize(18);
        LinearLayout.LayoutParams amountLayoutParams = (LinearLayout.LayoutParams) paymentAmountView.getLayoutParams();
        amountLayoutParams.setMargins(0, 10, 0, 0);

        // Cancelable defaults to true; only the QR factory stores false.
        return createDialog(args.getBoolean("ARG_CANCELABLE", true));
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields; ButterKnife's unbind throws if called a second time.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Encodes qrString with ZxingUtil at size argument 300 and returns null instead of throwing
     * when encoding fails, logging the error.
     */
    private Bitmap getQrCodeBitmap(String qrString) {
        Bitmap qrBitmap = null;
        try {
            qrBitmap = ZxingUtil.generateQrCode(qrString, 300);
        } catch (WriterException e) {
            Debug.log("generate error qr code", e);
        }
        return qrBitmap;
    }
}
