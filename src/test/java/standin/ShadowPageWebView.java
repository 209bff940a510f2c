/*
 * Stand-in (not a web renderer): the renderer's part for the Launcher and the tests (use with
 * @Config(shadows = ShadowPageWebView.class)): keeps every URL the app loads, page loads and javascript:
 * callbacks alike, in order, and has ShadowWebView tell the WebViewClient that a page (not a javascript:
 * call) has started and finished loading.
 */
package standin;

import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    public final List<String> loaded = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        if (url != null && !url.isEmpty() && !url.startsWith("javascript:")) performSuccessfulPageLoadClientCallbacks();
        else performNoPageLoadClientCallbacks();
        super.loadUrl(url);
        loaded.add(url);
    }

    /** The javascript: callbacks that reached the page, without the scheme. */
    public List<String> callbacks() {
        List<String> list = new CopyOnWriteArrayList<>();
        for (String url : loaded) {
            if (url.startsWith("javascript:")) list.add(url.substring("javascript:".length()));
        }
        return list;
    }
}
