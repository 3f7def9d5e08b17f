/*
 * Eagerly builds the shared BoardTouchListener at class load; a failure leaves instance null.
 */
package app.game;

public abstract class TouchHandlerHolder {

    public static volatile BoardTouchListener instance;

    static {
        try {
            instance = new BoardTouchListener();
        } catch (Exception | NoClassDefFoundError ex) {
        }
    }

}
