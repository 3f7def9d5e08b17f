/*
 * Eagerly builds the shared GameController at class load; a failure leaves instance null.
 */
package app.game;

public abstract class GameControllerHolder {

    public static volatile GameController instance;

    static {
        try {
            instance = new GameController(0);
        } catch (Exception | NoClassDefFoundError ex) {
        }
    }

}
