/*
 * Declares the pair of animators used when a shadow view appears and disappears.
 */
package com.vallenix.jiayuan.view.animation;

import android.animation.Animator;
import android.view.View;

public interface ShadowAnimatorFactory {
    Animator createEnterAnimator(View shadowView);
    Animator createExitAnimator(View shadowView);
}
