// Stand-in for the Yixin share SDK: the "send message to Yixin" request.
package im.yixin.sdk.api;

public class g {
    public static class a_2 {
        /** transaction */
        public String a;
        /** message */
        public YXMessage b;
        /** scene */
        public int c;
    }
}
