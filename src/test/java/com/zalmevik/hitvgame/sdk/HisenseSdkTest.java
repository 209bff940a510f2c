package com.zalmevik.hitvgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.HisenseAccount;
import standin.TvHost;

@RunWith(RobolectricTestRunner.class)
public class HisenseSdkTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.signonFlag = 0; // a new process: the SDK's state starts empty
        SdkConfig.loginAccount = null;
        SdkConfig.customerInfo = null;
        TvHost.install(app);
        HiTVGameSDK.getInstance().init(app, "YOUR_HISENSE_APPID", "YOUR_HISENSE_APPKEY");
    }

    private GameCallBack record() {
        return new GameCallBack() {
            public void onSuccess(Bundle b) {
                results.add("ok " + b.getString("Name") + " " + b.getString("CustomerId") + " " + b.getString("Token"));
            }

            public void onFailure(String message, int code) {
                results.add("fail " + message + " " + code);
            }
        };
    }

    private String await() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void signOnInfoSignedIn() throws Exception {
        HisenseAccount.User u = HisenseAccount.signIn("Mei", 5989201, 7301);
        HiTVGameSDK.getInstance().getSignonInfo(record());
        assertEquals("ok Mei 5989201 " + u.token, await());
    }

    @Test
    public void signOnInfoSignedOut() throws Exception {
        HiTVGameSDK.getInstance().getSignonInfo(record());
        assertEquals("fail login failed 0", await());
    }
}
