package util;

/**
 * A part of a shape layout: a corner or edge treatment.
 */
public interface Component {
}
