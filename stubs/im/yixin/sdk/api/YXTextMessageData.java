// Stand-in for the Yixin share SDK: the text body of a message.
package im.yixin.sdk.api;

public class YXTextMessageData implements YXMessage.YXMessageData {
    public String text;

    public YXTextMessageData(String text) {
        this.text = text;
    }
}
