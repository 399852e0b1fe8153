/*
 * Shows a password prompt whose positive button stays disabled until text is entered, then hashes
 * the entry with SHA-256 and checks the hash through the presenter. In setting-display mode the
 * hash must match the login password; otherwise it must identify an active register person, whose
 * id and name are kept. On success the caller's nested argument bundle gets the password type,
 * person fields and screen kind before the positive listener fires; on failure the error message
 * is shown and the dialog stays open. View fields are bound in onCreateDialog and released in
 * onDestroyView.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.presenter.PasswordRequestDialogFragmentPresenter;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.RegiTextUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class PasswordRequestDialogFragment extends AlertDialogFragment {
    private PasswordRequestDialogFragmentPresenter presenter;
    /**
     * Key for the mode flag that onCreateDialog reads into isSettingDisplay and onClick uses to
     * pick which check to run.
     */
    private static final String ARG_IS_SETTING_DISPLAY = "ARG_IS_SETTING_DISPLAY";

    @BindView(R.id.password_edit_text)
    EditText editText;
    @BindView(R.id.password_request_message)
    TextView text;
    @BindView(R.id.password_input_error_message)
    TextView errorMessage;
    private boolean isSettingDisplay;

    private Unbinder unbinder;

    /**
     * arguments is stored under ARG_ARGUMENTS and must not be null, because the positive path in
     * onClick writes the verification result into it.
     */
    public static PasswordRequestDialogFragment newInstance(int dialogId, String title, String text, String positiveButtonText, boolean isSettingDisplay, Bundle arguments) {
        PasswordRequestDialogFragment fragment = new PasswordRequestDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_DIALOG_ID", dialogId);
        args.putString("ARG_TITLE", title);
        args.putString("ARG_MESSAGE", text);
        args.putString("ARG_POSITIVE_BUTTON", positiveButtonText);
        args.putBundle("ARG_ARGUMENTS", arguments);
        args.putBoolean(ARG_IS_SETTING_DISPLAY, isSettingDisplay);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        presenter = new PasswordRequestDialogFragmentPresenter(this);

        setTitle(arguments.getString("ARG_TITLE"));
        setPositiveButton(arguments.getString("ARG_POSITIVE_BUTTON"));
        setNegativeButton(getString(R.string.cancel));
        isSettingDisplay = arguments.getBoolean(ARG_IS_SETTING_DISPLAY);

        View view = setView(R.layout.fragment_dialog_password_request);
        // Binding must follow setView, since text is set on the next line and the edit, text and
        // error fields only exist once the layout is inflated.
        unbinder = ButterKnife.bind(this, view);
        text.setText(arguments.getString("ARG_MESSAGE"));
        // Starts disabled; onPasswordEditTextChanged enables it once the field holds at least one
        // character and disables it again when emptied.
        setPositiveButtonEnabled(false);

        return createDialog(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind releases the view fields and detaches the text watcher, so no callback reaches
        // this fragment after its view is gone.
        unbinder.unbind();
    }

    @OnTextChanged(R.id.password_edit_text)
    public void onPasswordEditTextChanged() {
        boolean isEmptyPassword = TextUtils.isEmpty(editText.getText().toString());
        if(isEmptyPassword) {
            setPositiveButtonEnabled(false);
        } else {
            setPositiveButtonEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.negative:
                invokeOnNegativeButtonClickListener();
                dismiss();
                break;
            case R.id.positive:
                String hashedPassword;
                // If the algorithm or encoding is unavailable the hash becomes an empty string,
                // which then goes through the same presenter check as any other hash.
                try {
                    hashedPassword = RegiTextUtil.digest(editText.getText().toString(), "SHA-256");
                } catch (NoSuchAlgorithmException e) {
                    AnalyticsLog.e("NoSuchAlgorithmException : " + RegiTextUtil.getLogMessageFromException(e));
                    hashedPassword = "";
                } catch (UnsupportedEncodingException e) {
                    AnalyticsLog.e("UnsupportedEncodingException : " + RegiTextUtil.getLogMessageFromException(e));
                    hashedPassword = "";
                }

                String passwordType;
                String regiPersonId = null;
                String regiPersonName = null;
                // Setting display gives type "1" with no person; otherwise type "2" with the
                // matched person's id and name. A failed check returns early, so neither the
                // listener nor dismiss runs.
                if (isSettingDisplay) {
                    if(!presenter.isValidLoginPassword(hashedPassword)) {
                        errorMessage.setVisibility(View.VISIBLE);
                        return;
                    }
                    passwordType = "1";
                } else {
                    RegiPersonData activeRegiPersonData = presenter.getActiveRegiPersonData(hashedPassword);

                    if(activeRegiPersonData == null) {
                        errorMessage.setVisibility(View.VISIBLE);
                        return;
                    }
                    regiPersonId = activeRegiPersonData.getRegiPersonId();
                    regiPersonName = activeRegiPersonData.getRegiPersonName();
                    passwordType = "2";
                }

                // The nested bundle is changed in place and stored again under the same key;
                // screen_kind is read back and written with the value it already had.
                Bundle bundle = getArguments().getBundle("ARG_ARGUMENTS");
                bundle.putString("passwordType", passwordType);
                bundle.putString("regiPersonId", regiPersonId);
                bundle.putString("regiPersonName", regiPersonName);
                bundle.putString("screen_kind", getArguments().getBundle("ARG_ARGUMENTS").getString("screen_kind"));
                getArguments().putBundle("ARG_ARGUMENTS", bundle);

                // The listener runs only after the bundle is filled, so it sees passwordType,
                // regiPersonId and regiPersonName.
                invokeOnPositiveButtonClickListener();
                dismiss();
                break;
            default:
                break;
        }
    }
}
