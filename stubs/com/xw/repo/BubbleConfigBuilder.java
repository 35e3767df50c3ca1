// Stand-in for the BubbleSeekBar library's config builder (no registry here serves it): the
// bar's range and progress, applied to the bar by build().
package com.xw.repo;

public class BubbleConfigBuilder {

    public float min;
    public float max;
    public float progress;

    private final BubbleSeekBar bar;

    public BubbleConfigBuilder(BubbleSeekBar bar) {
        this.bar = bar;
    }

    /** Applies the range and the progress to the bar. */
    public void build() {
        bar.setRange(min, max);
        bar.setProgress(progress);
    }
}
