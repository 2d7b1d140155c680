/*
 * Backs an expandable list in which each group is a book title from headers and each child is a
 * row of four chapter-number cells. Book titles are mapped to positions through the book names
 * loaded from DatabaseHelper. That position indexes chapterCounts to size the rows and to hide the
 * cells past the last chapter. The selected book and chapter follow Reader's static bookIndex and
 * chapterNumber whenever Reader.initialized is set, and are drawn in the accent color. Tapping a
 * cell writes those static fields and starts the Reader activity.
 */
package app.bible.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.bible.reader.ui.DatabaseHelper;
import com.zenbedor.castellino.bible_swahili.R;
import com.zenbedor.castellino.bible_swahili.Reader;

import java.util.ArrayList;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Group titles in display order. Code never treats a group position as a book position; it
     * always converts through bookNames.indexOf. Each title must therefore appear in bookNames, or
     * indexOf gives -1 and chapterCounts[-1] throws.
     */
    public ArrayList<String> headers;
    public Context context;
    public ArrayList<String> bookNames = new ArrayList<>();
    /**
     * -1 means no book is selected. Both selection fields are replaced by Reader's values during
     * view binding once Reader.initialized is true.
     */
    public int selectedBook;
    public int selectedChapter;
    /**
     * Only the value "light" picks the light colors; any other string picks the dark ones.
     */
    public String appTheme;

    // Number of chapters of each book, minus one
    public static final int[] chapterCounts = {
            49, 39, 26, 35, 33,
            23, 20, 3, 30, 23,
            21, 24, 28, 35, 9,
            12, 13, 15, 9, 9,
            41, 149, 30, 11, 7,
            18, 50, 65, 51, 4,
            0, 4, 0, 0, 47,
            11, 0, 13, 2, 8,
            0, 3, 6, 2, 2,
            2, 1, 13, 3, 15,
            14, 27, 15, 23, 20,
            27, 15, 15, 12, 5,
            5, 3, 3, 4, 2,
            5, 3, 2, 0, 12,
            4, 4, 2, 4, 0,
            0, 0, 21
    };

    public ChapterExpandableAdapter(Context context, ArrayList<String> headers, int selectedBook, int selectedChapter, String appTheme) {
        this.context = context;
        this.headers = headers;
        this.selectedBook = selectedBook;
        this.selectedChapter = selectedChapter;

        // A null theme falls back to light, so the equals calls below never see null.
        if (appTheme == null) {
            this.appTheme = "light";
        } else {
            this.appTheme = appTheme;
        }

        // The helper is opened only for this one read and closed right after. Book names are
        // loaded once here, so later database changes are not seen by this adapter.
        DatabaseHelper mDbHelper = DatabaseHelper.getInstance(this.context);

        mDbHelper.open();
        bookNames.clear();
        this.bookNames = mDbHelper.getBookNames();
        mDbHelper.close();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.headers.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                convertView = layoutInflater.inflate(R.layout.list_view_text, null);
            }
        }

        if (convertView != null) {
            TextView itemTextView = convertView.findViewById(R.id.list_header_text);
            itemTextView.setText(headerTitle);

            if (appTheme.equals("light")) {
                itemTextView.setTextColor(ContextCompat.getColor(context, R.color.grey700));
            } else {
                itemTextView.setTextColor(ContextCompat.getColor(context, R.color.grey100));
            }

            // Resyncing here keeps the highlight on the position Reader last held, even when it
            // differs from the values passed to the constructor.
            if (Reader.initialized && (selectedBook != Reader.bookIndex || selectedChapter !=
                    Reader.chapterNumber)) {
                selectedBook = Reader.bookIndex;
                selectedChapter = Reader.chapterNumber;
            }

            // A book is highlighted by matching its position in bookNames, not by comparing
            // titles.
            if (selectedBook != -1 && (selectedBook == bookNames.indexOf(headers.get(groupPosition)))) {
                itemTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rows hold four cells each, and + 1 restores the chapter count. For the value 49, 50
        // chapters give ceil(50 / 4f) = 13 rows; for the value 0, one row.
        return (int) (Math.ceil((chapterCounts[bookNames.indexOf(headers.get(groupPosition))] + 1) / 4f));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data object; getChildView derives the chapter numbers from the
        // positions alone.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                convertView = layoutInflater.inflate(R.layout.chapter_group, null);
            }
        }

        TextView textView1 = null;
        TextView textView2 = null;
        TextView textView3 = null;
        TextView textView4 = null;

        if (convertView != null) {
            textView1 = convertView.findViewById(R.id.textView1);
            textView2 = convertView.findViewById(R.id.textView2);
            textView3 = convertView.findViewById(R.id.textView3);
            textView4 = convertView.findViewById(R.id.textView4);
        }

        TextView[] textViews = {textView1, textView2, textView3, textView4};

        for (int i = 0; i < 4; i++) {
            // Chapters are numbered from 1 across rows: childPosition 2 gives 9, 10, 11 and 12.
            final int chapter = (childPosition * 4) + i + 1;
            // Single digits get a space on each side, so they fill closer to the width of
            // two-digit numbers.
            if (chapter < 10) {
                textViews[i].setText(" " + chapter + " ");
            } else {
                textViews[i].setText(Integer.toString(chapter));
            }

            if (appTheme.equals("light")) {
                textViews[i].setTextColor(ContextCompat.getColor(context, R.color.grey700));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    textViews[i].setBackgroundColor(ContextCompat.getColor(context, R.color.grey100));
                } else {
                    textViews[i].setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_box, null));
                }
            } else {
                textViews[i].setTextColor(ContextCompat.getColor(context, R.color.grey100));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    textViews[i].setBackgroundColor(ContextCompat.getColor(context, R.color.grey800));
                } else {
                    textViews[i].setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_box_black, null));
                }
            }

            // Same resync as in getGroupView, so a child row still compares against Reader's
            // current position.
            if (Reader.initialized && (selectedBook != Reader.bookIndex || selectedChapter != Reader.chapterNumber)) {
                selectedBook = Reader.bookIndex;
                selectedChapter = Reader.chapterNumber;
            }

            // Both a selected book and a selected chapter are required. The cell matches when its
            // book position and chapter number equal the selection.
            if (selectedBook != -1 && selectedChapter != -1 && (selectedBook == bookNames.indexOf(headers.get(groupPosition)) && selectedChapter == chapter)) {
                textViews[i].setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            }

            // Cells are made visible again because a recycled row may still have cells hidden from
            // a shorter book.
            textViews[i].setVisibility(View.VISIBLE);
            // groupPosition and chapter are final, so each listener captures the values of its own
            // cell.
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The book and chapter go to Reader through its static fields rather than
                    // intent extras, and they are written before startActivity.
                    Reader.bookIndex = bookNames.indexOf(headers.get(groupPosition));
                    Reader.chapterNumber = chapter;

                    Intent intent = new Intent(context, Reader.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        // Hide the cells of the last row that lie past the book's final chapter
        if ((childPosition + 1) * 4 > chapterCounts[bookNames.indexOf(headers.get(groupPosition))]) {
            // remainder is how many cells of this last row are real chapters. For the value 49 (50
            // chapters), row 12 gives 52 > 49 and 4 - (52 - 49 - 1) % 4 = 2, so chapters 49 and 50
            // stay and two cells hide. For the value 3, row 0 gives 4, which hides nothing.
            int remainder = 4 - (((childPosition + 1) * 4) -
                    chapterCounts[bookNames.indexOf(headers.get(groupPosition))] - 1) % 4;
            for (int i = remainder; i < 4; i++) {
                textViews[i].setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return this.headers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
}
