package style;

/**
 * Default edge treatment of a shape layout.
 */
public class IntValue {
}
