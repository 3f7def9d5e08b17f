package style;

/**
 * A corner size fixed at construction.
 */
public final class SimpleFloatValue extends FloatValue {
    public final float value;

    public SimpleFloatValue(float value) {
        this.value = value;
    }
}
