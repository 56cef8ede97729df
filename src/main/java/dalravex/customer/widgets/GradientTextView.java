/*
 * A text view that draws its own text once, centered horizontally, with a shader on the paint.
 * When selected, it uses a magenta gradient that runs top-to-bottom in vertical mode or
 * left-to-right otherwise. When unselected, it uses a two-stop gradient of a single color, which
 * is white until setTextNormalColor supplies another. Each setter stores its flag and calls
 * invalidate, so the next onDraw rebuilds the shader from the current state and measured size.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradientTextView extends AppCompatTextView{

    private Paint mPaint;
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private Rect mTextBound = new Rect();
    private LinearGradient mLinearGradient;
	private boolean mIsSelected = false;
    private boolean mIsVertical = false;
    private boolean isShowCenter;


    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public boolean isShowCenter() {
        return isShowCenter;
    }

    public void setShowCenter(boolean showCenter) {
        isShowCenter = showCenter;
    }

    @Override
	protected void onDraw(Canvas canvas) {
        // The shader and position are recomputed on every draw from the measured size, so size
        // changes need no extra handling.
        mViewWidth = this.getMeasuredWidth();
        mViewHeight = this.getMeasuredHeight();

        mPaint = this.getPaint();
        String mTipText = getText().toString();
        // Bounds of the actual glyphs, used below for centering.
        mPaint.getTextBounds(mTipText,0,mTipText.length(),mTextBound);
        if (mIsSelected) {
            if (mIsVertical) {
                mLinearGradient = new LinearGradient(0, 0, 0, mViewHeight,
                        new int[]{0xffd12291, 0xff4f06ec},
                        null, Shader.TileMode.CLAMP);
            } else {
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[]{0xffff00ff, 0xffff0075},
                        null, Shader.TileMode.CLAMP);
            }
        } else {
            // mNormalColor is used only after setTextNormalColor has set this flag.
            if (mOtherNormalColor) {
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[]{mNormalColor, mNormalColor}, null,
                        Shader.TileMode.REPEAT);
            } else {
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[]{Color.WHITE, Color.WHITE}, null,
                        Shader.TileMode.REPEAT);
            }

        }
        mPaint.setShader(mLinearGradient);
        int y=0;
        if (isShowCenter){
            // Example: with a height of 100 and a glyph height of 30, the baseline is 50 + 15 =
            // 65. In the else branch it would be 100 - 15 = 85, near the bottom.
            y=this.getMeasuredHeight()/2+mTextBound.height()/2;

        }else {
             y=this.getMeasuredHeight() - mTextBound.height() / 2;
        }
        // Example: with a view width of 200 and a glyph width of 80, the text starts at x = 100 -
        // 40 = 60.
        canvas.drawText(mTipText, this.getMeasuredWidth() / 2 - mTextBound.width() / 2, y, mPaint);

    }

    /**
     * Overrides View.setSelected without calling super, so selection here changes only the shader
     * choice.
     */
    @Override
    public void setSelected(boolean isSelected){
        this.mIsSelected = isSelected;
        invalidate();
    }

    public void setIsVertical(boolean isVertical){
        this.mIsVertical = isVertical;
        invalidate();
    }


    private int mNormalColor = 0xffffffff;
    private boolean mOtherNormalColor = false;

    public void setTextNormalColor(int color) {
        mOtherNormalColor = true;
        mNormalColor = color;
        invalidate();
    }

}
