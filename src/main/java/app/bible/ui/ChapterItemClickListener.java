/*
 * Opens the Reader at a saved chapter. It looks the saved book name up in the adapter's book list
 * to get the book's position, writes that position and the chapter into Reader's static fields,
 * then starts Reader.
 */
package app.bible.ui;

import android.content.Intent;
import android.view.View;

import com.zenbedor.castellino.bible_swahili.Reader;

public class ChapterItemClickListener implements View.OnClickListener {
    public final ChapterRecyclerAdapter adapter;
    public final SavedChapter item;

    public ChapterItemClickListener(ChapterRecyclerAdapter adapter, SavedChapter item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // indexOf gives -1 when the saved name is not among the database book names.
        Reader.bookIndex = adapter.bookNames.indexOf(item.bookName);
        Reader.chapterNumber = item.chapter;

        Intent intent = new Intent(adapter.context, Reader.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
