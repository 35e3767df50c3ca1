// Stand-in for the BubbleSeekBar library's config builder (no registry here serves it): the
// bar's range and progress, applied to the bar by a().
package c7;

import com.xw.repo.BubbleSeekBar;

public class a_2 {

    /** Minimum. */
    public float a;
    /** Maximum. */
    public float b;
    /** Progress. */
    public float c;

    private final BubbleSeekBar bar;

    public a_2(BubbleSeekBar bar) {
        this.bar = bar;
    }

    /** Applies the range and the progress to the bar. */
    public void a() {
        bar.setRange(a, b);
        bar.setProgress(c);
    }
}
