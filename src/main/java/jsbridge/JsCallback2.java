package jsbridge;

/**
 * Gets the value a script evaluated in a web view returned (JSON text, or "null").
 */
public interface JsCallback2 {
    void onResult(String value);
}
