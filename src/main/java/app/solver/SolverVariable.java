package app.solver;

import java.util.ArrayList;

/**
 * A solver variable: its id, whether it is a goal term, its nine-level strength vector and the
 * rows that refer to it.
 */
public class SolverVariable {
    public int id;
    public boolean inGoal;
    public final float[] values = new float[9];
    public final ArrayList<BaseRow> rows = new ArrayList<>();

    public final void updateReferences(BaseRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }
}
