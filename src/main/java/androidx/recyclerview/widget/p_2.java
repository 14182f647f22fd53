package androidx.recyclerview.widget;

import app.solver.SolverVariable;

import java.util.Comparator;

/**
 * Comparator by kind; kind 5 (the only one used) orders solver variables by id.
 */
public final class p_2 implements Comparator<SolverVariable> {
    public p_2(int kind) {
    }

    @Override
    public int compare(SolverVariable a, SolverVariable b) {
        return a.id - b.id;
    }
}
