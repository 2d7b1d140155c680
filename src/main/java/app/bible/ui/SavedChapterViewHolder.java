/*
 * Looks up the card's four views once, when the holder is built, so binding a recycled row only
 * sets values on these fields. An id missing from the inflated layout leaves its field null.
 */
package app.bible.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbedor.castellino.bible_swahili.R;

/**
 * Holds the views of one saved_chapter_recycler_item card.
 */
public class SavedChapterViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final LinearLayout itemLayout;
    public final TextView bookNameText;
    public final TextView chapterText;

    public SavedChapterViewHolder(View view) {
        super(view);
        cardView = view.findViewById(R.id.cardView);
        itemLayout = view.findViewById(R.id.itemLayout);
        bookNameText = view.findViewById(R.id.bookNameText);
        chapterText = view.findViewById(R.id.chapterText);
    }
}
