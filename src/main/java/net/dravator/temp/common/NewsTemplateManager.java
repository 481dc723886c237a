/*
 * Fills an HTML news template read from the app's assets with one article's data, and drives the
 * page's JavaScript inside a WebView. getInstance creates the single shared instance and reloads
 * the asset into the static newsTemplateHtml on every call. replaceLabel works on a copy of
 * whatever was last loaded, so getInstance has to run before it. The append helpers build img tags
 * and style strings for callers to place into article content. loadLocalImage, load and
 * settingFontSize call page functions through javascript: URLs.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @Description:TODO(# 通过在html模板文件中添加特有的一些字符标志，在程序中用这些
 * 标志替换相应的实际数据，以实现不同新闻内容也使用同样的模板。)
 * 新闻模板管理类。
 */
public class NewsTemplateManager {

    /**
     * Each marker is matched literally and case-sensitively by String.replace, so the template
     * must spell it exactly this way; every occurrence is replaced, not just the first.
     */
    private static final String PUBLISHDATE_LABEL = "{PublishDate}";
    private static final String TITLE_LABEL = "{Title}";
    private static final String TITLECOLOR = "{TitleColor}";
    private static final String ORIGINATE_LABEL = "{Originate}";
    private static final String CONTENT_LABEL = "{Content}";
    private static final String HTMLTOPADV = "{htmlTopAdv}";// 顶部广告位
    private static final String HTMLBOTTOMADV = "{htmlBottomadv}";// 底部广告位
    private static final String VIDEOURL = "{VideoUrl}";// 播放视频地址
    private static final String SEARCH_NEWS = "{searchKeyNew}";
    private static final String DISPLAYTITLE = "{displayTitleSection}";
    private static final String DISPLAYSOURCE = "{displaySource}";
    private static final String DISPLAYAUDIO = "{displayAudio}";

    /**
     * Created once by getInstance; the template text is kept in the static newsTemplateHtml, not
     * in this instance.
     */
    private static NewsTemplateManager newsTemplateManager;

    /**
     * Levels handed to the page's fontSize function by settingFontSize, from 1 for the smallest to
     * 4 for the largest.
     */
    private final static int FONT_SMALL = 1;// 小号，中号，大号，特大号其值为1234
    private final static int FONT_NORMAL = 2;
    private final static int FONT_LARGE = 3;
    private final static int FONT_LARGER = 4;// 4 为最大字体；

    /**
     * # 私有化构造方法
     */
    private NewsTemplateManager() {

    }

    /**
     * @Description:TODO(# 获取其对象，并重新读取新闻模板。)
     * @param mContext
     * @return
     */
    public static NewsTemplateManager getInstance(Context mContext) {
        // The instance is made only once, but the asset is read again on each call, so every call
        // costs a file read and replaces the template text for all callers.
        if (newsTemplateManager == null) {
            newsTemplateManager = new NewsTemplateManager();
        }
        newsTemplateHtml = loadNewsTemplate(mContext);
        return newsTemplateManager;
    }

    /**
     * 读取后的新闻模板内容
     */
    public static String newsTemplateHtml = "";

    /**
     * @Description:TODO(# 将新闻模板读取成String类型，以便直接赋值给页面上的Webview显示)
     * @param context
     * @return
     */
    private static String loadNewsTemplate(Context context) {
        // readLine strips line terminators, so the lines are appended with no separator and the
        // whole file ends up as a single line.
        StringBuilder html = new StringBuilder("");
        AssetManager am = context.getAssets();
        try (InputStream inputStream = am.open("content_Standard.html")) {
            if (inputStream != null) {
                BufferedReader bufReader = new BufferedReader(
                        new InputStreamReader(inputStream));
                String lineReader = "";
                while ((lineReader = bufReader.readLine()) != null) {
                    html.append(lineReader);
                }
            }
        } catch (Exception e) {

            // On any failure the error is printed and the text read so far is returned, so a
            // missing asset gives back whatever was appended rather than an exception.
            e.printStackTrace();
        }
        return html.toString();
    }

