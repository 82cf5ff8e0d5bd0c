/*
 * Holds one code and its value as immutable strings; the constructor keeps exactly what it is
 * given, null included.
 */
package my.Json;

/**
 * One entry of the remote config's "adControl" array.
 */
public class AdControl {
    private final String code;
    private final String value;

    public AdControl(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
