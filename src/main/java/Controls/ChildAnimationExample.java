/*
 * Hides and shows each slide's description_layout as the slider library calls these hooks. Both
 * slides in a change have it hidden before they move. Only the arriving slide has it shown again
 * once it is in view.
 */
package Controls;

import android.view.View;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.R;

/**
 * Hides a slide's description while the slides change and shows it again once the new slide is in.
 */
public class ChildAnimationExample implements BaseAnimationInterface {

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
        SetDescriptionVisibility(current, View.INVISIBLE);
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        SetDescriptionVisibility(next, View.INVISIBLE);
    }

    /**
     * Nothing to do here, because the leaving slide's description was already hidden in
     * onPrepareCurrentItemLeaveScreen.
     */
    @Override
    public void onCurrentItemDisappear(View view) {
    }

    @Override
    public void onNextItemAppear(View view) {
        SetDescriptionVisibility(view, View.VISIBLE);
    }

    private void SetDescriptionVisibility(View slide, int visibility) {
        View description = slide.findViewById(R.id.description_layout);
        // A slide whose layout has no description_layout view is skipped instead of failing on
        // null.
        if (description != null) {
            description.setVisibility(visibility);
        }
    }
}
