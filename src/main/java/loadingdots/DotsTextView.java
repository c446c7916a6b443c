/*
 * Drives the animation with one Runnable that advances the frame and reposts itself on the view's
 * handler while playing is set. start, stop and the attach callbacks remove that callback before
 * posting or stopping, so at most one tick is queued.
 */
package loadingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Loading dots: a TextView whose text cycles "", ".", "..", "..." while playing. It starts playing
 * as soon as it is created; stop() leaves three still dots.
 */
public class DotsTextView extends TextView {
    private static final long STEP_MS = 400;
    private static final String[] FRAMES = {"", ".", "..", "..."};

    private boolean playing;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The index wraps modulo four: from frame 3 ("...") the next frame is 0, the empty
            // text.
            frame = (frame + 1) % FRAMES.length;
            setText(FRAMES[frame]);
            // Checked on every step, so the loop ends at the first tick after playing is cleared.
            if (playing) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public DotsTextView(Context context) {
        this(context, null);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        start();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        // Removing before posting keeps a single pending tick.
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        playing = false;
        removeCallbacks(tick);
        // Frame 3 is "..." and stays on screen. A later start() continues from there to frame 0.
        frame = FRAMES.length - 1;
        setText(FRAMES[frame]);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped while detached. playing stays set, so onAttachedToWindow
        // resumes the loop.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(tick);
            post(tick);
        }
    }
}
