// Stand-in for the Yixin share SDK: a message sent to the Yixin app.
package im.yixin.sdk.api;

public class YXMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public YXMessageData messageData;

    public interface YXMessageData {
    }
}
