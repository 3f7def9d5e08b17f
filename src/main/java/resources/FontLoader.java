package resources;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

import app.game.GameController;

/**
 * Typefaces by name: "SANS_SERIF", "SANS_SERIF_BOLD", or a font file in the assets. Each is made
 * once and kept.
 */
public final class FontLoader {
    public static FontLoader instance;
    public final Context context;
    public final HashMap<String, Typeface> fonts = new HashMap<>();

    public FontLoader(Context context) {
        this.context = context;
    }

    public static FontLoader getInstance() {
        if (instance == null) {
            instance = new FontLoader((Context) GameController.getInstance().activity);
        }
        return instance;
    }

    /**
     * A font file that cannot be read gives the default typeface.
     */
    public final synchronized Typeface getTypeface(String name) {
        Typeface font = fonts.get(name);
        if (font == null) {
            if (name.equals("SANS_SERIF")) {
                font = Typeface.SANS_SERIF;
            } else if (name.equals("SANS_SERIF_BOLD")) {
                font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                try {
                    font = Typeface.createFromAsset(context.getAssets(), name);
                } catch (RuntimeException e) {
                    font = Typeface.DEFAULT;
                }
            }
            fonts.put(name, font);
        }
        return font;
    }
}
