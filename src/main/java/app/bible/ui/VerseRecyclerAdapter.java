/*
 * Binds a list of SearchResult rows, held by reference as given, to inflated search_result_item
 * views; each bind writes a reference line, then the verse text. In the strip pattern, \1 makes an
 * opening f, S or x tag end only at its own closing tag, and the lazy .*? stops at the first such
 * tag, so "a<f>n</f>b" becomes "ab". Html.fromHtml then renders whatever markup is left, and
 * toString drops its styling.
 */
package app.bible.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbedor.castellino.bible_swahili.R;

import java.util.List;

/**
 * Shows Search's results: the reference (book short name, chapter and verse) over the verse text.
 */
public class VerseRecyclerAdapter extends RecyclerView.Adapter<VerseRecyclerAdapter.ViewHolder> {
    public final List<SearchResult> results;

    public VerseRecyclerAdapter(List<SearchResult> results) {
        this.results = results;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchResult result = results.get(position);
        // Builds the reference from the row's fields: bookName Mwa, chapter 3 and verse 16 give
        // "Mwa 3:16".
        holder.referenceText.setText(result.bookName + " " + result.chapter + ":" + result.verse);
        // Notes, Strong's numbers and cross-references are dropped with their contents, as the Reader does.
        holder.verseText.setText(Html.fromHtml(result.text.replaceAll("<(f|S|x)>.*?</\\1>", "")).toString());
    }

    /**
     * Holds the two text views, found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView referenceText;
        public final TextView verseText;

        public ViewHolder(View view) {
            super(view);
            referenceText = view.findViewById(R.id.searchResultReference);
            verseText = view.findViewById(R.id.searchResultText);
        }
    }
}
