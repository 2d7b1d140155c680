/*
 * Applies a seek bar position to the Reader's text size and saves it in reader.preferences under
 * textSize on every change, whether the user or code moved the bar.
 */
package app.bible.ui;

import android.widget.SeekBar;

import com.zenbedor.castellino.bible_swahili.Reader;

public class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Reader reader;

    public TextSizeSeekBarListener(Reader reader){
        this.reader = reader;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The text size is the progress plus 15
        Reader.applyTextSize(reader, (progress+15));
        // The raw progress is saved, not the size: progress 5 shows size 20 but stores 5.
        reader.preferences.edit().putInt("textSize", progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
