/*
 * Part of the phone stand-in: the phone's web view engine. Robolectric's WebView loads nothing, so
 * this one hands the pages to a headless browser (phone.io.Pages) that runs their scripts, and
 * tells the app's clients of each load (started, its progress and title, finished) as the phone's
 * engine does. The phone prints a page's text with the screen.
 */
package phone;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import phone.io.Pages;

@Implements(WebView.class)
public class Browser extends ShadowWebView {
    private static final String ASSETS = "file:///android_asset/";
    @RealObject
    private WebView real;
    private final Pages pages = new Pages();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        try {
            if (url.startsWith("javascript:")) {
                pages.run(url.substring("javascript:".length()));
                return;
            }
            if (url.startsWith(ASSETS)) {
                try (InputStream in = real.getContext().getAssets().open(url.substring(ASSETS.length()))) {
                    loaded(url, pages.show(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            } else {
                loaded(url, pages.load(url));
            }
        } catch (IOException | RuntimeException e) {
            if (getWebViewClient() != null) {
                getWebViewClient().onReceivedError(real, -2, e.toString(), url);
            }
        }
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        try {
            loaded(baseUrl == null ? "about:blank" : baseUrl, pages.show(data));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page's height in lines, 0 when none is shown. */
    @Implementation
    protected int getContentHeight() {
        return pages.text() == null ? 0 : text().split("\n").length;
    }

    /** What the page shows, line by line. */
    public String text() {
        return pages.text() == null ? "" : pages.text();
    }

    private void loaded(final String url, final String title) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getWebViewClient() != null) {
                getWebViewClient().onPageStarted(real, url, null);
            }
            if (getWebChromeClient() != null) {
                getWebChromeClient().onProgressChanged(real, 100);
                getWebChromeClient().onReceivedTitle(real, title);
            }
            if (getWebViewClient() != null) {
                getWebViewClient().onPageFinished(real, url);
            }
        });
    }
}
