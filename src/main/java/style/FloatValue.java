package style;

/**
 * A corner size.
 */
public abstract class FloatValue {
}
