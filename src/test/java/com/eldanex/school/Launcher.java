package com.eldanex.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.school.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import standin.ShadowPageWebView;
import standin.TvHost;

/**
 * Not a test: the start command. Starts the app under Robolectric as the TV would and prints what it does.
 *   mvn -q test -Dtest=Launcher [-Dlaunch.channel=NAME] [-Dlaunch.url=URL] [-Dlaunch.calls=FILE] [-Dlaunch.tcl.user=NAME] [-Dlaunch.log=true]
 * FILE, one step a line: "METHOD [JSON array of arguments]" calls that danceJS method as the page would,
 * "key NAME" presses a remote key (KEYCODE_NAME: DPAD_UP, DPAD_CENTER, BACK, ...) on the top screen or dialog,
 * "click TEXT" chooses the shown dialog's button TEXT (with no dialog, the top screen's text TEXT), "type ID TEXT"
 * types TEXT into the top screen's field with resource id ID, "network off" / "network on" takes the TV's network
 * away and gives it back, "broadcast ACTION [key=value ...]" sends that broadcast to the app as the TV would,
 * "wait SECONDS" lets that time pass. FILE is read a line at a time, so it may be a named
 * pipe fed while the app runs.
 * The app's own services that it starts are started (and stopped) as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = {ShadowPageWebView.class, Launcher.ShadowShownToast.class})
public class Launcher {
    /** Keeps the text of every toast shown (an app may show one Toast again with new text). */
    @Implements(Toast.class)
    public static class ShadowShownToast extends ShadowToast {
        static final List<String> SHOWN = new ArrayList<>();

        @Implementation
        @Override
        protected void show() {
            super.show();
            SHOWN.add(getTextOfLatestToast());
        }
    }

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<String, Integer> lastStarts = new HashMap<>();
    private int startId;
    private final Set<Dialog> dialogs = new HashSet<>();
    private final List<WebView> pages = new ArrayList<>();
    private final List<Integer> printed = new ArrayList<>();
    private int toasts;
    private boolean spinnerHidden;
    private boolean closed;

    @Test
    public void launch() throws Exception {
        if (Boolean.getBoolean("launch.log")) ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        TvHost.install(app, System.getProperty("launch.channel"));
        String url = System.getProperty("launch.url");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (url != null && url.startsWith("eldanex:")) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        else if (url != null) intent.putExtra("url", url);
        intent.setClass(app, MainActivity.class);
        System.out.println("channel " + ((MainActivity) start(intent)).getPersenter().getJsInterfaces().getChannel());
        settle();
        WebView web = pages.get(0);
        System.out.println("danceJS = " + shadowOf(web).getJavascriptInterface("danceJS").getClass().getName());
        String calls = System.getProperty("launch.calls");
        if (calls == null) return;
        try (BufferedReader in = Files.newBufferedReader(Paths.get(calls))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                String[] p = line.split("\\s+", 2);
                if (p[0].equals("key")) key(KeyEvent.keyCodeFromString("KEYCODE_" + p[1]));
                else if (p[0].equals("network")) network(app, p[1].equals("on"));
                else if (p[0].equals("wait")) for (long end = System.currentTimeMillis() + (long) (Double.parseDouble(p[1]) * 1000); System.currentTimeMillis() < end; pass(20)) report();
                else if (p[0].equals("click")) click(topWindow().getDecorView(), p[1]);
                else if (p[0].equals("type")) type(p[1].split(" ", 2));
                else if (p[0].equals("broadcast")) broadcast(app, p[1].split("\\s+"));
                else call(shadowOf(web).getJavascriptInterface("danceJS"), p[0], p.length > 1 ? JsonParser.parseString(p[1]).getAsJsonArray() : new JsonArray());
                settle();
            }
        }
    }

    private void call(Object js, String name, JsonArray args) throws Exception {
        for (Method m : js.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.size() || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) values[i] = new Gson().fromJson(args.get(i), m.getParameterTypes()[i]);
            try {
                Object result = m.invoke(js, values);
                System.out.println(m.getReturnType() == void.class ? "  (void)" : "  returned " + result);
            } catch (InvocationTargetException e) { // the page gets a JavaScript error; the app goes on
                System.out.println("  threw " + e.getCause());
            }
            return;
        }
        System.out.println("  no danceJS method " + name + " with " + args.size() + " arguments");
    }

    /** Presses a key as Android would: to the focused window, then, if nothing took a DPAD arrow, moves the focus. */
    private void key(int code) {
        Window window = topWindow();
        if (window.getDecorView().findFocus() == null) window.getDecorView().requestFocus();
        boolean handled = window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focus = window.getDecorView().findFocus();
        View next = handled || direction == 0 || focus == null ? null : focus.focusSearch(direction);
        if (next != null) next.requestFocus(direction);
    }

    private void type(String[] idText) {
        Activity top = screens.get(screens.size() - 1).get();
        EditText field = top.findViewById(top.getResources().getIdentifier(idText[0], "id", top.getPackageName()));
        field.requestFocus();
        field.setText(idText.length > 1 ? idText[1] : "");
        field.setSelection(field.length()); // the cursor after the typed text
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The shown dialog's window, else the top screen's. */
    private Window topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow() : screens.get(screens.size() - 1).get().getWindow();
    }

    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        return top;
    }

    private static void network(Application app, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Sends the broadcast ACTION with its key=value extras to the app, as the TV (or another app on it) would. */
    private static void broadcast(Application app, String[] actionExtras) {
        Intent intent = new Intent(actionExtras[0]);
        for (int i = 1; i < actionExtras.length; i++) intent.putExtra(actionExtras[i].split("=", 2)[0], actionExtras[i].split("=", 2)[1]);
        TvHost.broadcast(app, intent);
    }

    /** Starts a screen of the app as Android would, and shows its views. */
    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("screen " + cls.getName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        TvHost.onTop(c.get());
        settle();
        dump(c.get().getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return c.get();
    }

    /** Runs what was posted (and what background work posts, for a little while), printing what shows. */
    private void settle() throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 600) {
            boolean busy = !main.isIdle();
            if (busy) main.runOneTask();
            if (report() || busy) quietSince = System.currentTimeMillis();
            else pass(20);
        }
    }

    /** Lets ms pass on the TV: on the main looper's clock, and for background work. */
    private static void pass(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    private boolean report() throws Exception {
        boolean any = false;
        for (ActivityController<? extends Activity> c : screens) {
            View root = c.get().getWindow().getDecorView();
            findPages(root);
        }
        for (int i = 0; i < pages.size(); i++) {
            List<String> loaded = ((ShadowPageWebView) Shadow.extract(pages.get(i))).loaded;
            if (printed.size() <= i) printed.add(0);
            for (int n = printed.get(i); n < loaded.size(); n++, any = true) {
                String u = loaded.get(n);
                System.out.println(u.startsWith("javascript:") ? "  page callback " + u.substring(11) : "  loadUrl " + u);
            }
            printed.set(i, loaded.size());
        }
        View spinner = screens.get(0).get().findViewById(R.id.main_webloading);
        if (!spinnerHidden && spinner != null && spinner.getVisibility() != View.VISIBLE) {
            System.out.println("  spinner hidden (page finished)");
            spinnerHidden = true;
            any = true;
        }
        for (; toasts < ShadowShownToast.SHOWN.size(); toasts++, any = true) {
            System.out.println("  toast \"" + ShadowShownToast.SHOWN.get(toasts) + "\"");
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && dialogs.add(d)) {
                System.out.println("  dialog " + describe(d));
                any = true;
            } else if (!d.isShowing() && dialogs.remove(d)) {
                System.out.println("  dialog closed " + describe(d));
                any = true;
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            any = true;
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            } else {
                System.out.println("  handed to another app: " + next.getAction() + " " + next.getDataString() + " " + next.getType());
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        while ((next = shadowOf(app).getNextStartedService()) != null) { // the app's own; other apps' are TvHost's
            if (!isOwnService(app, next.getComponent())) continue;
            any = true;
            String name = next.getComponent().getClassName();
            if (!services.containsKey(name)) {
                System.out.println("  service " + name + " started");
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                services.put(name, Robolectric.buildService(cls, next).create());
            }
            lastStarts.put(name, ++startId);
            services.get(name).withIntent(next).startCommand(0, startId);
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            if (isOwnService(app, next.getComponent())) any |= stopService(next.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) { // stopSelf(id) stops it once id is its last start
            ShadowService s = shadowOf(services.get(name).get());
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == lastStarts.get(name))) any |= stopService(name);
        }
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        if (screens.size() == 1 && top.get().isFinishing() && !closed) {
            closed = any = true;
            System.out.println("screen " + top.get().getClass().getName() + " finished" + (ShadowProcess.wasKilled(Process.myPid()) ? ", process ended" : ""));
        }
        if (screens.size() > 1 && top.get().isFinishing()) {
            any = true;
            screens.remove(top);
            Activity below = screens.get(screens.size() - 1).get();
            System.out.println("screen " + top.get().getClass().getName() + " finished, result " + shadowOf(top.get()).getResultCode());
            shadowOf(below).receiveResult(top.getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
            top.pause().stop().destroy();
            TvHost.onTop(below);
        }
        return any;
    }

    private static boolean isOwnService(Application app, ComponentName c) {
        try {
            return c != null && c.getPackageName().equals(app.getPackageName()) && app.getPackageManager().getServiceInfo(c, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean stopService(String name) {
        ServiceController<? extends Service> s = services.remove(name);
        if (s == null) return false;
        s.destroy();
        System.out.println("  service " + name + " stopped");
        return true;
    }

    private void findPages(View v) {
        if (v instanceof WebView && !pages.contains(v)) pages.add((WebView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findPages(((ViewGroup) v).getChildAt(i));
        }
    }

    private static String describe(Dialog d) {
        StringBuilder s = new StringBuilder();
        if (d instanceof AlertDialog) {
            s.append('"').append(shadowOf((AlertDialog) d).getTitle()).append("\" \"").append(shadowOf((AlertDialog) d).getMessage()).append('"');
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                Button b = ((AlertDialog) d).getButton(which);
                if (b != null && b.getVisibility() == View.VISIBLE) s.append(" [").append(b.getText()).append(']');
            }
        } else {
            s.append(d.getClass().getName());
        }
        return s.toString();
    }

    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID || v.getId() == android.R.id.content ? "" : " @" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
