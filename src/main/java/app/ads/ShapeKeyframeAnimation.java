/*
 * Holds GradientColor keyframes and, when an animation is requested, hands the same keyframe list
 * to a new ShapeKeyframeAnimator.
 */
package app.ads;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseAnimatableValue<GradientColor, GradientColor> {
  public ShapeKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
    return new ShapeKeyframeAnimator(keyframes);
  }
}
