/*
 * Interpolates GradientColor keyframes into one buffer, so every getValue returns the same
 * instance, overwritten by the next call.
 */
package app.ads;

import java.util.List;

public class ShapeKeyframeAnimator extends KeyframeAnimation<GradientColor> {

  // Reused shape each time.
  public final GradientColor shapeData;

  public ShapeKeyframeAnimator(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);

    // Sized from the first keyframe's start value, or zero when it is null; an empty keyframe list
    // makes get(0) throw.
    int numShapes = 0;
    GradientColor initialShape = keyframes.get(0).startValue;
    if (initialShape != null) {
      numShapes = initialShape.getSize();
    }

    shapeData = new GradientColor(new float[numShapes], new int[numShapes]);
  }

  @Override
  public GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
    shapeData.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    return shapeData;
  }
}
