/*
 * End-of-game dialog that adds a title, a close button, a result message and a move count to the
 * root layout. Their positions and sizes come from the base dialog's topLeftPos, topRightPos,
 * marginLeft, innerWidth and designTop, and each row is stacked below the one before.
 * onDestroyView releases the button and the label images after the base teardown.
 */
package app.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.game.GameController;
import resources.FontLoader;

public final class EndDialog extends BaseGameDialog {
   public final String text;
   public final int moves;
   public final boolean won;
   public GameButton closeButton;
   public LabelView titleView;
   public ValueLabel message;
   public ValueLabel movesView;

   /**
    * The message text and won flag feed the message label, and moves feeds the count row.
    */
   public EndDialog(int moves, String message, boolean won) {
      super("DialogFin");
      this.text = message;
      this.moves = moves;
      this.won = won;
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = super.onCreateView(inflater, container, savedInstanceState);
      Typeface font = FontLoader.getInstance().getTypeface("SANS_SERIF_BOLD");

      // The title starts a scaled designTop gap to the right of topLeftPos.
      int titleX = this.topLeftPos[0] + this.scaleWidth(this.designTop);
      int titleY = this.topLeftPos[1];
      // The title takes 70% of the span up to topRightPos[0], with height 120/400 of its width. A 600
      // px span gives 420 by 126 and text of 63.
      int titleWidth = (int) ((double) (this.topRightPos[0] - titleX) * 0.7);
      int titleHeight = titleWidth * 120 / 400;
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
      titleParams.leftMargin = titleX;
      titleParams.topMargin = titleY;
      String titleText = GameController.getStringResource(2131820628, "Game Over");
      this.titleView = new LabelView(titleWidth, titleHeight, titleText, (float) titleHeight * 0.5F, font);
      this.rootLayout.addView(this.titleView, titleParams);

      int buttonSize = titleHeight;
      // The close button is a square as tall as the title, with its right edge on topRightPos[0].
      RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
      buttonParams.leftMargin = this.topRightPos[0] - buttonSize;
      buttonParams.topMargin = this.topRightPos[1];
      this.closeButton = createCloseButton(buttonSize, "DialogFin");
      this.rootLayout.addView(this.closeButton, buttonParams);

      int innerWidth = (this.topRightPos[0] - titleX);
      // Centres the message inside the dialog. With the field innerWidth at 800 and a local width
      // of 600, x is marginLeft + 100.
      int messageX = this.marginLeft + (this.innerWidth - innerWidth) / 2;
      // Rows are 160/600 of their width tall, so a width of 600 gives 160.
      int messageHeight = innerWidth * 160 / 600;
      int messageY = titleY + titleHeight;
      RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(innerWidth, messageHeight);
      messageParams.leftMargin = messageX;
      messageParams.topMargin = messageY;
      this.message = new ValueLabel(innerWidth, messageHeight, this.won, true);
      this.message.setValor(this.text);
      this.rootLayout.addView(this.message, messageParams);

      // The move count row sits a scaled designTop gap below the message and has the same size.
      int movesY = this.scaleWidth(this.designTop) + (messageY + messageHeight);
      RelativeLayout.LayoutParams movesParams = new RelativeLayout.LayoutParams(innerWidth, messageHeight);
      movesParams.leftMargin = messageX;
      movesParams.topMargin = movesY;
      this.movesView = new ValueLabel(innerWidth, messageHeight, false, false);
      // Shows text such as "12  movements", with two spaces between number and word.
      this.movesView.setValor(Integer.toString(this.moves) + "  " + GameController.getStringResource(2131820670, "movements"));
      this.rootLayout.addView(this.movesView, movesParams);

      return root;
   }

   /**
    * Each view is checked for null because onCreateView may not have created it.
    */
   public final void onDestroyView() {
      super.onDestroyView();
      if (this.closeButton != null) {
         this.closeButton.release();
      }

      if (this.titleView != null) {
         this.titleView.setBackgroundResource(0);
      }

      if (this.message != null) {
         this.message.recycleImage();
      }

      if (this.movesView != null) {
         this.movesView.recycleImage();
      }
   }
}
