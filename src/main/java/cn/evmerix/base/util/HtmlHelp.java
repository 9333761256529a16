/*
 * Wraps an HTML fragment in a full page and loads it into a WebView. The page sets a mobile
 * viewport and scales images and videos to the page width. Once the page has loaded, a script adds
 * 12px side padding to every heading and to each paragraph holding no img, iframe or video, so
 * text is inset from the edges while media stays full width. headApi is the base address that
 * relative links and sources in the fragment resolve against.
 */
package cn.evmerix.base.util;

import android.webkit.WebView;

public class HtmlHelp {
    /**
     * html goes into the body as given, with no escaping.
     */
    public static void webViewLoadData(String html, WebView view, String headApi) {
        // window.onload runs only after the whole page, images included, has loaded, so the
        // padding appears after first paint.
        final String sourceStr = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\">\n" +
                "    <title></title>\n" +
                "    <style type=\"text/css\">\n" +
                "        body{\n" +
                "        margin:8px}\n" +
                "        img{\n" +
                "        height:auto;\n" +
                "        text-align:center;\n" +
                "        width:100%;\n" +
                "        max-width:100%;\n" +
                "        margin:0px\n" +
                "        }\n" +
                "        video{\n" +
                "        text-align:center;\n" +
                "        width:100%;\n" +
                "        margin:0px;\n" +
                "        max-width:100%;\n" +
                "        }\n" +
                "\n" +
                "    </style>\n" +
                "<script type=\"text/javascript\">\n" +
                "window.onload =function(){\n" +
                "    var list =  document.getElementsByTagName(\"p\");\n" +
                "       \n" +
                "      for (var i = 0; i < list.length; i++) {\n" +
                "           var  item = list[i];\n" +
                "            var has_img = item.getElementsByTagName('img');\n" +
                "            var has_iframe = item.getElementsByTagName('iframe');\n" +
                "            var has_video = item.getElementsByTagName('video');\n" +
                "            if(has_img.length>0||has_iframe.length>0||has_video.length>0){\n" +
                "               \n" +
                "            }else{\n" +
                "                 item.style.paddingLeft=\"12px\";\n" +
                "                  item.style.paddingRight=\"12px\";\n" +
                "            }\n" +
                "      }\n" +
                "       var list =  document.querySelectorAll(\"h1,h2,h3,h4,h5,h6\");\n" +
                "           for (var i = 0; i < list.length; i++) {\n" +
                "             var  item = list[i];\n" +
                "               item.style.paddingLeft=\"12px\";\n" +
                "                  item.style.paddingRight=\"12px\";\n" +
                "           }\n" +
                "}\n" +
                "     \n" +
                "</script>\n" +
                "</head>\n" +
                "<body>" + html + "</body>\n" +
                "</html>";
        // Loads with headApi as the base URL so relative paths in the fragment resolve against it;
        // the null history URL leaves the default.
        view.loadDataWithBaseURL(headApi, sourceStr, "text/html", "utf-8", null);
    }
}
