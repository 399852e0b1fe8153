/*
 * Checks the arguments for the merchant calls, runs each HTTP request in an AsyncTask and reports
 * the outcome to a LeposCallBack on the main thread. sendCheckCode sends the user name by GET.
 * getMerchantInfo hashes the password, signs the request fields with a digest and sends them by
 * POST. Each task turns a thrown exception into a SYSTEM_ERROR response, and its deliverResult
 * then sends a null, failed or successful response to onError or onSuccess. For merchant info, the
 * returned merchant key is decrypted with a key derived from the reply's time and merchant id
 * before onSuccess sees it. Callbacks may be null, and every path checks for that before calling.
 */
package com.ixdevo.sdk.api;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixdevo.sdk.util.CipherUtil;
import com.ixdevo.sdk.util.Digest;
import com.ixdevo.sdk.util.ErrorCode;
import com.ixdevo.sdk.util.PasswordHasher;
import com.ixdevo.sdk.network.HttpClient;
import com.ixdevo.sdk.network.response.BaseResp;
import com.ixdevo.sdk.network.response.MerchantInfo;
import com.ixdevo.sdk.network.response.MerchantInfoResp;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class MerchantApiImpl implements MerchantApi {


    /**
     * A null or empty user name fails at once with PARAM_MISS and no request is made; otherwise
     * the task sends userName as the only query parameter.
     */
    @Override
    public void sendCheckCode(String userName, final LeposCallBack callback) {
        if (TextUtils.isEmpty(userName)){
            if (callback != null) {
                // On the main thread the error is delivered at once, before this method returns;
                // on any other thread it is posted, so the callback still runs on the main thread.
                if (Looper.getMainLooper()==Looper.myLooper()){
                    callback.onError(ErrorCode.PARAM_MISS.getCode(), ErrorCode.PARAM_MISS.getMessage());
                }else{
                    postToMainThread(new Runnable() {
                         @Override
                         public void run() {
                             callback.onError(ErrorCode.PARAM_MISS.getCode(), ErrorCode.PARAM_MISS.getMessage());
                         }
                     });
                }
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName) ;
        // Each call creates a new task, because an AsyncTask instance can run only once. The map
        // is the single varargs element that the task reads as maps[0].
        new CheckCodeTask(callback).execute(map);
    }

    /**
     * Queues the runnable on the main looper, so it runs later on the UI thread even when posted
     * from the UI thread itself.
     */
    private void postToMainThread(Runnable run) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(run);

    }

    /**
     * All three arguments must be non-empty; any missing one yields PARAM_MISS, delivered by the
     * same main-thread rule as in sendCheckCode.
     */
    @Override
    public void getMerchantInfo(String userName, String password, String validCode, final LeposCallBack callback) {

        //判空处理
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(validCode)) {
            if (callback != null) {
                if (Looper.getMainLooper()==Looper.myLooper()){
                    callback.onError(ErrorCode.PARAM_MISS.getCode(), ErrorCode.PARAM_MISS.getMessage());
                }else{
                    postToMainThread(new Runnable() {
                         @Override
                         public void run() {
                             callback.onError(ErrorCode.PARAM_MISS.getCode(), ErrorCode.PARAM_MISS.getMessage());
                         }
                     });
                }
            }

            return;
        }

        //密码哈希化,统一小写
        String hashedPwd = PasswordHasher.hash(password);

        // Lowercasing makes the hash text the same in the signed string and in the sent password
        // field, e.g. AB12 becomes ab12.
        hashedPwd = hashedPwd.toLowerCase();

        // Builds the string to sign from raw, unencoded values with the keys in a fixed
        // alphabetical order, e.g. hash ab12, user u and code 9 give
        // password=ab12&userName=u&validCode=9.
        StringBuilder sb = new StringBuilder();
        sb.append("password=");
        sb.append(hashedPwd);

        sb.append("&");

        sb.append("userName=");
        sb.append(userName);

        sb.append("&");
        sb.append("validCode=");
        sb.append(validCode);

        String data = sb.toString();
        //数字摘要
        String digestData;
        try {
            digestData = Digest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // This error is always posted, even on the main thread, so it arrives after
            // getMerchantInfo has returned.
            if (callback != null) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ErrorCode.SYSTEM_ERROR.getCode(), ErrorCode.SYSTEM_ERROR.getMessage());
                    }
                });
            }
            return;
        }

        // The body repeats the three signed values and adds digestSign. HttpClient URL-encodes
        // them in HashMap iteration order; the fixed order above only decides what digestSign
        // covers.
        Map<String, String> map = new HashMap<>();
        map.put("password", hashedPwd);
        map.put("userName", userName);
        map.put("validCode", validCode);
        map.put("digestSign", digestData);
        new MerchantInfoTask(callback).execute(map);
    }


    /**
     * Runs the check-code GET off the main thread and reports the result in onPostExecute, keeping
     * the callback until then.
     */
    private static class CheckCodeTask extends AsyncTask<Map<String, String>, Void, BaseResp> {

        LeposCallBack callback;
        public CheckCodeTask(LeposCallBack callback) {
            this.callback = callback;
        }

        @Override
        protected BaseResp doInBackground(Map<String, String>... params) {
            // When no map is passed the result is null, which deliverResult reports as
            // NETWORK_WRONG_PRO.
            if (params.length > 0)
                return requestCheckCode(params);
            return null;
            
        }

        protected BaseResp requestCheckCode(Map<String, String>[] maps) {
            // Any exception, including network IOException and JSON parse errors, becomes a
            // SYSTEM_ERROR response instead of leaving the background thread.
            try {
                return HttpClient.get(BaseResp.class, HttpClient.buildUrl("/api/app/util/getValidCode"), maps[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return new BaseResp().setError_code(ErrorCode.SYSTEM_ERROR.getCode()).setError_msg(ErrorCode.SYSTEM_ERROR.getMessage());
            }
        }

        @Override
        protected void onPostExecute(BaseResp baseResp) {
            deliverResult(baseResp);
        }


        /**
         * Null means no response object was produced, e.g. no map was passed or parsing yielded
         * null. A successful response is passed whole to onSuccess; otherwise the server's own
         * code and message go to onError.
         */
        protected void deliverResult(BaseResp resp) {

            if (resp == null) {
                if (callback != null)
                    callback.onError(ErrorCode.NETWORK_WRONG_PRO.getCode(), ErrorCode.NETWORK_WRONG_PRO.getMessage());
                return;
            }

            if (resp.isSuccessful()) {

                if (callback != null)
                    callback.onSuccess(resp);
                return;
            } else {

                if (callback != null)
                    callback.onError(resp.getError_code(), resp.getError_msg());
                return;
            }

        }

    }


    /**
     * Posts the signed credentials to get the merchant key and, on success, decrypts that key
     * before giving the MerchantInfo to the callback.
     */
    private static class MerchantInfoTask extends AsyncTask<Map<String, String>, Void, MerchantInfoResp> {


        LeposCallBack callback;

        public MerchantInfoTask(LeposCallBack callback) {
            this.callback = callback;
        }

        @Override
        protected MerchantInfoResp doInBackground(Map<String, String>... params) {
            if (params.length > 0)
                return requestMerchantInfo(params);
            return null;
        }

        /**
         * Handles exceptions like the check-code task, but uses separate setter calls because the
         * chained setters return the raw BaseResp type, not MerchantInfoResp.
         */
        protected MerchantInfoResp requestMerchantInfo(Map<String, String>[] maps) {
            try {
                //向服务器请求获取MerchantInfo
                return HttpClient.post(MerchantInfoResp.class, HttpClient.buildUrl("/api/app/merchant/getMerchantKey"), maps[0]);
            } catch (Exception e) {
                e.printStackTrace();
                MerchantInfoResp merchantInfoResp = new MerchantInfoResp();
                merchantInfoResp.setError_code(ErrorCode.SYSTEM_ERROR.getCode());
                merchantInfoResp.setError_msg(ErrorCode.SYSTEM_ERROR.getMessage());
                return merchantInfoResp;
            }
        }

        @Override
        protected void onPostExecute(MerchantInfoResp info) {
            deliverResult(info);
        }


        protected void deliverResult(MerchantInfoResp resp) {

            if (resp == null) {
                if (callback != null)
                    callback.onError(ErrorCode.NETWORK_WRONG_PRO.getCode(), ErrorCode.NETWORK_WRONG_PRO.getMessage());
                return;
            }

            if (resp.isSuccessful()) {

                MerchantInfo info = resp.getData();
                // A success code with no data object is treated as a bad response, because the key
                // cannot be recovered without it.
                if (info == null) {
                    if (callback != null)
                        callback.onError(ErrorCode.NETWORK_WRONG_PRO.getCode(), ErrorCode.NETWORK_WRONG_PRO.getMessage());
                    return;
                }
                String enKey = info.getMerchantKey();
                String key;

                // The decryption key is the first 16 characters of digestSecond over the time
                // followed by the merchant id, e.g. time 123 and id M7 give the input 123M7. A
                // digest shorter than 16 characters throws here and ends as SYSTEM_ERROR.
                try {
                    //解密返回的key商户密钥
                    key = Digest.digestSecond(info.getTimeStamps() + info.getMerchantId());
                    key = key.substring(0, 16);
                    enKey = CipherUtil.decrypt(enKey, key);
                    // The decrypted value replaces the encrypted key from the server, so onSuccess
                    // receives a MerchantInfo whose merchantKey is already decrypted.
                    info.setMerchantKey(enKey);
                    if (callback != null)
                        callback.onSuccess(info);
                } catch (Exception e) {
                    // Any failure in deriving the key or decrypting is reported as SYSTEM_ERROR,
                    // and onSuccess is not called.
                    e.printStackTrace();
                    if (callback != null)
                        callback.onError(ErrorCode.SYSTEM_ERROR.getCode(), ErrorCode.SYSTEM_ERROR.getMessage());
                }

            } else {

                if (callback != null)
                    callback.onError(resp.getError_code(), resp.getError_msg());
                return;
            }

        }

    }


}
