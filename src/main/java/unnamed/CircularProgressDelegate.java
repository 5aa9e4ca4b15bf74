/*
 * Draws a circular progress indicator: a full-circle track plus arcs for progress segments, with
 * optional rounded caps. adjustCanvas must run before drawTrack and drawIndicator in each frame,
 * because it moves the canvas origin and fills the direction, strokeWidth, capRadius and arcRadius
 * fields that both drawing methods read. The indicator's size, thickness, corner radius and
 * animation behaviours come from the spec passed to the constructor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;

public final class CircularProgressDelegate extends ProgressDrawingDelegate<CircularProgressIndicatorSpec> {
  private static final int FULL_ROTATION = 360;

  /**
   * 1 draws clockwise and -1 counter-clockwise; adjustCanvas sets it from the spec's
   * indicatorDirection, where 0 means 1.
   */
  public int direction = 1;
  public float strokeWidth;
  public float capRadius;
  /**
   * Radius of the stroke's centre line, not of its outer edge.
   */
  public float arcRadius;

  public CircularProgressDelegate(CircularProgressIndicatorSpec spec) {
    super(spec);
  }

  @Override
  public void adjustCanvas(Canvas canvas, float fraction) {
    final int size = getSize();

    // Moves the origin to the centre and turns it by -90 degrees, so angle 0 points to 12 o'clock;
    // the clip keeps drawing inside the size-by-size square.
    canvas.translate(size / 2.0f, size / 2.0f);
    canvas.rotate(-90.0f);
    canvas.clipRect(-size / 2.0f, -size / 2.0f, size / 2.0f, size / 2.0f);
    direction = ((CircularProgressIndicatorSpec) spec).indicatorDirection == 0 ? 1 : -1;
    strokeWidth = fraction * ((CircularProgressIndicatorSpec) spec).trackThickness;
    capRadius = fraction * ((CircularProgressIndicatorSpec) spec).trackCornerRadius;
    // Subtracting the thickness keeps the full stroke inside indicatorSize; with size 40 and
    // thickness 4 the centre line sits at radius 18.
    arcRadius = (((CircularProgressIndicatorSpec) spec).indicatorSize - ((CircularProgressIndicatorSpec) spec).trackThickness) / 2.0f;
    // While the stroke grows or shrinks with fraction, these branches move the centre line so one
    // edge stays put. With size 40, thickness 4 and fraction 0.5 the stroke is 2 wide; the first
    // branch gives radius 19, so the outer edge stays at 20. The second branch gives radius 17, so
    // the inner edge stays at 16.
    if ((drawable.isShowing() && ((CircularProgressIndicatorSpec) spec).showAnimationBehavior == 2)
            || (drawable.isHiding() && ((CircularProgressIndicatorSpec) spec).hideAnimationBehavior == 1)) {
      arcRadius +=
              (1.0f - fraction) *
                      ((CircularProgressIndicatorSpec) spec).trackThickness
                      / 2.0f;
    } else if ((drawable.isShowing() && ((CircularProgressIndicatorSpec) spec).showAnimationBehavior == 1)
            || drawable.isHiding() && ((CircularProgressIndicatorSpec) spec).hideAnimationBehavior == 2) {
      arcRadius -=
              (1.0f - fraction) *
                      ((CircularProgressIndicatorSpec) spec).trackThickness
                      / 2.0f;
    }
  }

  @Override
  public void drawIndicator(
          Canvas canvas,
          Paint paint,
          float trackStart,
          float trackEnd,
          int color) {
    // trackStart and trackEnd are fractions of a full turn.
    if (trackStart == trackEnd) {
      // No need to draw anything if trackStart and trackEnd is the same value.
      return;
    }

    paint.setStyle(Paint.Style.STROKE);
    // Butt ends stop the stroke exactly at the arc's angles, so the filled caps drawn below can
    // round them off.
    paint.setStrokeCap(Paint.Cap.BUTT);
    paint.setAntiAlias(true);
    paint.setColor(color);
    paint.setStrokeWidth(strokeWidth);

    float startAngle = direction * FULL_ROTATION * trackStart;
    // When trackEnd is below trackStart the segment wraps past 12 o'clock: a start of 0.9 and an
    // end of 0.1 give a sweep of 360 * 0.2 = 72 degrees.
    float sweepAngle = trackEnd >= trackStart
                    ? direction * FULL_ROTATION * (trackEnd - trackStart)
                    : direction * FULL_ROTATION * (1.0f + trackEnd - trackStart);
    canvas.drawArc(
            new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius),
            startAngle, sweepAngle, false, paint);

    // Draw rounded caps for progress.
    if (capRadius > 0.0f && Math.abs(sweepAngle) < FULL_ROTATION) {
      paint.setStyle(Paint.Style.FILL);
      drawRoundedCap(canvas, paint, strokeWidth, capRadius, startAngle);
      drawRoundedCap(canvas, paint, strokeWidth, capRadius, startAngle + sweepAngle);
    }
  }

  @Override
  public void drawTrack(Canvas canvas, Paint paint) {
    // The track colour's alpha is combined with the drawable's current alpha through
    // ColorBlend.withAlpha.
    int trackColor = ColorBlend.withAlpha(((CircularProgressIndicatorSpec) spec).trackColor, drawable.getAlpha());
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.BUTT);
    paint.setAntiAlias(true);
    paint.setColor(trackColor);
    paint.setStrokeWidth(strokeWidth);
    canvas.drawArc(
            new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius),
            0.0f,
            FULL_ROTATION,
            false,
            paint);
  }

  @Override
  public int getPreferredWidth() {
    return getSize();
  }

  @Override
  public int getPreferredHeight() {
    return getSize();
  }

  public final int getSize() {
    // The inset is added on both sides: size 40 with inset 4 gives 48.
    return ((CircularProgressIndicatorSpec) spec).indicatorSize + ((CircularProgressIndicatorSpec) spec).indicatorInset * 2;
  }

  /**
   * The strokeWidth and capRadius parameters shadow the fields of the same names; callers pass the
   * field values.
   */
  public final void drawRoundedCap(
          Canvas canvas,
          Paint paint,
          float strokeWidth,
          float capRadius,
          float startAngle) {
    // Save and restore keep the rotation from affecting later draws on the same canvas.
    canvas.save();
    canvas.rotate(startAngle);
    // After the rotation the cap is a rounded rectangle centred on the arc's centre line at x =
    // arcRadius, spanning the stroke width radially and twice capRadius along the tangent.
    canvas.drawRoundRect(
            new RectF(
                    arcRadius - strokeWidth / 2.0f,
                    capRadius,
                    arcRadius + strokeWidth / 2.0f,
                    -capRadius),
            capRadius,
            capRadius,
            paint);
    canvas.restore();
  }
}
