// Stand-in for android.net.http.Headers of the Apache HTTP legacy library (org.apache.http.legacy), not in the API 35 jar
package android.net.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Headers {
    private final Map<String, List<String>> mHeaders = new LinkedHashMap<>();

    public void setHeader(String name, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        mHeaders.put(name.toLowerCase(java.util.Locale.ROOT), values);
    }

    public void addHeader(String name, String value) {
        mHeaders.computeIfAbsent(name.toLowerCase(java.util.Locale.ROOT), k -> new ArrayList<>()).add(value);
    }

    public String getHeader(String name) {
        List<String> values = mHeaders.get(name.toLowerCase(java.util.Locale.ROOT));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public Map<String, List<String>> toMultimap() {
        return mHeaders;
    }
}
