/*
 * Shows saved chapters as cards, each with the book name and a chapter label, and opens the Reader
 * at that chapter when a card is tapped. Book names are loaded from DatabaseHelper once, in the
 * constructor. ChapterItemClickListener uses them to turn a saved name back into a book position.
 * Card colors follow the appTheme value in the Bible shared preferences, which is read again on
 * every bind.
 */
package app.bible.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.reader.ui.DatabaseHelper;
import com.zenbedor.castellino.bible_swahili.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterRecyclerAdapter extends RecyclerView.Adapter {
    public List<SavedChapter> items;
    public Context context;
    public ArrayList<String> bookNames = new ArrayList<>();
    public SharedPreferences prefs;

    public ChapterRecyclerAdapter(Context context, List<SavedChapter> items) {
        this.items = items;
        this.context = context;

        DatabaseHelper mDbHelper = DatabaseHelper.getInstance(context);

        mDbHelper.open();
        bookNames.clear();
        // ChapterItemClickListener reads this list through the adapter to resolve a saved book
        // name.
        bookNames = mDbHelper.getBookNames();
        mDbHelper.close();

        prefs = context.getSharedPreferences("Bible", Context.MODE_PRIVATE);
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedChapterViewHolder viewHolder = (SavedChapterViewHolder) holder;
        SavedChapter item = items.get(position);
        viewHolder.bookNameText.setText(item.bookName);
        // The label is a leading space, the localized chapter word, a space, then the chapter
        // number.
        viewHolder.chapterText.setText(" " + context.getString(R.string.chapter) + " " + item.chapter);

        // A new listener is made on every bind and holds this row's current item, so recycled
        // holders open the chapter they now show.
        viewHolder.itemLayout.setOnClickListener(new ChapterItemClickListener(this, item));

        String appTheme = null;
        if (prefs.contains("appTheme")) {
            appTheme = prefs.getString("appTheme", null);
        }

        // A missing or null appTheme counts as light; any other value uses the dark colors.
        if (appTheme == null || appTheme.equals("light")) {
            viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor
                    (context, R.color.colorWhite));
            viewHolder.bookNameText.setTextColor(ContextCompat.getColor
                    (context, R.color.grey900));
            viewHolder.chapterText.setTextColor(ContextCompat.getColor
                    (context, R.color.grey900));
        } else {
            viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor
                    (context, R.color.grey800));
            viewHolder.bookNameText.setTextColor(ContextCompat.getColor
                    (context, R.color.grey100));
            viewHolder.chapterText.setTextColor(ContextCompat.getColor
                    (context, R.color.grey100));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_chapter_recycler_item, parent, false);
        return new SavedChapterViewHolder(view);
    }
}
