// Stand-in (stubs/): ConstraintWidget.DimensionBehaviour, used by LocalDataStore kind 21 (a library internal).
package app.widgets;

public enum SizeMode {
    FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT
}
