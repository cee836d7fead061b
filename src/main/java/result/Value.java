package result;

public final class Value extends Tagged {
    public final Object value;

    public Value(Object value, boolean enabled) {
        // Code 2 is fixed, keeping it apart from the Status codes 0 and 1.
        super(2, enabled);
        this.value = value;
    }
}
