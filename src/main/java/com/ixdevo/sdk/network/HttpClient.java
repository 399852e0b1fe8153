/*
 * Sends form parameters to the SDK server over HTTPS and parses the JSON reply into a BaseResp
 * subtype with Gson. Callers join a path onto BASE_URL with buildUrl, then call get, which puts
 * the URL-encoded parameters in the query string, or post, which writes them as the request body.
 * Both read the whole reply, log the URL, and let IOException reach the caller while closing their
 * streams in finally.
 */
package com.ixdevo.sdk.network;

import com.google.gson.Gson;
import com.ixdevo.sdk.util.Logger2;
import com.ixdevo.sdk.network.response.BaseResp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient {

    /**
     * Public and non-final, so assigning it changes the host for every later buildUrl call.
     */
    public static String BASE_URL = "https://api.example";

    /**
     * The request goes to url plus ? plus buildQuery(param), so an empty map leaves a trailing ?.
     * Reply lines are joined with their line breaks dropped before Gson parses them into clazz.
     */
    public static <T extends BaseResp> T get(Class<T> clazz, String url, Map<String, String> param) throws IOException {

        BufferedReader in = null;
        String result = "";

        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
            sb.append(buildQuery(param));
            String finalUrl = sb.toString();
            Logger2.log("url =" + finalUrl);
            URL resourceUrl = new URL(finalUrl);
            HttpsURLConnection connection = (HttpsURLConnection) resourceUrl.openConnection();

            connection.connect();

            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }

            Logger2.log("result =" + result);

            Gson gson = new Gson();
            return gson.fromJson(result, clazz);

        } finally {
            // A failure to close is only printed, so it never replaces the return value or an
            // exception already thrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static String buildUrl(String url) {
        return BASE_URL + url;
    }

    /**
     * Null or empty input gives an empty string. Each key and value is URL-encoded as UTF-8 and
     * the pairs are joined with & in the map's iteration order, e.g. userName=a b becomes
     * userName=a+b. A null value is sent as the text null because of String.valueOf.
     */
    public static String buildQuery(Map<String, String> param) {

        if (param == null || param.size() <= 0)
            return "";

        StringBuilder stringBuilder = new StringBuilder();

        Iterator<String> keys = param.keySet().iterator();

        while (keys.hasNext()) {

            String key = keys.next();

            stringBuilder.append(encode(key));

            stringBuilder.append("=");

            stringBuilder.append(encode(String.valueOf(param.get(key))));

            stringBuilder.append("&");

        }

        String result = stringBuilder.toString();

        // Every pair ends with &, so the last one is trimmed here.
        if (result.endsWith("&")) {
            result = result.substring(0, result.length() - 1);
        }

        Logger2.log("param = " + result);

        return result;
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception is only rethrown as an
     * unchecked one.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends BaseResp> T post(Class<T> clazz, String url, Map<String, String> param) throws IOException {

        PrintWriter out = null;

        BufferedReader in = null;

        try {
            Logger2.log("url =" + url);
            URL resourceUrl = new URL(url);

            HttpsURLConnection connection = (HttpsURLConnection) resourceUrl.openConnection();
            // With output enabled, HttpURLConnection sends a POST once the output stream is
            // opened; the body is the same encoded form string that get puts in the query.
            connection.setDoOutput(true);
            connection.setDoInput(true);

            //获取url连接的输出流
            out = new PrintWriter(connection.getOutputStream());

            // The flush pushes the whole body out before getInputStream reads the reply.
            out.print(buildQuery(param));
            //发送请求参数
            out.flush();

            in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));

            String line;

            String result = "";

            while ((line = in.readLine()) != null) {
                result += line;
            }

            // Only the reply length is logged here, whereas get logs the full reply.
            Logger2.log("result length =" + result.length());

            Gson gson = new Gson();
            return gson.fromJson(result, clazz);

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

}
