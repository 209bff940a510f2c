/*
 * Hosts the app's main page in a WebView created at runtime and lets a MainPersenter drive it.
 * initVew starts a spinning loading image and hands the web view to the presenter for setup. It
 * then stacks the view under the spinner and asks the presenter to open the page from the
 * launching intent. The presenter talks back through MainView: it loads URLs or JavaScript,
 * schedules work on the web view, sets a pay flag and hides the spinner. Key presses, network
 * changes, activity results and destruction are forwarded to the presenter.
 */
package com.eldanex.school.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldanex.school.R;
import com.eldanex.school.base.BaseActivity;
import com.eldanex.school.main.MainPersenter;
import com.eldanex.school.main.MainView;
import com.eldanex.school.util.ConstsUtil;
import com.eldanex.school.util.DeviceUuidFactory;
import com.eldanex.school.util.Logger;

public class MainActivity extends BaseActivity implements MainView {
    MainPersenter mPersenter;
    WebView mWebView;
    FrameLayout mRootView;
    /**
     * Only stored and read back through setActivityPay and getActivityPay; no code here inspects
     * it.
     */
    boolean activityPay;
    ImageView mLoading;
    ObjectAnimator mLoadingAnim;
    /**
     * Static, so it points at the most recently created instance and keeps it until another
     * onCreate replaces it; getInstance and getActivity both return it.
     */
    private static MainActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Keeps the screen from turning off while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity = MainActivity.this;
        mPersenter = new MainPersenter(this);
        super.onCreate(savedInstanceState);

    }

    public static MainActivity getInstance(){
        return mActivity;
    }

    @Override
    protected void initVew() {

        mRootView = (FrameLayout) findViewById(R.id.main_root);
        mLoading = (ImageView) findViewById(R.id.main_webloading);
        // Turns the loading image one full turn, 0 to 359 degrees, every 1000 ms at constant speed
        // and without end, until hideLoading pauses it.
        mLoadingAnim = ObjectAnimator.ofFloat(mLoading, "rotation", 0, 359);
        mLoadingAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mLoadingAnim.setDuration(1000);
        LinearInterpolator mLinearInterpolator = new LinearInterpolator();
        mLoadingAnim.setInterpolator(mLinearInterpolator);
        mLoadingAnim.start();
        mWebView = new WebView(this);
        mWebView.setBackgroundResource(R.drawable.webbg);
        // The presenter configures the web view before it is attached and before openWeb loads
        // anything.
        mPersenter.initWebView(mWebView);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mRootView.addView(mWebView);
        // The web view goes in front of the layout's other children, then the loading image in
        // front of it, so the spinner stays over the page until hideLoading.
        mWebView.bringToFront();
        mLoading.bringToFront();
        new DeviceUuidFactory(ConstsUtil.getmContext());
        mPersenter.openWeb(getIntent());

    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class's result is ignored; only the presenter decides whether the key is
        // consumed.
        super.onKeyDown(keyCode, event);
       return mPersenter.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases are never consumed here.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("MainActivity---onDestroy");
        // The presenter shuts down before the web view. destroy comes last because a destroyed
        // WebView must not be called again.
        mPersenter.onDestroy();
        mWebView.loadUrl("");
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.e("MainActivity---onSaveInstanceState");
    }

    @Override
    protected void onStop() {
        super.onStop();

        Logger.e("MainActivity---onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void showData(String res) {
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void loadJsMehtod(String method) {
        // Example: a method of "init()" becomes the URL "javascript:init()", which runs in the
        // current page on the calling thread.
        mWebView.loadUrl("javascript:" + method);
    }

    @Override
    public void loadJsMethodPost( final String method) {
        // post queues the call on the view's UI thread, so this variant can be used from other
        // threads.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:" + method);
            }
        });
    }

    @Override
    public void DisconnNetWork() {
        super.DisconnNetWork();
        if (getLocalPckClas().equals(getTopActivity(this))) {
            Logger.e(getTopActivity(this) + "---disconnect net work");
            mPersenter.onDisConnNetWork();
        }

    }

    public void ConnNeWork() {
        super.ConnNeWork();
        if (getLocalPckClas().equals(getTopActivity(this))) {
            Logger.e(getTopActivity(this) + "---ConnNeWork net work");
            mPersenter.onConnNetWork();
        }
    }

    /**
     * Returns the static instance, which is this activity unless another MainActivity was created
     * later.
     */
    public Activity getActivity() {
        if (mActivity == null)
            mActivity = this;
        return mActivity;
    }

    @Override
    public void setActivityPay(boolean isPay) {
        activityPay = isPay;
    }

    @Override
    public boolean getActivityPay() {
        return activityPay;
    }


    @Override
    public void acPostDelayed(Runnable action, int dealy) {
        // Runs action on the UI thread after dealy milliseconds, using the web view's message
        // queue.
        mWebView.postDelayed(action, dealy);
    }

    @Override
    public void destroyWeb() {
        mWebView.clearCache(true);
        mWebView.removeAllViews();
        mWebView.clearHistory();
    }

    @Override
    public void hideLoading() {
        // Animator.pause exists only from API 19, so on older devices the animation keeps running
        // behind the hidden image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mLoadingAnim.pause();
        mLoading.setVisibility(View.GONE);
    }


    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public MainPersenter getPersenter() {
        return mPersenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the presenter, whatever the request code.
        mPersenter.onActivityResult(requestCode, resultCode, data);
    }
}
