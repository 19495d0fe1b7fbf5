/*
 * Part of the phone stand-in: the headless browser (HtmlUnit) behind one web view, in a class
 * loader of its own (see Pages). Asked (what, with) it loads a page by its address ("load") or
 * its HTML ("show") and gives its title, runs a script in it ("run"), or gives its text ("text").
 */
package phone.io;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BiFunction;

import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;

public class Engine implements BiFunction<String, String, String> {
    private final WebClient client = new WebClient(BrowserVersion.CHROME);
    private HtmlPage page;

    public Engine() {
        client.getOptions().setCssEnabled(false);
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
    }

    @Override
    public String apply(String what, String with) {
        try {
            switch (what) {
                case "load":
                    page = null;
                    page = client.getPage(with);
                    return page.getTitleText();
                case "show":
                    page = null;
                    page = client.loadHtmlCodeIntoCurrentWindow(with);
                    return page.getTitleText();
                case "run":
                    if (page != null) {
                        page.executeJavaScript(with);
                    }
                    return null;
                default:
                    return page == null ? null : page.asNormalizedText();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
