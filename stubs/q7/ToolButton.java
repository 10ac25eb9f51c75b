// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): q7.ToolButton, under the obfuscated
// name the code imports; its spec is a toolbar button of the scan page (icon, name, click listener).
package q7;

import android.view.View;

public class ToolButton {
    public static class ToolButtonSpec {
        private final int icon;
        private final String name;
        private final View.OnClickListener listener;

        public ToolButtonSpec(int icon, String name, View.OnClickListener listener) {
            this.icon = icon;
            this.name = name;
            this.listener = listener;
        }

        public int icon() {
            return icon;
        }

        public View.OnClickListener listener() {
            return listener;
        }
    }
}
