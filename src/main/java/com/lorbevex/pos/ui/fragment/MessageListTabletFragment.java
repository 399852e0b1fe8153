/*
 * Shows the messages fetched from the server, with a loading dialog while the request runs and an
 * error dialog when it fails. onResume starts a fetch each time the fragment comes to the front,
 * and onPause cancels any fetch still running. Results pass through the presenter into a new
 * adapter; tapping a row marks an unread message as read through the view model and opens its URL.
 * The host activity is asked to refresh its unread badge when the view is created and on the first
 * resume after each pause.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.renewal.MessageDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.io.retrofit.throwable.ClpException;
import com.lorbevex.pos.model.HttpResponseModel;
import com.lorbevex.pos.presenter.MessageListTabletFragmentPresenter;
import com.lorbevex.pos.ui.BaseFragmentActivity;
import com.lorbevex.pos.ui.adapter.MessageListAdapterTablet;
import com.lorbevex.pos.ui.model.DailyProcessViewModel;
import com.lorbevex.pos.util.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * メッセージ一覧画面
 */
public class MessageListTabletFragment extends Fragment {
    /**
     * Tag under which the loading dialog is shown, so changeState can dismiss that same dialog.
     */
    private static final String TAG_DIALOG_LOADING = "tag_message_loading";

    /**
     * Optional callback on the host activity; it is called only when the activity implements it.
     */
    public interface OnUpdateMessageListener {
        void updateAirregiUnreadBadge();
    }

    private enum State {
        LOADING, DEFAULT
    }

    private MessageListTabletFragmentPresenter presenter;
    private ListView mListView;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Set in onPause and consumed in onResume, so the badge refresh on resume happens only after a
     * pause, not on the first resume.
     */
    private boolean isUpdateBadge;
    /**
     * Subscription of the running fetch, kept so onPause can cancel it.
     */
    private Disposable mDisposable;

    private DailyProcessViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MessageListTabletFragmentPresenter();
        viewModel = new ViewModelProvider(this).get(DailyProcessViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        mListView = view.findViewById(R.id.message_listview);
        View mEmpty = view.findViewById(R.id.message_empty);
        mListView.setEmptyView(mEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ensures no loading dialog is left showing when the view is created.
        changeState(State.DEFAULT);
        isUpdateBadge = false;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (activity instanceof OnUpdateMessageListener) {
            ((OnUpdateMessageListener) activity).updateAirregiUnreadBadge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdateBadge) {
            isUpdateBadge = false;
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            // 一時停止から復帰した場合、バッジを更新する
            if (activity instanceof OnUpdateMessageListener) {
                ((OnUpdateMessageListener) activity).updateAirregiUnreadBadge();
            }
        }
        // Runs on every resume, including the first, so the list is reloaded each time the
        // fragment returns.
        updateMessageList();
    }

    @Override
    public void onPause() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
        // A cancelled fetch never reaches onNext or onError, which would otherwise dismiss the
        // loading dialog, so it is dismissed here.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
            changeState(State.DEFAULT);
        }
        isUpdateBadge = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
        presenter = null;
        super.onDestroy();
    }

    /**
     * メッセージ一覧情報更新
     */
    public void updateMessageList() {
        // Skipped when detached, since the callbacks and dialogs need the activity.
        if (getActivity() == null) {
            return;
        }
        changeState(State.LOADING);
        // The request runs on the io scheduler and results arrive on the main thread, where views
        // and dialogs may be touched; doOnSubscribe stores the subscription before any result can
        // arrive.
        RetrofitManager
                .getMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mDisposable = d)
                .subscribe(new SimpleObserver<List<MessageDto>>() {
                    @Override
                    public void onNext(List<MessageDto> data) {
                        // The dialog is dismissed before the activity check so it is not left up
                        // if the fragment was detached meanwhile.
                        changeState(State.DEFAULT);
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        updateAdapter(activity, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        changeState(State.DEFAULT);
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // On failure the list gets an empty adapter, which makes the list's empty
                        // view appear.
                        updateAdapter(activity, new ArrayList<>());
                        ClpException clpException = HttpResponseModel.getClpException(e);
                        // No connection and timeout each have their own dialog; any other code
                        // shows the extracted error message in the HTTP error dialog.
                        switch (clpException.getCode()) {
                            case ClpException.ERROR_CODE_NO_CONNECTION:
                                DialogUtil.show(MessageListTabletFragment.this, DialogUtil.DIALOG_ID_CONNECTION_ERROR_FOR_MESSAGE);
                                break;
                            case ClpException.ERROR_CODE_TIMEOUT:
                                DialogUtil.show(MessageListTabletFragment.this, DialogUtil.DIALOG_ID_CONNECTION_TIMEOUT);
                                break;
                            default:
                                DialogUtil.showWithCustomMessage(MessageListTabletFragment.this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR, HttpResponseModel.getErrorMessage(clpException), new Bundle());
                                break;
                        }
                    }
                });
    }

    private void updateAdapter(Activity activity, List<MessageDto> messageList) {
        // A fresh adapter is built on each update from the presenter's conversion of the fetched
        // messages.
        MessageListAdapterTablet adapter = new MessageListAdapterTablet(activity, presenter.getMessageDataList(messageList));
        adapter.setOnItemClickListener((dto -> {
            // A confirmed flag of "0" marks an unread message, and only those are sent to be
            // marked read; the URL is opened either way.
            if (dto.getConfirmedFlg().equals("0")) {
                viewModel.markMessageAsRead(dto.getMsgNo());
            }

            String url = dto.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Assumes the host is a BaseFragmentActivity; when detached, the browser launch is
                // skipped.
                BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) getActivity();
                if (fragmentActivity != null) {
                    fragmentActivity.launchBrowser(Uri.parse(url));
                }
            }
        }));
        mListView.setAdapter(adapter);
    }

    private void changeState(State state) {
        switch (state) {
            case LOADING:
                DialogUtil.show(
                        this,
                        DialogUtil.DIALOG_ID_LOADING,
                        TAG_DIALOG_LOADING
                );
                break;
            case DEFAULT:
                // getParentFragmentManager fails when the fragment is not attached, so the dismiss
                // is skipped then; DEFAULT is also reached from onPause and from late network
                // callbacks.
                if (isAdded()) {
                    DialogUtil.dismiss(getParentFragmentManager(), TAG_DIALOG_LOADING);
                }
                break;
            default:
                break;
        }
    }
}
