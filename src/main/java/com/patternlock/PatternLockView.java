/*
 * Layout positions are worked out from the view's size on every use, so the grid follows any
 * resize. Touches are mapped to cells by cellAt and collected in selected, in join order and
 * without repeats. onDraw paints the joining lines, a line to the finger and the nine dots. On
 * release the joined cells become a digit string that is handed to onPatternDrawn, which either
 * passes it to the listener or compares it with savedPattern.
 */
package com.patternlock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.dorvelia.android.lock9.IconManager;
import com.zennolix.fingerprint.R;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Pattern lock: the locked app's icon, a line of text and a 3x3 grid of dots that the user joins
 * by dragging across it. Dots are numbered 1 to 9 row by row, and a pattern is the string of the
 * dots in the order they were joined. The saved pattern is kept in the app's file named by the
 * "file_name" preference. A matching pattern calls onCloseLock, Back calls onBackCloseLock. With
 * an OnPatternListener set, the drawn pattern is handed to it instead of being checked.
 */
public class PatternLockView extends FrameLayout {

    public interface LockCloseListener {
        void onCloseLock();

        void onBackCloseLock();
    }

    public interface OnPatternListener {
        void onPattern(String pattern);
    }

    String packageName;
    LockCloseListener lockCloseListener;
    OnPatternListener onPatternListener;
    Drawable normalIcon, selectIcon;
    ImageView ivAppIcon;
    TextView txtMessage;
    Paint linePaint;
    /**
     * Zero-based cell indexes in the order they were joined, each at most once; cleared on every
     * down, up and cancel.
     */
    ArrayList<Integer> selected = new ArrayList<Integer>();
    /**
     * The last finger position, used for the line from the last dot to the finger while drawing is
     * true.
     */
    float touchX, touchY;
    boolean drawing;

    public PatternLockView(Context context, String packageName, AttributeSet attrs, LockCloseListener listener) {
        super(context, attrs);
        this.packageName = packageName;
        this.lockCloseListener = listener;
        // A FrameLayout skips onDraw by default; without this the grid and lines would never be
        // painted.
        setWillNotDraw(false);

        // An applied theme brings its own background and dot images; without them the plain
        // background and the dots kept by IconManager are used.
        Drawable background = Utils.getBitmap(context, "pattern_bg");
        if (background != null) {
            setBackground(background);
        } else {
            setBackgroundResource(R.drawable.applock_0);
        }
        IconManager iconManager = new IconManager(context);
        normalIcon = iconManager.GetIcon();
        selectIcon = iconManager.GetSelectIcon();
        // Theme dot images are used only when theme_type is not this app's package. Each image
        // replaces the IconManager dot only if it exists.
        if (!Utils.getThemeType(context, "theme_type").equals(context.getPackageName())) {
            if (Utils.getBitmap(context, "pattern_normal") != null) {
                normalIcon = Utils.getBitmap(context, "pattern_normal");
            }
            if (Utils.getBitmap(context, "pattern_active") != null) {
                selectIcon = Utils.getBitmap(context, "pattern_active");
            }
        }

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.argb(200, 255, 255, 255));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(dp(6));

