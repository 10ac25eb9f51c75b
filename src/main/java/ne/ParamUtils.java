package ne;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Parameter checks and copies of the URS SDK.
 */
public class ParamUtils {

    /**
     * A url pair is usable when the first is set; the second may be empty or must be set as well
     * as the first.
     */
    public static boolean checkPair(String first, String second) {
        return first != null && first.length() > 0 && (second == null || second.length() == 0 || second.trim().length() > 0);
    }

    /**
     * A deep copy of a serializable value (through serialization); other values are returned as
     * they are, null stays null.
     */
    public static Object deepCopy(Object value) {
        if (!(value instanceof Serializable)) {
            return value;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException("deep copy failed", e);
        }
    }
}
