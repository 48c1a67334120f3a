package d.f0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Stands in for WorkManager's Data: a worker's input values by key. */
public class e_2 {
    private final HashMap<String, Object> values;

    public e_2(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    /** The data as bytes. */
    public static byte[] a(e_2 data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(data.values);
        out.flush();
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return (T) values.get(key);
    }
}
