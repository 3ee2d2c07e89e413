/*
 * Fixed elevation levels, from Highest at 999 down to Ground at 0, each with its float available
 * through getElevation.
 */
package com.garsalio.patogh.widget.stateLayout;

public enum StateLayoutElevationEnum {
    Highest(999.0f),
    High(900.0f),
    Middle(800.0f),
    Low(700.0f),
    Lowest(600.0f),
    Ground(0.0f);
    public final float elevation;

    StateLayoutElevationEnum(float elevation) {
        this.elevation = elevation;
    }

    public final float getElevation() {
        return this.elevation;
    }
}
