/*
 * Help dialog that shows a localized, scrollable text inside the base dialog's panel. onCreateView
 * derives the text size and font from the panel size and builds a ScrollView with a permanent
 * scrollbar and faded edges. It then tries, by reflection, to swap the thumb for a blue 8-px
 * rectangle. Finally it puts a TextView into the scroll view and the scroll view into
 * panelContent. onDestroyView empties the text and the scroll view before the base teardown.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;
import resources.FontLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class HelpDialog extends BaseDialog {
   public ScrollView scrollView;
   public TextView helpText;

   public HelpDialog() {
      super("DialogAyuda");
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = super.onCreateView(inflater, container, savedInstanceState);
      // Called before panelWidth and panelHeight are read below.
      this.setupPanel("DialogAyuda");
      // The text takes 657/800 of the panel width and 334/515 of its height, with the font at 11%
      // of that height. An 800 by 515 panel gives 657 by 334 and a font of about 36.7 px.
      int textWidth = this.panelWidth * 657 / 800;
      int textHeight = this.panelHeight * 334 / 515;
      float fontSize = (float) textHeight * 0.11F;
      this.scrollView = new ScrollView((AppCompatActivity) this.appState.activity);
      this.scrollView.setLayoutParams(this.getPanelLayoutParams());
      this.scrollView.fullScroll(ScrollView.FOCUS_UP);
      this.scrollView.setVerticalScrollBarEnabled(true);
      this.scrollView.setScrollbarFadingEnabled(false);
      this.scrollView.setBackgroundColor(0);
      this.scrollView.setVerticalFadingEdgeEnabled(true);
      // The fading edge is as tall as two lines of text.
      this.scrollView.setFadingEdgeLength((int) (fontSize * 2.0F));
      this.scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

      // Replace the scrollbar thumb through the hidden scroll cache, ignoring failures
      try {
         // mScrollCache is a private View field. A missing field or method, a null cache or an
         // access failure throws and is caught, which leaves the default thumb in place.
         Field cacheField = View.class.getDeclaredField("mScrollCache");
         cacheField.setAccessible(true);
         Object cache = cacheField.get(this.scrollView);
         Field barField = cache.getClass().getDeclaredField("scrollBar");
         barField.setAccessible(true);
         Object scrollBar = barField.get(cache);
         Method thumbMethod = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
         thumbMethod.setAccessible(true);
         ShapeDrawable thumb = new ShapeDrawable(new RectShape());
         thumb.getPaint().setColor(Color.BLUE);
         thumb.setIntrinsicWidth(8);
         thumbMethod.invoke(scrollBar, thumb);
      } catch (Exception e) {
      }

      LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(textWidth, textHeight);
      // Width and height are written again on top of the constructor values.
      textParams.gravity = Gravity.FILL;
      textParams.height = textHeight;
      textParams.width = textWidth;
      this.helpText = new TextView((AppCompatActivity) this.appState.activity);
      this.helpText.setBackgroundColor(0);
      this.helpText.setPadding(2, 0, 8, 0);
      this.helpText.setTextColor(Color.WHITE);
      this.helpText.setGravity(Gravity.FILL_HORIZONTAL);
      this.helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
      this.helpText.setTypeface(FontLoader.getInstance().getTypeface("SANS_SERIF"));
      this.helpText.setText(GameController.getStringResource(2131820587, "The game is to line up matching tiles, all by rows or columns, in the shortest time possible and with the fewest moves.\nTo move a piece just enough to drag all of the same row or column will also be dragged.\nYou have a stopwatch with minutes, seconds and milliseconds, and a counter motion.\n\nBoards: 3x3, 4x4 and 5x5\nPieces: Fruits and colors.\n\n XY0000 - 2016"));
      // For an Arabic locale, setting a listener, even an empty one, makes the text view
      // clickable.
      if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
         this.helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
         });
      }

      this.scrollView.addView(this.helpText, textParams);
      this.panelContent.addView(this.scrollView);
      return root;
   }

   /**
    * The views are cleared before the base teardown, while the fields still refer to them.
    */
   public final void onDestroyView() {
      if (this.helpText != null) {
         this.helpText.setText("");
      }

      if (this.scrollView != null) {
         this.scrollView.removeAllViews();
      }

      super.onDestroyView();
   }
}
