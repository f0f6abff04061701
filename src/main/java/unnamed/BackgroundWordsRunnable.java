/*
 * Runnable that fills the main screen's background view with random words from a stored list,
 * sized from the activity's background word count.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.main.MainActivity;
import com.evriren.codehackers.views.BackgroundWordView;

import java.util.List;

public final class BackgroundWordsRunnable implements Runnable {
    public final int kind;
    public final Object activity;
    public final Object words;

    public BackgroundWordsRunnable(int kind, Object activity, Object words) {
        this.kind = kind;
        this.activity = activity;
        this.words = words;
    }

    @Override
    public final void run() {
        // Kinds 0 to 3 all run the same code, so the kind only matters for rejecting other values.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3: {
                // Adds a quarter of the background word count, each picked from the list
                int count = ((MainActivity) this.activity).getBackgroundWordCount() / 4;
                // The loop is inclusive, so it adds count + 1 words: a word count of 10 gives 10 /
                // 4 = 2 and adds 3 words, and any count from 0 to 3 still adds one. Picking from
                // an empty list makes the Kotlin random call throw.
                for (int i = 0; i <= count; i++) {
                    ((BackgroundWordView) ((MainActivity) this.activity).findViewById(R.id.backgroundView))
                            .addWord((String) CollectionsKt.random((List) this.words, Random.Default));
                }
                return;
            }
            default:
                throw null;
        }
    }
}
