package Controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slider library's SliderLayout under the project's own name, so layouts and screens use Controls.SliderLayout.
 */
public class SliderLayout extends com.daimajia.slider.library.SliderLayout {

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
