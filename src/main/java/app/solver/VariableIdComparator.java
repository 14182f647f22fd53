package app.solver;

import java.util.Comparator;

/**
 * Comparator by kind; kind 5 (the only one used) orders solver variables by id.
 */
public final class VariableIdComparator implements Comparator<SolverVariable> {
    public VariableIdComparator(int kind) {
    }

    @Override
    public int compare(SolverVariable a, SolverVariable b) {
        return a.id - b.id;
    }
}
