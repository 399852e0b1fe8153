/*
 * Serves as the bottom activity of the task: on a fresh launch it opens the splash screen, or the
 * login screen when asked to after a logout, and finishes once that screen returns any result. A
 * restored root instance starts nothing, and every other launch finishes at once.
 */
package com.lorbevex.pos.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.util.Debug;

public class RootActivity extends BaseFragmentActivity {
    private static final String EXTRA_GOTO_LOGIN_ACTIVITY = "extra_forced_logout";
    public static final int RESULT_CODE_VERSION_UP = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isLogin = getIntent().getBooleanExtra(EXTRA_GOTO_LOGIN_ACTIVITY, false);

        boolean rootTask = isTaskRoot();

        Debug.v("bundle: " + savedInstanceState + ", task root: " + rootTask + ", login: " + isLogin);

        if (savedInstanceState != null && rootTask && !isLogin) {
            // アプリ起動時の復帰画面
        } else if (savedInstanceState == null && (rootTask || isLogin)) {
            // 新規起動時 or ログアウト後復帰画面
            Intent intent;
            if (isLogin) {
                // The stored session cookie is cleared before the login screen opens, so no
                // earlier session carries over.
                SessionCookieDao.clear();

                intent = LoginActivity.getStartIntent(this, false);
            } else {
                intent = SplashActivity.getStartIntent(this);
            }
            startActivityForResult(intent, 0);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Debug.v("request = " + requestCode + ", " + "result = " + resultCode + ", data = " + data);

        if (resultCode == RESULT_CODE_VERSION_UP) {
            Debug.v("from Vup");
        }
        // Finishes for every result code; 100 only adds a log line.
        finish();
    }

    @Override
    public void onBackPressed() {
        // 戻るボタンの無効化
    }

    public static Intent getStartIntent(Context context, boolean isLogin) {
        Intent intent = new Intent(context, RootActivity.class);
        // CLEAR_TOP removes activities stacked above an existing instance, so a logout intent
        // unwinds the task back to this root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_GOTO_LOGIN_ACTIVITY, isLogin);
        return intent;
    }
}