        ivAppIcon = new ImageView(context);
        try {
            // If the package is not installed the icon stays empty and the rest of the view still
            // works.
            ivAppIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LayoutParams iconParams = new LayoutParams(dp(64), dp(64), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        iconParams.topMargin = dp(32);
        addView(ivAppIcon, iconParams);

        txtMessage = new TextView(context);
        txtMessage.setTextColor(Color.WHITE);
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtMessage.setGravity(Gravity.CENTER);
        txtMessage.setText("Draw your pattern to unlock");
        LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        messageParams.topMargin = dp(104);
        addView(txtMessage, messageParams);
    }

    /**
     * Truncates toward zero; at density 2.75, 64 dp gives 176 px.
     */
    int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    public void setMessage(String message) {
        txtMessage.setText(message);
    }

    // The grid is a square of three quarters of the shorter side, centred across and sitting in
    // the lower part of the view, under the icon and the text.
    int gridSize() {
        return Math.min(getWidth(), getHeight()) * 3 / 4;
    }

    /**
     * For a 1080x1920 view the grid is 810. The left offset is (1080-810)/2 = 135, so cell 4
     * (column 1) sits at 135 + 810*3/6 = 540.
     */
    float cellX(int cell) {
        return (getWidth() - gridSize()) / 2 + gridSize() * (2 * (cell % 3) + 1) / 6f;
    }

    /**
     * Two thirds of the spare height goes above the grid. On 1080x1920 that is (1920-810)*2/3 =
     * 740, so row 0 is centred at 875 and row 2 at 1415.
     */
    float cellY(int cell) {
        return (getHeight() - gridSize()) * 2 / 3 + gridSize() * (2 * (cell / 3) + 1) / 6f;
    }

    /**
     * The hit radius is an eighth of the grid (101.25 px for 810) while dots are a third apart
     * (270 px). The circles never overlap, so at most one cell matches; -1 means none.
     */
    int cellAt(float x, float y) {
        float radius = gridSize() / 8f;
        for (int cell = 0; cell < 9; cell++) {
            if (Math.hypot(x - cellX(cell), y - cellY(cell)) < radius) {
                return cell;
            }
        }
        return -1;
    }

    /**
     * A cell already joined is not added again. Cells lying between two joined cells are not
     * filled in, so only cells whose hit circle a sampled point landed in count.
     */
    void touchAt(float x, float y) {
        int cell = cellAt(x, y);
        if (cell >= 0 && !selected.contains(cell)) {
            selected.add(cell);
        }
        touchX = x;
        touchY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                drawing = true;
                touchAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Samples batched since the last move are replayed in order, so a fast drag still
                // catches cells crossed between two delivered events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touchAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchAt(event.getX(), event.getY());
                drawing = false;
                // Cells become digits 1 to 9, e.g. cells 0, 4, 8 give "159"; at most nine digits.
                StringBuilder pattern = new StringBuilder();
                for (int cell : selected) {
                    pattern.append(cell + 1);
                }
                // Cleared before the callback so the grid redraws empty whatever the outcome.
                selected.clear();
                invalidate();
                // A tap that touched no dot gives an empty string and is ignored.
                if (pattern.length() > 0) {
                    onPatternDrawn(pattern.toString());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                selected.clear();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    void onPatternDrawn(String pattern) {
        // A listener takes precedence, so a view used to record a new pattern never checks against
        // the saved one.
        if (onPatternListener != null) {
            onPatternListener.onPattern(pattern);
        } else if (pattern.equals(savedPattern())) {
            if (lockCloseListener != null) {
                lockCloseListener.onCloseLock();
            }
        } else {
            txtMessage.setText("Wrong pattern, try again");
        }
    }

    /**
     * Reads up to 16 bytes in a single read, enough for the nine digits a pattern can have. An
     * empty file makes read return -1, which gives "".
     */
    String savedPattern() {
        try {
            FileInputStream in = getContext().openFileInput(Utils.getFromUserDefaults(getContext(), "file_name"));
            byte[] data = new byte[16];
            int length = in.read(data);
            in.close();
            return length > 0 ? new String(data, 0, length) : "";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A straight line joins each pair of consecutive joined dots.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(cellX(selected.get(i - 1)), cellY(selected.get(i - 1)), cellX(selected.get(i)), cellY(selected.get(i)), linePaint);
        }
        // The line to the finger is drawn only while a drag is in progress.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(cellX(last), cellY(last), touchX, touchY, linePaint);
        }
        // The dot radius is a twelfth of the grid (67 px for 810), smaller than the hit radius, so
        // a touch just outside a dot still selects it.
        int radius = gridSize() / 12;
        for (int cell = 0; cell < 9; cell++) {
            Drawable dot = selected.contains(cell) ? selectIcon : normalIcon;
            int x = (int) cellX(cell);
            int y = (int) cellY(cell);
            dot.setBounds(x - radius, y - radius, x + radius, y + radius);
            dot.draw(canvas);
        }
    }

    /**
     * As the lock service's overlay this view is its window's root, so Back comes here.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up are consumed, but the listener is called only on up, so it fires once
        // per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && lockCloseListener != null) {
                lockCloseListener.onBackCloseLock();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
