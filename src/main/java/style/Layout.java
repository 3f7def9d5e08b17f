/*
 * Holds a shape description as plain fields. kind is fixed at construction, while the four
 * corners, their sizes and the four edges stay null until assigned.
 */
package style;

import util.Component;

/**
 * A shape layout: four corners, their sizes and four edges.
 */
public final class Layout {
    public final int kind;
    public Component topLeftCorner;
    public Component topRightCorner;
    public Component bottomRightCorner;
    public Component bottomLeftCorner;
    public FloatValue topLeftSize;
    public FloatValue topRightSize;
    public FloatValue bottomRightSize;
    public FloatValue bottomLeftSize;
    public IntValue topEdge;
    public IntValue rightEdge;
    public IntValue bottomEdge;
    public IntValue leftEdge;

    public Layout(int kind) {
        this.kind = kind;
    }
}
