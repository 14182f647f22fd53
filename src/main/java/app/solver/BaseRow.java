package app.solver;

import app.core.ConfigBuilder;

/**
 * A solver row: its variable, its definition and its constant.
 */
public abstract class BaseRow {
    public SolverVariable variable;
    public ArrayRow array;
    public float constant;

    public BaseRow(ConfigBuilder factory) {
    }

    public abstract void initFromRow(LinearSystem system, BaseRow row, boolean removeFromDefinition);

    public abstract boolean isEmpty();

    public abstract SolverVariable pickPivot(boolean[] avoid);
}
