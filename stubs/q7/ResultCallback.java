// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): q7.ResultCallback, the one-result
// callback of its calls, under the obfuscated name the code imports.
package q7;

public interface ResultCallback<T> {
    void onResult(T result);
}
