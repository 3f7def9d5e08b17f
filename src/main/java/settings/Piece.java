package settings;

/**
 * One cell of the board; type is the kind of piece, from 1 to the board's type count, 0 while
 * the deal has not reached it.
 */
public final class Piece {
    public int type;
}
