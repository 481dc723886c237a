/*
 * Robolectric tests fill the news HTML template shipped with the app through
 * NewsTemplateManager.replaceLabel. They check that values are placed into it, that no {Word}
 * placeholder is left, and that the type argument hides the title or the source line.
 */
package net.dravator.temp.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTemplateManagerTest {

    /**
     * Every argument is fixed except the type. The title holds angle brackets so the test can
     * check they come out escaped.
     */
    private String fill(int type) {
        NewsTemplateManager manager = NewsTemplateManager.getInstance(RuntimeEnvironment.getApplication());
        return manager.replaceLabel(RuntimeEnvironment.getApplication(), "<p>正文</p>", "", "标题<1>",
                "2026-12-17", "本地台", type, "", 0, "", "", "#333333");
    }

    @Test
    public void replaceLabelFillsTheShippedTemplate() {
        String html = fill(1);
        assertTrue(html.contains("标题&lt;1&gt;"));
        assertTrue(html.contains("2026-12-17"));
        assertTrue(html.contains("来源：本地台"));
        assertTrue(html.contains("<div id=\"content\"><p>正文</p></div>"));
        assertTrue(html.contains("color:#333333"));
        // No {letters} placeholder may remain anywhere in the filled page.
        assertFalse(html.matches(".*\\{[A-Za-z]+\\}.*"));
        assertTrue(html.contains("function fontSize(size)"));
    }

    @Test
    public void typesHideTitleOrSource() {
        // Type 4 wraps the title in a hidden div, and type 8 hides the source line. Type 1 leaves
        // the source line with an empty display value, so it shows.
        assertTrue(fill(4).contains("<div style=\"display:none\"><h2"));
        assertTrue(fill(8).contains("<p style=\"display:none\">来源："));
        assertTrue(fill(1).contains("<p style=\"display:\">来源："));
    }
}
