/*
 * Task that reports the end of one ad unit's exposure to the unit's service, passing the inherited
 * timestamp.
 */
package unnamed;

public final class ExposureTask extends AdUnit.Base {
  public final AdUnit adUnit;
  public final String unitId;

  public ExposureTask(AdUnit adUnit, String unitId) {
    adUnit.super();
    this.adUnit = adUnit;
    this.unitId = unitId;
  }

  @Override
  public final void run() {
    AdUnit.getService(this.adUnit).endAdUnitExposure(this.unitId, this.timestamp);
  }
}
