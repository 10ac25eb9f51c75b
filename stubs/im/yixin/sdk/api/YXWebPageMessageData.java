// Stand-in for the Yixin share SDK: the web page body of a message.
package im.yixin.sdk.api;

public class YXWebPageMessageData implements YXMessage.YXMessageData {
    public String webPageUrl;

    public YXWebPageMessageData(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
}
