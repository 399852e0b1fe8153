/*
 * Stand-in for Google Play services' OssLicensesMenuActivity (play-services-oss-licenses), which
 * no registry here serves. A plain Activity that lists the open-source libraries the app is built
 * with and their licences. It must be declared in the manifest like the real one.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {

    private static final String[] LICENSES = {
            "AndroidX (Jetpack) - Apache License 2.0",
            "Material Components for Android - Apache License 2.0",
            "Kotlin, kotlinx.coroutines - Apache License 2.0",
            "Koin - Apache License 2.0",
            "OkHttp, Okio, Retrofit - Apache License 2.0",
            "Gson - Apache License 2.0",
            "RxJava, RxAndroid - Apache License 2.0",
            "Butter Knife - Apache License 2.0",
            "Glide - BSD, MIT and Apache License 2.0",
            "ZXing, ZXing Android Embedded - Apache License 2.0",
            "Lottie for Android - Apache License 2.0",
            "Jackson 1.x - Apache License 2.0",
            "Conceal - BSD License",
            "JWTDecode.Android - MIT License",
            "pinyin - Apache License 2.0",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LICENSES));
        setContentView(list);
    }
}