    /**
     * Strings are immutable and replace returns new ones, so the shared newsTemplateHtml stays
     * untouched and can be reused for the next article.
     */
    public String replaceLabel(Context ctx, String content, String searchNews,
                               String title, String pubTime, String from, int type, String videoUrl,
                               int konwlegenAdvType, String htmlTopAdv, String htmlBottomadv,
                               String titleColor) {
        String html = newsTemplateHtml;
        // Ad HTML goes in before the labels, so any markers inside the ad markup get substituted
        // too; content goes in last, so markers inside article text stay literal.
        html = html.replace(HTMLTOPADV, htmlTopAdv);
        html = html.replace(HTMLBOTTOMADV, htmlBottomadv);
        // Title, date, source and search text are HTML-encoded, but title colour, ads, video URL
        // and content are inserted raw. Callers must pass those in ready to use. A null raw
        // argument makes replace throw NullPointerException.
        html = html.replace(TITLECOLOR, titleColor)
                .replace(TITLE_LABEL, TextUtils.htmlEncode(title))
                .replace(PUBLISHDATE_LABEL, TextUtils.htmlEncode(pubTime));
        // A non-empty source becomes "来源：" plus the encoded name and two non-breaking spaces.
        // Otherwise the marker is replaced by from itself, which then must not be null.
        html = html
                .replace(ORIGINATE_LABEL,
                        !TextUtils.isEmpty(from) ? "来源：" + TextUtils.htmlEncode(from) + "&nbsp;&nbsp;"
                                : from).replace(VIDEOURL, videoUrl)
                .replace(SEARCH_NEWS, TextUtils.htmlEncode(searchNews));
        // Each display marker becomes "none" to hide its section or an empty string to leave it
        // shown. Audio starts hidden and is shown only when konwlegenAdvType is 100003.
        String displayTilesection = "";
        String displaySource = "";
        String displayAudio = "none";
        if (konwlegenAdvType == 100003) {
            displayAudio = "";
        }
        html = html.replace(DISPLAYAUDIO, displayAudio);
        // Type 8 hides the source and type 4 hides the title section; any other type shows both.
        // For example, type 4 gives displayTitleSection "none" and displaySource empty.
        if (type == 8) {
            displaySource = "none";
        } else if (type == 4) {
            displayTilesection = "none";
        }
        html = html.replace(DISPLAYTITLE, displayTilesection).replace(
                DISPLAYSOURCE, displaySource);
        return html.replace(CONTENT_LABEL, content);
    }

    /**
     * # 拼接点击后跳转到图片地址的img标签
     *
     * @param path
     * @return
     */
    public String appendImageLink(String path) {
        // path goes unescaped into single-quoted attributes, so it must not contain a single
        // quote; tapping the image navigates the WebView to the same path.
        return "<img src='" + path + "' onclick=\"location.href='" + path
                + "'\"/>";
    }

    /**
     * Shows the image at imagePath but navigates to videoPath on tap; the vimg class lets the
     * page's styles or scripts pick these images out.
     */
    public String appendVideoUrl(String videoPath, String imagePath) {
        return "<img src='"
                + imagePath
                + "' onclick=\"location.href='"
                + videoPath
                + "'\" class=\"vimg\"/>";
    }

    /**
     * Uses the bundled video_player.png asset as a tappable image that navigates to videoPath.
     */
    public String addendVideoPlayer(String videoPath) {
        return "<img src=\"file:///android_asset/video_player.png\" onclick=\"location.href='"
                + videoPath + "'\"/>";
    }

    /**
     * For top 10 and left 20 the result is "position:absolute; top:10px; left:20px; align:center".
     */
    public String appendPlayerBtnPosition(int top, int left) {
        return "position:absolute; top:" + top + "px; left:" + left
                + "px; align:center";
    }

    /**
     * # 加载本地图片 会调用页面上的js函数名 reloadPhoto(url,diskurl)
     *
     * @param url      远程地址
     * @param diskurl  本地地址
     * @param mWebview
     */
    public void loadLocalImage(String url, String diskurl,
                               WebView mWebview) {
        String param = "javascript:" + "reloadPhoto('" + url + "','" +
                getSdCardImgPath(diskurl)
                + "')";
        mWebview.loadUrl(param);
    }

    /**
     * # 调用页面上的js函数 load(index)
     *
     * @param index
     * @param mWebview
     */
    public void load(int index, WebView mWebview) {
        // The index goes in as a bare number literal, so the page's load function receives a
        // number, not a string.
        String param = "javascript:" + "load(" + index + ")";
        mWebview.loadUrl(param);
    }

    /**
     * # 获取到被替换了的内容为出去掉远程地址的SDCard卡中的存储位置。
     *
     * @param diskurl
     * @return
     */
    public static String getSdCardImgPath(String diskurl) {
        return "file://" + diskurl;
    }

    /**
     * # 设置webView中的字体
     *
     * @param fontSize
     */
    public void settingFontSize(int fontSize, WebView webView) {
        // size starts as fontSize, so values 1 to 4 map to themselves and any other value reaches
        // the page unchanged.
        int size = fontSize;
        switch (fontSize) {
            case FONT_SMALL:
                size = FONT_SMALL;
                break;
            case FONT_NORMAL:
                size = FONT_NORMAL;
                break;
            case FONT_LARGE:
                size = FONT_LARGE;
                break;
            case FONT_LARGER:
                size = FONT_LARGER;
                break;
        }
        webView.loadUrl(String.format("javascript:fontSize(" + size + ")"));
    }

}
